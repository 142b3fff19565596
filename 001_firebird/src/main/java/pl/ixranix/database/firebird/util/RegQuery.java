/*
 * Captures the whole output of a system command as one string by copying a stream, character by
 * character, on a separate thread. The caller starts the thread, lets it finish, then calls
 * getResult; calling earlier returns only what has been read so far.
 */
package pl.ixranix.database.firebird.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Odczyt wyjscia polecen systemowych (reg query, whereis).
 */
final class RegQuery
{
    /**
     * Watek czytajacy caly strumien; getResult zwraca odczytany tekst.
     */
    static class StreamReader extends Thread
    {
        private final InputStream is;
        private final StringWriter sw = new StringWriter();

        StreamReader( InputStream is )
        {
            this.is = is;
        }

        @Override
        public void run()
        {
            try
            {
                // Decodes with the platform default charset.
                Reader reader = new InputStreamReader( is );
                int c;
                while ( ( c = reader.read() ) != -1 )
                    sw.write( c );
            }
            catch ( IOException e )
            {
                // After a failure the result holds only the text read before it.
                e.printStackTrace();
            }
        }

        String getResult()
        {
            return sw.toString();
        }
    }
}
