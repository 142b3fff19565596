package pl.ixranix.database.firebird.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Klasa umożliwia dekompozycję adresu połączenia JDBC.
 * Przykładowy adres to np. jdbc:firebirdsql:localhost/3050:c:/alimenty_baza/alimenty.fdb?encoding=UNICODE_FSS&charset=UTF8
 *
 */
public class FirebirdJDBCURLResolver
{

    private String firebirdDatabaseURL;
    private String host;
    private String port;
    private String databasePath;
    private Map<String, String> parameterMap;

    public FirebirdJDBCURLResolver( String firebirdDatabaseURL )
    {
        this.firebirdDatabaseURL = firebirdDatabaseURL;

        this.parameterMap = new HashMap<String, String>();
        wrapFirebirdJDBCURL( firebirdDatabaseURL );
    }

    /**
     * A null URL leaves every field unchanged. When the third colon segment has no "/" (host
     * without a port), the port is null.
     */
    private void wrapFirebirdJDBCURL( String firebirdDatabaseURL )
    {
        if ( firebirdDatabaseURL != null )
        {
            // Dzieli po :
            // Przykład jdbc:firebirdsql:localhost/3050:c:/alimenty_baza/alimenty.fdb?encoding=UNICODE_FSS&charset=UTF8
            String[] glownyPodzial = firebirdDatabaseURL.split( ":" );

            // Wyciagamy host: z localhost/3050
            String[] hostPort = glownyPodzial[2].split( "/" );
            this.host = hostPort[0];

            // Wyciagamy port: z localhost/3050
            this.port = hostPort.length > 1 ? hostPort[1] : null;

            // Wyciagamy databasePath
            StringBuffer databasePathBuf = new StringBuffer();
            // The segments from index 3 on are joined again with ":" because the drive letter's
            // colon was split too. For example, "c" and "/x.fdb?a=b" become "c:/x.fdb?a=b".
            for ( int i = 3; i < glownyPodzial.length; i++ )
            {
                if ( i == ( glownyPodzial.length - 1 ) )
                    databasePathBuf.append( glownyPodzial[i] );
                else
                    databasePathBuf.append( glownyPodzial[i] + ":" );
            }

            // dzieli po ? z
            // c:/alimenty_baza/alimenty.fdb?encoding=UNICODE_FSS&charset=UTF8
            this.databasePath = databasePathBuf.toString().split( "\\?" )[0];
            // adres moze nie zawierac parametrow
            String[] podzialParametrow = databasePathBuf.toString().split( "\\?" );
            // Only the text between the first and second "?" is read as parameters.
            String parameter = podzialParametrow.length > 1 ? podzialParametrow[1] : null;
            if ( StringUtils.isNotEmpty( parameter ) )
            {
                String[] rozdzParametry = parameter.split( "&" );
                String[] tmpParam = null;
                for ( String parametr : rozdzParametry )
                {
                    tmpParam = parametr.split( "=" );
                    // A parameter without "=" gets a null value. For "a=b=c" the value is "b". A
                    // repeated name keeps its last value. Entries from earlier URLs stay until
                    // clearAllURLParameters.
                    this.parameterMap.put( tmpParam[0], tmpParam.length > 1 ? tmpParam[1] : null );
                }
            }
        }
    }

    /**
     * @return the host
     */
    public String getHost()
    {
        return this.host;
    }

    /**
     * @param host the host to set
     */
    public void setHost( String host )
    {
        this.host = host;
    }

    /**
     * @return the port
     */
    public String getPort()
    {
        return this.port;
    }

    /**
     * @param port the port to set
     */
    public void setPort( String port )
    {
        this.port = port;
    }

    /**
     * @return the databasePath
     */
    public String getDatabasePath()
    {
        return this.databasePath;
    }

    /**
     * @param databasePath the databasePath to set
     */
    public void setDatabasePath( String databasePath )
    {
        this.databasePath = databasePath;
    }

    /**
     * @return the firebirdDatabaseURL
     */
    public String getFirebirdDatabaseURL()
    {
        // Sklada adres, jesli firebirdDatabaseURL jest null lub pusty
        if ( this.firebirdDatabaseURL == null || this.firebirdDatabaseURL.trim().length() == 0 )
        {
            // The URL is built only when it is empty and is then cached, so later setters do not
            // change it. Parameters are not included. For example, localhost, 3050, c:/x.fdb gives
            // "jdbc:firebirdsql:localhost/3050:c:/x.fdb".
            this.firebirdDatabaseURL = "jdbc:firebirdsql:" + this.host + "/" + this.port + ":" + this.databasePath;
        }
        return this.firebirdDatabaseURL;
    }

    /**
     * @param firebirdDatabaseURL the firebirdDatabaseURL to set
     */
    public void setFirebirdDatabaseURL( String firebirdDatabaseURL )
    {
        // Parsing again overwrites host, port and path, but parameters are added to the existing
        // ones.
        this.firebirdDatabaseURL = firebirdDatabaseURL;

        // dekompozycja adresu
        wrapFirebirdJDBCURL( firebirdDatabaseURL );
    }

    public Collection<String> getURLParametersName()
    {
        // This is a live view of the map: clearing the parameters empties it too.
        return this.parameterMap.keySet();
    }

    public String getURLParameter( String parameterName )
    {
        return this.parameterMap.get( parameterName );
    }

    public void clearAllURLParameters()
    {
        this.parameterMap.clear();
    }
}
