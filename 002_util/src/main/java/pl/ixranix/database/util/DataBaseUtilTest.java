/*
 * Opens a Firebird connection through the Firebird JDBC driver and asks DatabaseUtils for the
 * tables linked to table OSOBA through key column ID. It prints each returned name on its own
 * line. The finally block closes the connection even when the lookup throws.
 */
package pl.ixranix.database.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

public class DataBaseUtilTest
{

    public static void main(String[] args) throws SQLException,
            ClassNotFoundException
    {
        Connection con = null;
        try
        {
            con = getConnectionSwiadczenia(
                    "jdbc:firebirdsql:localhost/3050:c:\\appdata\\alimenty_baza\\alimenty.fdb",
                    "sysdba", "<password>");
            List<String> lista = DatabaseUtils.getConnectedForeignTablesNameUsingKey(con,  "OSOBA","ID");
            for(String s : lista)
            	System.out.println(s);
            
        }
        finally
        {
            if (con != null)
                con.close();
        }
    }

    public static Connection getConnectionSwiadczenia(String connectionUrl,
            String user, String password) throws ClassNotFoundException,
            SQLException
    {
        Connection con = null;
        // Loading the driver class registers it with DriverManager, so the jdbc:firebirdsql URL
        // can be matched to a driver.
        Class.forName("org.firebirdsql.jdbc.FBDriver");
        con = DriverManager.getConnection(connectionUrl, user, password);
        return con;
    }

}
