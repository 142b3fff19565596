package pl.ixranix.database.firebird.gbak;

import java.io.File;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.xml.DOMConfigurator;

import pl.ixranix.database.firebird.util.FirebirdUtils;
import pl.ixranix.database.firebird.util.FirebirdUtilsBuilder;

/**
 * Klasa odpowiedzialna za sprawdzanie wersji firebird
 * 
 *
 */
public final class FirebirdVersion {
	
	//atrybuty
	private String gbakPath;
	/**
	 * Cached after the first successful read; while it is null or empty, each getter call runs
	 * gbak again.
	 */
	private String firebirdVersion;
	
	//getter i setter
	/**
	 * getter gbakPath
	 * @return
	 */
	public String getGbakPath() {
		return gbakPath;
	}

	/**
	 * setter
	 * @param gbakPath
	 */
	public void setGbakPath(String gbakPath) {
		this.gbakPath = gbakPath;
	}
	
	/**
	 * getter firebirdVersion - przy pierwszym wywolaniu uruchamia gbak z opcja -Z
	 * @return
	 */
	public String getFirebirdVersion() throws Exception {
		// If no output line contains "Firebird", the wrapper returns null and the next call starts
		// gbak again.
		if(StringUtils.isEmpty(firebirdVersion)){
			GBAK gbak               		      = new GBAK();
			gbak.setPath(getGbakPath());
			
			//opcje do gbak
			FirebirdVersionProcessStreamWrapper versionStreamWrapper = new FirebirdVersionProcessStreamWrapper();
			gbak.addObserver(versionStreamWrapper);
			GBAKCommand komendaRaportowania = new GBAKCommand(GBAKParameterEnum.REPORT_EACH_ACTION_TAKEN);
			gbak.addCommandLineOption(komendaRaportowania);
			
			GBAKCommand komendaWersji = new GBAKCommand(GBAKParameterEnum.PRINT_VERSION);
			gbak.addCommandLineOption(komendaWersji);
			
			// join keeps this call blocking until gbak's process has exited and its output has
			// been handed to the observer.
			Thread t = new Thread(gbak);
			t.start();
			t.join();

			firebirdVersion = versionStreamWrapper.getFirebirdVersion();
		}
		return firebirdVersion;
	}
	
	/**
	 * test
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args)  throws Exception {
		DOMConfigurator.configure(System.getProperty("user.dir")+File.separator+"log4jconfig.xml"); //konfiguracja logow
		
		//pobieramy sciezke do gbak
		FirebirdUtils firebirdUtils = FirebirdUtilsBuilder.getFirebirdUtils();
		System.out.println("GBAK PATH: " + firebirdUtils.getGBAKPath());
		
		FirebirdVersion firebirdVersion = new FirebirdVersion();
		firebirdVersion.setGbakPath(firebirdUtils.getGBAKPath());
		System.out.println(firebirdVersion.getFirebirdVersion());
		
	}
}
