package pl.ixranix.database.firebird.util;

import java.io.File;
import java.io.IOException;

final class FOnUnixUtils implements InternalFirebirdUtils
{
    private static final String KOMENDA = "whereis gbak";

    public String getGBAKPath() throws Exception
    {

        // whereis output is split on whitespace and each token that names an existing file is tried in
        // turn. A line such as "gbak: /usr/bin/gbak" yields one label token and one path.
        Process process = Runtime.getRuntime().exec( KOMENDA );
        RegQuery.StreamReader reader = new RegQuery.StreamReader( process.getInputStream() );

        // The reader starts before waitFor so the output is drained while the process runs.
        // Otherwise a full pipe could block the child.
        reader.start();
        process.waitFor();
        reader.join();

        String result = reader.getResult();
        File f = null;

        if ( result != null && result.length() > 0 )
        {
            String[] sciezki = result.split( "\\s+" );
            for ( String gbakPath : sciezki )
            {
                try
                {
                    f = new File( gbakPath );
                    if ( !f.exists() )
                        continue;

                    // A test launch. If exec throws IOException, this candidate is skipped and the
                    // next one is tried.
                    process = Runtime.getRuntime().exec( gbakPath );
                    reader = new RegQuery.StreamReader( process.getInputStream() );

                    reader.start();
                    process.waitFor();
                    reader.join();

                    return f.getAbsolutePath();
                }
                catch ( IOException e )
                {
                    continue;
                }
            }
        }
        else
            return null;

        // Null is returned when no candidate both exists and launches.
        return null;
    }
}
