package pl.ixranix.database.util;

/**
 * Narzedzia do przekodowywania napisow (windows-1250).
 */
public class StringUtils {
	
	
public static String decodeWN1250(String line){
	String str = null;
	try {
		// The text is encoded as windows-1250 and decoded from it again, so letters outside
		// windows-1250 become '?'. A null or failing line gives null.
		str = new String(line.getBytes("windows-1250"), "windows-1250");
	} catch (Exception e) {
		e.printStackTrace();
	}
	return str;
}

public static String[] decodeWN1250(String[] lines){
	String[] tab = new String[lines.length];
	for(int i=0; i < tab.length; i++){
		tab[i] = decodeWN1250(lines[i]);
	}
	return tab;
}

}
