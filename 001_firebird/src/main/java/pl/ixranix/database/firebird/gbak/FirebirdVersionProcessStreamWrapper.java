package pl.ixranix.database.firebird.gbak;

import java.util.Observable;
import java.util.Observer;

/**
 * Implementacja streama, ktory obsluguje wersje firebird
 *
 */
class FirebirdVersionProcessStreamWrapper implements Observer {

	//atrybuty
	private String firebirdVersion = null;
	
	//konstruktory
	public FirebirdVersionProcessStreamWrapper(){
		
	}
	
	//methods
	public void update(Observable o, Object arg) {
		// Only the first line containing "Firebird" is parsed; once a version is stored, later
		// lines are ignored.
		if(firebirdVersion == null){
			if(arg != null && arg.toString().length() > 0){
				String gbakLineOut = arg.toString();
				if(gbakLineOut.indexOf("Firebird") > -1){
					this.firebirdVersion = getVersionFromGBakOut(gbakLineOut);
				}
			}
		}
	}
	
	/**
	 * na podstawie wyjsca gbak zwracamy wersje firebird:
	 * ciag po slowie "version" do nastepnej spacji, bez czesci do pierwszego "-"
	 * @return
	 */
	private String getVersionFromGBakOut(String gbakOut){
		if(gbakOut != null){
			Integer indeksVer = gbakOut.indexOf("version");
			// 8 is the length of "version" plus the space after it.
			indeksVer += 8;//pomijamy "version " i szukamy nastepnej spacji
			Integer nextSpace = gbakOut.indexOf(" ", indeksVer);
			String verFromGBak = gbakOut.substring(indeksVer, nextSpace);
			 
			// Example: "version WI-V2.5.1 Firebird" gives "WI-V2.5.1", then "V2.5.1". With no "-",
			// indexOf gives -1, +1 = 0, and the whole token is returned.
			indeksVer = verFromGBak.indexOf("-");
			indeksVer += 1;
			return verFromGBak.substring(indeksVer);
		}
		
		return null;
	}
	
	/**
	 * getter firebirdVersion
	 * @return
	 */
	public String getFirebirdVersion() {
		return firebirdVersion;
	}
}
