/*
 * Checks that FirebirdJDBCURLResolver splits a Jaybird URL into host, port, database path and
 * query parameters, and rebuilds a URL from the parts.
 */
package pl.ixranix.database.firebird.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class FirebirdJDBCURLResolverTests
{
    @Test
    public void rozkladaAdresISkladaGoZPowrotem()
    {
        // Worked example: host and port are split at "/", the path runs from the next ":" to "?",
        // and "&" separates the two name=value parameters.
        FirebirdJDBCURLResolver resolver = new FirebirdJDBCURLResolver(
                "jdbc:firebirdsql:localhost/3050:c:/dane/a.fdb?encoding=UNICODE_FSS&charset=UTF8" );
        assertEquals( "localhost", resolver.getHost() );
        assertEquals( "3050", resolver.getPort() );
        assertEquals( "c:/dane/a.fdb", resolver.getDatabasePath() );
        assertEquals( 2, resolver.getURLParametersName().size() );
        assertEquals( "UNICODE_FSS", resolver.getURLParameter( "encoding" ) );
        assertEquals( "UTF8", resolver.getURLParameter( "charset" ) );

        // With the URL cleared, the getter builds it from the parts; the expected result carries
        // the new port and no parameters.
        resolver.setFirebirdDatabaseURL( null );
        resolver.setPort( "3051" );
        assertEquals( "jdbc:firebirdsql:localhost/3051:c:/dane/a.fdb", resolver.getFirebirdDatabaseURL() );

        // host without a port
        resolver = new FirebirdJDBCURLResolver( "jdbc:firebirdsql:localhost:/var/dane/a.fdb" );
        assertEquals( "localhost", resolver.getHost() );
        // A missing port reads as null, not as an empty string.
        assertNull( resolver.getPort() );
        assertEquals( "/var/dane/a.fdb", resolver.getDatabasePath() );
    }
}
