/*
 * Manual check of URL parsing. Splitting the sample on ":" gives jdbc, firebirdsql,
 * localhost/3050, c and /dane/..., and the pieces from "c" onward are joined back with ":". That
 * prints localhost, 3050 and c:/dane/alimenty_baza/alimenty.fdb.
 */
package pl.ixranix.database.firebird.util;

import java.util.Collection;

public class FirebirdJDBCURLResolverTest
{

    public static void main( String[] args )
    {
        FirebirdJDBCURLResolver firebirdURLResolver =
                new FirebirdJDBCURLResolver( "jdbc:firebirdsql:localhost/3050:c:/dane/alimenty_baza/alimenty.fdb" +
                        "?encoding=UNICODE_FSS&charset=UTF8" );
        System.out.println( firebirdURLResolver.getHost() );
        System.out.println( firebirdURLResolver.getPort() );
        System.out.println( firebirdURLResolver.getDatabasePath() );

        // The names come from a HashMap key set, so encoding and charset can print in either
        // order.
        Collection<String> parameters = firebirdURLResolver.getURLParametersName();
        System.out.println( "\nParametry:" );
        for ( String parametr : parameters )
        {
            System.out.println( parametr + " : " + firebirdURLResolver.getURLParameter( parametr ) );
        }
    }
}
