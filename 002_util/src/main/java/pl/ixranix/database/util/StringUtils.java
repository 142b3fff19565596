package pl.ixranix.database.util;

/**
 * Narzedzia do przekodowywania napisow (windows-1250).
 */
public class StringUtils {
	
	
public static String decodeWN1250(String line){
	String str = null;
	try {
		// The bytes are windows-1250, then decoded with the platform default charset. A null or
		// failing line gives null.
		str = new String(line.getBytes("windows-1250"));
	} catch (Exception e) {
		e.printStackTrace();
	}
	return str;
}

public static String[] decodeWN1250(String[] lines){
	String str = null;
	String[] tab = new String[lines.length];
	for(int i=0; i < tab.length; i++){
		try {
			str = new String(lines[i].getBytes("windows-1250"));
			tab[i] = str;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return tab;
}

}
