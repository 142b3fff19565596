/*
 * Package-private subtype of FirebirdUtils that adds no methods; FOnUnixUtils and FOnWindowsUtils
 * implement it.
 */
package pl.ixranix.database.firebird.util;

interface InternalFirebirdUtils extends FirebirdUtils {
}
