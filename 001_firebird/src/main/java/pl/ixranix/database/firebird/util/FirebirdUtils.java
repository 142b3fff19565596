package pl.ixranix.database.firebird.util;

/**
 * Platform-independent lookup. Null means gbak was not found, not an error.
 */
public interface FirebirdUtils {

    /**
     * @return zwraca scieżke bezwgzlędną narzędzia gbak na komputerze lokalnym lub null, gdy go nie znaleziono
     */
    String getGBAKPath() throws Exception;
}
