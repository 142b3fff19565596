package pl.ixranix.database.firebird.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs on stubs/reg, first on the PATH of the test run, which reads the registry file REG_FILE.
 */
public class FOnWindowsUtilsTests
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void gbakFromTheFirebirdInstancesKey() throws Exception
    {
        String firebirdFolder = new File( folder.getRoot(), "Firebird_3_0" ).getPath();
        // off Windows the path the code builds is one file name with backslashes in it
        File gbak = new File( firebirdFolder + "\\bin\\gbak.exe" );
        gbak.createNewFile();

        writeRegistry( "HKLM\\Software\\Firebird Project\\Firebird Server\\Instances\tDefaultInstance\tREG_SZ\t"
                + firebirdFolder + "\n" );
        assertEquals( gbak.getAbsolutePath(), new FOnWindowsUtils().getGBAKPath() );

        writeRegistry( "HKLM\\Software\\Other\tDefaultInstance\tREG_SZ\t" + firebirdFolder + "\n" );
        assertNull( new FOnWindowsUtils().getGBAKPath() );
    }

    private static void writeRegistry( String content ) throws Exception
    {
        Files.write( Paths.get( System.getenv( "REG_FILE" ) ), content.getBytes( StandardCharsets.UTF_8 ) );
    }
}
