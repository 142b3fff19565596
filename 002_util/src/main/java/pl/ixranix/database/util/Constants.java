/*
 * Gives the platform's name separator, as File.separator, for concatenating paths.
 */
package pl.ixranix.database.util;

import java.io.File;

public class Constants {

	public static final String FILE_SEPARATOR = File.separator;

}
