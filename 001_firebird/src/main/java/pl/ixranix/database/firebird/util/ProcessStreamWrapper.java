/*
 * Reads a child process's output on its own thread and publishes each line, without its
 * terminator, to the observers as soon as it is read, so a caller can react while the process
 * still runs.
 */
package pl.ixranix.database.firebird.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Observer;

/**
 * Watek czytajacy strumien procesu linia po linii; kazda linia trafia do obserwatorow jako argument.
 */
public class ProcessStreamWrapper extends Thread
{
    private final InputStream is;
    private final OczekujacyInformacji oczekujacy = new OczekujacyInformacji();

    public ProcessStreamWrapper( InputStream is )
    {
        this.is = is;
    }

    public void addObserver( Observer observer )
    {
        oczekujacy.addObserver( observer );
    }

    @Override
    public void run()
    {
        try
        {
            // Uses the platform default charset.
            BufferedReader br = new BufferedReader( new InputStreamReader( is ) );
            String line;
            // The loop ends only at end of stream, when the process closes its output.
            while ( ( line = br.readLine() ) != null )
            {
                oczekujacy.setChanged();
                oczekujacy.notifyObservers( line );
            }
        }
        catch ( IOException e )
        {
            // A read failure ends the thread after the trace; lines already published stay
            // delivered.
            e.printStackTrace();
        }
    }
}
