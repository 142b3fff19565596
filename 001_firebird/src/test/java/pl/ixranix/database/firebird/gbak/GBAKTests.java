/*
 * Drives gbak through BakcupRestoreDatabase, FirebirdVersion and GBAK and checks the results
 * against real databases. The gbak path is looked up once per class and shared by every test. Each
 * database is a file in a fresh temporary folder, addressed as "localhost:" plus its path, so the
 * server opens it. Test data are created and read back by piping SQL into isql-fb through the isql
 * helper.
 */
package pl.ixranix.database.firebird.gbak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.ixranix.database.firebird.util.FirebirdUtilsBuilder;

/**
 * Against the local Firebird server and its gbak (firebird-server.sh).
 */
public class GBAKTests {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set once in findGbak before any test runs, then read by every test that starts gbak.
	 */
	private static String gbakPath;

	@BeforeClass
	public static void findGbak() throws Exception {
		gbakPath = FirebirdUtilsBuilder.getFirebirdUtils().getGBAKPath();
	}

	@Test
	public void unixLookupFindsGbakThatRuns() {
		assertNotNull(gbakPath);
		assertTrue(new File(gbakPath).canExecute());
	}

	@Test
	public void backupRestoreAndReplace() throws Exception {
		// the server writes the databases as user firebird
		Files.setPosixFilePermissions(folder.getRoot().toPath(), PosixFilePermissions.fromString("rwxrwxrwx"));
		// The "localhost:" prefix makes isql and gbak reach the file through the server rather
		// than opening it themselves.
		String source = "localhost:" + new File(folder.getRoot(), "source.fdb");
		String restored = "localhost:" + new File(folder.getRoot(), "restored.fdb");
		String backup = new File(folder.getRoot(), "source.fbk").getPath();
		// With no database argument isql starts unconnected; the create database statement
		// connects it, which is why the credentials sit inside the SQL.
		isql(null, "create database '" + source + "' user 'SYSDBA' password 'masterkey';"
				+ "create table osoba (id integer, nazwisko varchar(20)); commit;"
				+ "insert into osoba values (1, 'Nowak'); insert into osoba values (2, 'Kowalski'); commit;");

		BakcupRestoreDatabase bakcup = new BakcupRestoreDatabase();
		bakcup.setGbakPath(gbakPath);
		bakcup.setUser("SYSDBA");
		bakcup.setPassword("masterkey");
		bakcup.backupDatabase(source, backup, null);
		// Success is judged by gbak's closing message in its captured output, which also serves as
		// the assertion message.
		assertTrue(bakcup.getGbakOutput(), bakcup.getGbakOutput().contains("closing file, committing, and finishing"));

		bakcup.restoreDatabase(backup, restored, null);
		assertTrue(bakcup.getGbakOutput(), bakcup.getGbakOutput().contains("finishing, closing, and going home"));
		// Two rows were inserted, so the restored copy must count 2.
		assertEquals("2", isql(restored, "select count(*) from osoba;"));

		// Emptying the restored database first means the row found afterwards can only come from
		// the replacing restore.
		isql(restored, "delete from osoba; commit;");
		bakcup.restoreWithReplaceDatabase(backup, restored, false);
		assertTrue(bakcup.getGbakOutput(), bakcup.getGbakOutput().contains("finishing, closing, and going home"));
		assertEquals("Kowalski", isql(restored, "select nazwisko from osoba where id = 2;"));
	}

	@Test
	public void failedGbakThrows() throws Exception {
		BakcupRestoreDatabase bakcup = new BakcupRestoreDatabase();
		bakcup.setGbakPath(gbakPath);
		bakcup.setUser("SYSDBA");
		bakcup.setPassword("masterkey");
		String missing = "localhost:" + new File(folder.getRoot(), "missing.fdb");
		String backup = new File(folder.getRoot(), "missing.fbk").getPath();
		try {
			// Backing up a database that does not exist must throw, with a message naming the
			// database file.
			bakcup.backupDatabase(missing, backup, null);
			fail("backup of a missing database reported as done");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("missing.fdb"));
		}
		// The path holds no program, so starting gbak fails; the exception message must name that
		// path.
		bakcup.setGbakPath(new File(folder.getRoot(), "no-gbak").getPath());
		try {
			bakcup.restoreDatabase(backup, missing, null);
			fail("restore without gbak reported as done");
		} catch (Exception expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("no-gbak"));
		}
	}

	@Test
	public void versionOfServer() throws Exception {
		FirebirdVersion firebirdVersion = new FirebirdVersion();
		firebirdVersion.setGbakPath(gbakPath);
		assertTrue(firebirdVersion.getFirebirdVersion(), firebirdVersion.getFirebirdVersion().startsWith("V3"));
	}

	@Test
	public void optionWithoutValueIsRefusedAndFailedStartIsKept() {
		// A user-name option built without a value is refused with IllegalArgumentException and
		// not added.
		GBAK gbak = new GBAK();
		try {
			gbak.addCommandLineOption(new GBAKCommand(GBAKParameterEnum.FIREBIRD_USER_NAME));
			fail("option without a value accepted");
		} catch (IllegalArgumentException expected) {
		}
		gbak.setPath(new File(folder.getRoot(), "no-gbak").getPath());
		gbak.addCommandLineOption(new GBAKCommand(GBAKParameterEnum.PRINT_VERSION));
		// The start fails, and the error is kept for getBladProcesuGBAK instead of being thrown.
		gbak.run();
		assertNotNull(gbak.getBladProcesuGBAK());
		// The refused option left no "-USER" in the command line that toString shows.
		assertFalse(gbak.toString().contains("-USER"));
	}

	/** Runs isql-fb as SYSDBA and gives its output without headings, trimmed. */
	private static String isql(String database, String sql) throws Exception {
		ProcessBuilder pb = database == null
				? new ProcessBuilder("isql-fb", "-q")
				: new ProcessBuilder("isql-fb", "-q", "-user", "SYSDBA", "-password", "masterkey", database);
		// Errors are merged into standard output so a failing assertion shows them.
		Process process = pb.redirectErrorStream(true).start();
		// Headings are off so a single-value query returns just the value, e.g. "2" for the row
		// count.
		process.getOutputStream().write(("set heading off;" + sql).getBytes(StandardCharsets.UTF_8));
		// Closing standard input ends the script and lets isql exit; without it readAllBytes would
		// wait forever.
		process.getOutputStream().close();
		// All output is read before waitFor, so a full pipe cannot stall the child.
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		assertEquals(out, 0, process.waitFor());
		return out;
	}
}
