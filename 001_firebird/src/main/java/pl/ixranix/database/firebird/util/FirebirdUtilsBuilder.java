package pl.ixranix.database.firebird.util;

/**
 * Zwraca implementacje FirebirdUtils wlasciwa dla systemu operacyjnego.
 */
public final class FirebirdUtilsBuilder
{
    public static FirebirdUtils getFirebirdUtils()
    {
        if ( System.getProperty( "os.name" ).startsWith( "Windows" ) )
            return new FOnWindowsUtils();
        return new FOnUnixUtils();
    }
}
