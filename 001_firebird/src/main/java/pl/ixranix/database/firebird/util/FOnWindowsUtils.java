/*
 * Finds the gbak executable on Windows by running a registry query for the Firebird server
 * instances key and reading its output through a RegQuery.StreamReader. The first REG_SZ value is
 * taken as the install folder, and bin\gbak.exe is appended to it. The file's absolute path is
 * returned only if it exists; otherwise the result is null.
 */
package pl.ixranix.database.firebird.util;

import java.io.File;

import org.apache.log4j.Logger;

final class FOnWindowsUtils implements InternalFirebirdUtils
{
    private static final Logger log = Logger.getLogger( FOnWindowsUtils.class );

    private static final String REGQUERY_UTIL = "reg query ";
    private static final String REGSTR_TOKEN = "REG_SZ";
    private static final String SOFTWARE_KEY = "reg query \"HKLM\\Software";
    private static final String MY_FIREBIRD_KEY = "reg query \"HKLM\\Software\\Firebird Project\\Firebird Server\\Instances";

    public String getGBAKPath() throws Exception
    {

        Process process = Runtime.getRuntime().exec( FOnWindowsUtils.MY_FIREBIRD_KEY );

        RegQuery.StreamReader reader = new RegQuery.StreamReader( process.getInputStream() );

        reader.start();
        // The reader is started before waitFor so the command's output is consumed while it runs.
        // The join makes sure getResult holds all of that output.
        process.waitFor();
        reader.join();

        String result = reader.getResult();
        // Only the first REG_SZ value is used, so if several instances are listed, the first one
        // wins.
        int p = result.indexOf( REGSTR_TOKEN );

        if ( p == -1 )
        {
            return null;
        }

        // The rest of that line is trimmed. For example, "DefaultInstance REG_SZ C:\Firebird"
        // gives "C:\Firebird" and then "C:\Firebird\bin\gbak.exe".
        String firebirdFolder = result.substring( p + REGSTR_TOKEN.length() ).trim().split( "[\r\n]" )[0].trim();
        String gBakPath = firebirdFolder + "\\bin\\gbak.exe";

        File f = new File( gBakPath );
        if ( f.exists() )
            return f.getAbsolutePath();
        else
            return null;
    }
}
