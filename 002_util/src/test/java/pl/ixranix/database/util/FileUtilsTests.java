/*
 * Checks the FileUtils helpers (modification-date comparison, existence and type checks, copying,
 * reading lines, building SQL from numbered files) and StringUtils.decodeWN1250, using files
 * created in a temporary folder.
 */
package pl.ixranix.database.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTests
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void modifiedDateAndFileChecks() throws Exception
	{
		File older = folder.newFile("a.txt");
		File newer = folder.newFile("b.txt");
		// Times are in milliseconds, so the second file is the newer by 100000000000 ms.
		older.setLastModified(1000000000000L);
		newer.setLastModified(1100000000000L);
		// The comparison acts like compare: -1 when the first file is older, 1 when newer, 0 for
		// the same file.
		assertEquals(-1, FileUtils.checkModifiedDate(older.getPath(), newer.getPath()));
		assertEquals(1, FileUtils.checkModifiedDate(newer.getPath(), older.getPath()));
		assertEquals(0, FileUtils.checkModifiedDate(older.getPath(), older.getPath()));

		// A path to a file that was never created.
		String missing = new File(folder.getRoot(), "brak").getPath();
		String dir = folder.getRoot().getPath();
		assertTrue(FileUtils.isReadable(older.getPath()) && FileUtils.isWriteable(older.getPath()));
		// A missing file counts as neither readable nor writeable.
		assertFalse(FileUtils.isReadable(missing) || FileUtils.isWriteable(missing));
		assertTrue(FileUtils.isDirectory(dir) && FileUtils.isFile(older.getPath()));
		assertFalse(FileUtils.isDirectory(older.getPath()) || FileUtils.isFile(dir) || FileUtils.isFile(missing));
	}

	@Test
	public void copyAndReadLines() throws Exception
	{
		File source = folder.newFile("zrodlo.txt");
		Files.write(source.toPath(), Arrays.asList("pierwsza", "druga"));
		File target = new File(folder.getRoot(), "cel.txt");
		FileUtils.copy(source.getPath(), target.getPath());
		assertEquals(Arrays.asList("pierwsza", "druga"), FileUtils.getLinesFromFile(target.getPath()));
		// the file is closed again (the descriptors of this process, Linux' /proc)
		for (File fd : new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalFile().equals(target.getCanonicalFile()));
		// A missing file yields an empty list rather than an exception.
		assertEquals(Arrays.asList(), FileUtils.getLinesFromFile(new File(folder.getRoot(), "brak").getPath()));
	}

	@Test
	public void slownikLinesInListOrder() throws Exception
	{
		// Each list entry names a file "<entry>.txt" in the folder; "99" has no file.
		Files.write(folder.newFile("12.txt").toPath(), Arrays.asList("insert 12"));
		Files.write(folder.newFile("3.txt").toPath(), Arrays.asList("insert 3a", "insert 3b"));
		// Lines come in list order, 3.txt before 12.txt, and the missing 99.txt adds nothing.
		assertEquals(Arrays.asList("insert 3a", "insert 3b", "insert 12"),
				FileUtils.createSlownikSqlCmd(Arrays.asList("3", "99", "12"), folder.getRoot().getPath()));
	}

	@Test
	public void decodeWN1250() throws Exception
	{
		// Polish letters written as escapes so the test does not depend on the source encoding.
		String polish = "\u0141\u00f3d\u017a";
		// Plain ASCII passes through unchanged.
		assertEquals("insert into KRAJ", StringUtils.decodeWN1250("insert into KRAJ"));
		assertNull(StringUtils.decodeWN1250((String) null));
		assertEquals(polish, StringUtils.decodeWN1250(polish));
		// The array form decodes each element and keeps their order.
		assertArrayEquals(new String[] { polish, "abc" }, StringUtils.decodeWN1250(new String[] { polish, "abc" }));
	}
}
