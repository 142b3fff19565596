/*
 * Manual check that gets the platform's FirebirdUtils, passes the gbak path it finds to a
 * FirebirdVersion, and prints the path and the version. getGBAKPath is called twice, so the lookup
 * commands run twice.
 */
package pl.ixranix.database.firebird.util;

import pl.ixranix.database.firebird.gbak.FirebirdVersion;

public class FOnWindowsUtilsTest
{

    public static void main( String[] args ) throws Exception
    {
        FirebirdUtils firebirdUtils = FirebirdUtilsBuilder.getFirebirdUtils();
        FirebirdVersion firebirdVersion = new FirebirdVersion();
        firebirdVersion.setGbakPath(firebirdUtils.getGBAKPath());
        System.out.println( "GBAK PATH: " + firebirdUtils.getGBAKPath() );
        System.out.println( "FIREBIRD VERSION: " + firebirdVersion.getFirebirdVersion() );
    }
}
