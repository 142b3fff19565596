/*
 * Checks the DatabaseUtils schema queries, foreign-key navigation, generator values, table
 * clearing, row-count comparison and script execution against a real server. Before each test,
 * createDatabase opens or creates test.fdb in a fresh temporary folder and puts one row in each
 * table; the shared connection is closed after each test. Two tests open a second connection, to
 * another database or to the same file, to see what the first one stored or committed.
 */
package pl.ixranix.database.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextArea;

import org.firebirdsql.management.FBManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Against the local Firebird server (firebird-server.sh), through Jaybird 2.1.6: each test gets a new
 * database with OSOBA (pointing at itself and at KRAJ), ADRES (pointing at OSOBA) and the generator GEN_OSOBA.
 */
public class DatabaseUtilsTests
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Opened in createDatabase and closed in closeConnection, so each test gets its own.
	 */
	private Connection con;

	@Before
	public void createDatabase() throws Exception
	{
		// the server writes the database as user firebird
		Files.setPosixFilePermissions(folder.getRoot().toPath(), PosixFilePermissions.fromString("rwxrwxrwx"));
		con = connect("test.fdb");
		// KRAJ is created before OSOBA and OSOBA before ADRES, since each references a table that
		// must already exist; the inserts follow the same order.
		execute(con, "create table KRAJ (ID integer not null primary key, NAZWA varchar(30))",
				"create table OSOBA (ID integer not null primary key, NAZWISKO varchar(30),"
						+ " PRZELOZONY_ID integer references OSOBA(ID), KRAJ_ID integer references KRAJ(ID))",
				"create table ADRES (ID integer not null primary key, OSOBA_ID integer references OSOBA(ID))",
				"create generator GEN_OSOBA",
				"insert into KRAJ values (1, 'Polska')",
				"insert into OSOBA values (1, 'Nowak', null, 1)",
				"insert into ADRES values (1, 1)");
	}

	@After
	public void closeConnection() throws Exception
	{
		con.close();
	}

	@Test
	public void schema()
	{
		// Sorted so the checks do not depend on the order the metadata queries return.
		assertEquals(Arrays.asList("ADRES", "KRAJ", "OSOBA"), sorted(DatabaseUtils.getTableNames(con)));
		assertEquals(Arrays.asList("ID"), DatabaseUtils.getPrimaryKeys(con, "OSOBA"));
		assertEquals(Arrays.asList("KRAJ_ID", "PRZELOZONY_ID"), sorted(DatabaseUtils.getForeignKeys(con, "OSOBA")));
		// Maps each column name to its type name; KRAJ has exactly two columns.
		Map<String, String> columns = DatabaseUtils.getColumNames("KRAJ", con);
		assertEquals(2, columns.size());
		assertEquals("INTEGER", columns.get("ID"));
		assertEquals("VARCHAR", columns.get("NAZWA"));
	}

	@Test
	public void connectedTables()
	{
		// OSOBA's connected tables include both ADRES, which references it, and KRAJ, which it
		// references, expected in alphabetical order.
		assertEquals(Arrays.asList("ADRES", "KRAJ"), DatabaseUtils.getConnectedForeignTablesName(con, "OSOBA"));
		assertEquals(Arrays.asList("OSOBA"), DatabaseUtils.getConnectedForeignTablesName(con, "KRAJ"));
		// Tables whose keys point at OSOBA.ID: ADRES and OSOBA itself through PRZELOZONY_ID.
		assertEquals(Arrays.asList("ADRES", "OSOBA"), DatabaseUtils.getConnectedForeignTablesNameUsingKey(con, "OSOBA", "ID"));
		// The column is given in lower case and still leads to KRAJ.
		assertEquals(Arrays.asList("KRAJ"), DatabaseUtils.getConnectedForeignTablesNameUsingKey(con, "OSOBA", "kraj_id"));
		// OSOBA references itself through PRZELOZONY_ID; ADRES has no such self reference.
		assertTrue(DatabaseUtils.isHierarchicallyConnected(con, "OSOBA"));
		assertFalse(DatabaseUtils.isHierarchicallyConnected(con, "ADRES"));
	}

	@Test
	public void generatorValues()
	{
		Map<String, Integer> values = new HashMap<String, Integer>();
		values.put("GEN_OSOBA", 42);
		// The value written to GEN_OSOBA must come back unchanged through getGeneratorValues.
		DatabaseUtils.setGeneratorValues(con, values, Arrays.asList("GEN_OSOBA"));
		assertEquals(values, DatabaseUtils.getGeneratorValues(con, Arrays.asList("GEN_OSOBA")));
	}

	@Test
	public void clearDatabaseInFileOrder() throws Exception
	{
		File order = folder.newFile("kolejnosc.txt");
		// Tables are listed children first (ADRES, OSOBA, KRAJ) so no delete breaks a foreign key;
		// the spacing and the blank line check that getTablesOrder still yields all three names,
		// shown by the zero total.
		Files.write(order.toPath(), Arrays.asList("ADRES  OSOBA", "", "KRAJ"));
		DatabaseUtils.clearDatabase(con, FileUtils.getTablesOrder(order.getPath()));
		assertEquals(0, count(con, "ADRES") + count(con, "OSOBA") + count(con, "KRAJ"));
	}

	@Test
	public void equalRowCount() throws Exception
	{
		Connection other = connect("other.fdb");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			execute(other, "create table KRAJ (ID integer not null primary key, NAZWA varchar(30))",
					"insert into KRAJ values (7, 'Czechy')", "create table ADRES (ID integer)");
			// Standard output is redirected to capture the success message, and restored in the
			// finally block.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			// Each database holds one KRAJ row, so the counts match.
			assertTrue(DatabaseUtils.equalRowCount(con, other, "KRAJ", null, false));
			JTextArea txtArea = new JTextArea();
			// ADRES has one row here and none in the other database; the mismatch message goes to
			// the text area, ending in a newline.
			assertFalse(DatabaseUtils.equalRowCount(con, other, "ADRES", txtArea, true));
			assertEquals("rekordy z tabeli ADRES nie zost\u0142y poprawnie przeniesione\n", txtArea.getText());
			// a table the other database lacks is no match
			assertFalse(DatabaseUtils.equalRowCount(con, other, "OSOBA", null, false));
			// slowo and slownik always count as equal, without a query
			assertTrue(DatabaseUtils.equalRowCount(con, other, "SLOWNIK", null, false));
		}
		finally
		{
			System.setOut(out);
			other.close();
		}
		// Only the KRAJ match printed; the mismatches, even with no text area, wrote nothing to
		// standard output.
		assertEquals("rekordy z tabeli KRAJ zost\u0142y poprawnie przeniesione", printed.toString("UTF-8").trim());
	}

	@Test
	public void scriptsAndInserts() throws Exception
	{
		File script = folder.newFile("skrypt.sql");
		// The "#" line is skipped, so two inserts run and the message counts 2.
		Files.write(script.toPath(), Arrays.asList("# kraje", "insert into KRAJ values (2, 'Czechy')", "insert into KRAJ values (3, 'Litwa')"));
		assertEquals("wstawiono 2 rekord\u00f3w w ze skryptu w pliku " + script.getPath(), DatabaseUtils.executeScript(script.getPath(), con));
		// One row from createDatabase plus two from the script.
		assertEquals(3, count(con, "KRAJ"));

		// With auto-commit off, rows seen by the second connection must have been committed by the
		// utilities.
		con.setAutoCommit(false);
		DatabaseUtils.executeScript(Arrays.asList("insert into KRAJ values (4, 'Niemcy')"), con);
		DatabaseUtils.executeInsert(null, Arrays.asList("insert into KRAJ values (5, 'Austria')", "",
				"insert into KRAJ values (5, 'Duplikat')", "insert into KRAJ values (6, 'Szwajcaria')"), con);
		// A second connection to the same file sees only committed rows: ids 1 to 6 make 6, so the
		// duplicate id 5 and the empty string were skipped without stopping the next insert.
		Connection other = connect("test.fdb");
		try
		{
			assertEquals(6, count(other, "KRAJ"));
		}
		finally
		{
			other.close();
		}
	}

	private Connection connect(String name) throws Exception
	{
		String path = new File(folder.getRoot(), name).getPath();
		// Creates the database file through the server only when it is missing, so reconnecting to
		// test.fdb reuses the existing file.
		FBManager manager = new FBManager();
		manager.setServer("localhost");
		manager.setPort(3050);
		manager.start();
		if (!manager.isDatabaseExists(path, "SYSDBA", "masterkey"))
			manager.createDatabase(path, "SYSDBA", "masterkey");
		manager.stop();
		// The URL uses the host/port:path form.
		return DataBaseUtilTest.getConnectionSwiadczenia("jdbc:firebirdsql:localhost/3050:" + path, "SYSDBA", "masterkey");
	}

	private static void execute(Connection con, String... sql) throws Exception
	{
		Statement st = con.createStatement();
		for (String s : sql)
			st.execute(s);
		st.close();
	}

	private static int count(Connection con, String table) throws Exception
	{
		Statement st = con.createStatement();
		// The table name is put straight into the query text.
		ResultSet set = st.executeQuery("select count(*) from " + table);
		set.next();
		int count = set.getInt(1);
		st.close();
		return count;
	}

	private static List<String> sorted(List<String> list)
	{
		// Sorts in place and returns the same list.
		Collections.sort(list);
		return list;
	}
}
