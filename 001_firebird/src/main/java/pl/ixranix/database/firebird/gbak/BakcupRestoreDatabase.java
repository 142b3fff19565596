package pl.ixranix.database.firebird.gbak;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.xml.DOMConfigurator;

import pl.ixranix.database.firebird.util.FirebirdJDBCURLResolver;
import pl.ixranix.database.firebird.util.FirebirdUtils;
import pl.ixranix.database.firebird.util.FirebirdUtilsBuilder;

/**
 * Klasa odpowiedzialna za backup i restore bazy Firebird
 *
 */
public final class BakcupRestoreDatabase {
	
	//atrybuty
	private String gbakPath;
	/**
	 * Holds the text collected from the last gbak run by any of the three methods; each call
	 * replaces it.
	 */
	private String gbakOutput;
	/**
	 * Uzytkownik i haslo Firebird dla gbak (-USER, -PASSWORD).
	 */
	private String user;
	private String password;
	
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
	 * getter
	 * @return
	 */
	public String getGbakOutput() {
		return gbakOutput;
	}
	
	/**
	 * setter
	 * @param user
	 */
	public void setUser(String user) {
		this.user = user;
	}
	
	/**
	 * setter
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	//metody
	
	/**
	 * Metoda wykonuje backup bazy Firebird.
	 * obowiązkowe argumenty:
	 * - urlFrom - url bazy źródłowej (z której ma zostać zrobiona kopia)
	 * - urlTo - url pliku backupu (plik *.fbk)
	 * 
	 * Aka. metoda używa GBAK.exe z opcją -B; gdy czyKompresja jest null lub false dodawana jest opcja NO_DATA_COMPRESSION
	 */
	public void backupDatabase(String urlFrom, String urlTo, Boolean czyKompresja) throws Exception {
		GBAK gbak               		      = new GBAK();
		gbak.setPath(getGbakPath());
		
		//opcje do gbak
		GBAKBackupStreamWrapper backupStreamWrapper = new GBAKBackupStreamWrapper();
		gbak.addObserver(backupStreamWrapper);
		
		// A null flag counts as false, so compression stays off unless the caller passes true
		// explicitly.
		if(czyKompresja == null || !czyKompresja){
			GBAKCommand komendaBrakuKompresji = new GBAKCommand(GBAKParameterEnum.NO_DATA_COMPRESSION);
			gbak.addCommandLineOption(komendaBrakuKompresji);
		}
		
		GBAKCommand komendaRaportowania = new GBAKCommand(GBAKParameterEnum.REPORT_EACH_ACTION_TAKEN);
		gbak.addCommandLineOption(komendaRaportowania);
		
		// Source and target are joined with one space into a single value of -B. GBAK splits each
		// option on whitespace before it runs, so neither path may contain spaces.
		GBAKCommand komendaBackupu = new GBAKCommand(GBAKParameterEnum.BACKUP_DATABASE_TO_FILE, urlFrom + " " +  urlTo);
		gbak.addCommandLineOption(komendaBackupu);
		
		// User and password switches both need a value (setUser, setPassword); without one
		// addCommandLineOption throws IllegalArgumentException.
		GBAKCommand komendaSpecUsera = new GBAKCommand(GBAKParameterEnum.FIREBIRD_USER_NAME, user);
		gbak.addCommandLineOption(komendaSpecUsera);	
		GBAKCommand komendaSpecHasla = new GBAKCommand(GBAKParameterEnum.FIREBIRD_PASSWORD, password);
		gbak.addCommandLineOption(komendaSpecHasla);
		
		// gbak runs on its own thread, but join blocks until run() returns, so the method is
		// synchronous. A gbak that fails to start or exits with an error makes the method throw.
		Thread t = new Thread(gbak);

		t.start();
		t.join();
		gbakOutput = backupStreamWrapper.toString();
		sprawdzWynikGBAK(gbak);
	}
	
	/**
	 * Metoda wykonuje restore bazy Firebird.
	 * obowiązkowe argumenty:
	 * - urlFrom - url pliku backupu (plik *.fbk)
	 * - urlTo - url bazy, która ma zostać odtworzona
	 * 
	 * Aka. metoda używa GBAK.exe z opcją -C
	 */
	public void restoreDatabase(String urlFrom, String urlTo, Boolean czyKompresja) throws Exception {
		GBAK gbak               		      = new GBAK();
		gbak.setPath(getGbakPath());
		
		//opcje do gbak
		GBAKBackupStreamWrapper backupStreamWrapper = new GBAKBackupStreamWrapper();
		gbak.addObserver(backupStreamWrapper);
		
		GBAKCommand komendaRaportowania = new GBAKCommand(GBAKParameterEnum.REPORT_EACH_ACTION_TAKEN);
		gbak.addCommandLineOption(komendaRaportowania);
		
		// Same steps as backup, but with -C, which creates the database at urlTo.
		GBAKCommand komendaRestore = new GBAKCommand(GBAKParameterEnum.CREATE_DATABASE_FROM_BACKUP_FILE, urlFrom + " " +  urlTo);
		gbak.addCommandLineOption(komendaRestore);
		
		GBAKCommand komendaSpecUsera = new GBAKCommand(GBAKParameterEnum.FIREBIRD_USER_NAME, user);
		gbak.addCommandLineOption(komendaSpecUsera);	
		GBAKCommand komendaSpecHasla = new GBAKCommand(GBAKParameterEnum.FIREBIRD_PASSWORD, password);
		gbak.addCommandLineOption(komendaSpecHasla);
		
		Thread t = new Thread(gbak);

		t.start();
		t.join();
		gbakOutput = backupStreamWrapper.toString();
		sprawdzWynikGBAK(gbak);
	}
	
	/**
	 * Metoda wykonuje restore bazy Firebird z zastąpieniem istniejącej bazy.
	 * obowiązkowe argumenty:
	 * - urlFrom - url pliku backupu (plik *.fbk)
	 * - urlTo - url bazy, która ma zostać zastąpiona
	 * 
	 * Aka. metoda używa GBAK.exe z opcją -REP
	 */
	public void restoreWithReplaceDatabase(String urlFrom, String urlTo, Boolean czyKompresja) throws Exception {
		GBAK gbak               		      = new GBAK();
		gbak.setPath(getGbakPath());
		
		//opcje do gbak
		GBAKBackupStreamWrapper backupStreamWrapper = new GBAKBackupStreamWrapper();
		gbak.addObserver(backupStreamWrapper);
		
		GBAKCommand komendaRaportowania = new GBAKCommand(GBAKParameterEnum.REPORT_EACH_ACTION_TAKEN);
		gbak.addCommandLineOption(komendaRaportowania);
		
		// -REP restores over an existing database at urlTo instead of creating a new one.
		GBAKCommand komendaRestore = new GBAKCommand(GBAKParameterEnum.REPLACE_DATABASE_FROM_BACKUP_FILE, urlFrom + " " +  urlTo);
		gbak.addCommandLineOption(komendaRestore);
		
		GBAKCommand komendaSpecUsera = new GBAKCommand(GBAKParameterEnum.FIREBIRD_USER_NAME, user);
		gbak.addCommandLineOption(komendaSpecUsera);	
		GBAKCommand komendaSpecHasla = new GBAKCommand(GBAKParameterEnum.FIREBIRD_PASSWORD, password);
		gbak.addCommandLineOption(komendaSpecHasla);
		
		Thread t = new Thread(gbak);

		t.start();
		t.join();
		gbakOutput = backupStreamWrapper.toString();
		sprawdzWynikGBAK(gbak);
	}
	
	/**
	 * Rzuca wyjatek, gdy gbak nie wystartowal albo zakonczyl prace z bledem.
	 */
	private void sprawdzWynikGBAK(GBAK gbak) throws Exception {
		if(gbak.getBladProcesuGBAK() != null){
			throw gbak.getBladProcesuGBAK();
		}
		if(gbak.getKodWyjscia() != 0){
			throw new Exception("GBAK zakończył pracę z kodem " + gbak.getKodWyjscia() + ": " + gbakOutput);
		}
	}
	
	/**
	 * test
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Config files are looked up in the working directory, joined with the platform's path
		// separator.
		DOMConfigurator.configure(System.getProperty("user.dir")+File.separator+"log4jconfig.xml"); //konfiguracja logow
		
		//parsujemy url
		//---db.properties 
		Properties databaseProp    = new Properties();
		File plik 			   	   = new File(System.getProperty("user.dir")+File.separator+"db.properties");
		FileInputStream plikWejsciowy = new FileInputStream(plik);
		databaseProp.load(plikWejsciowy);
		plikWejsciowy.close();
		// Host, port and path resolved from the url property are only printed; they are not passed
		// to backupDatabase below.
		FirebirdJDBCURLResolver firebirdURLResolver = new FirebirdJDBCURLResolver(databaseProp.getProperty("url"));
		
		//pobieramy sciezke do gbak
		FirebirdUtils firebirdUtils = FirebirdUtilsBuilder.getFirebirdUtils();
		System.out.println("GBAK PATH: " + firebirdUtils.getGBAKPath());
		
		System.out.println("HOST: " + firebirdURLResolver.getHost());
		System.out.println("PORT: " + firebirdURLResolver.getPort());
		System.out.println("SCIEZKA: " + firebirdURLResolver.getDatabasePath());
		
		BakcupRestoreDatabase bakcupDatabase = new BakcupRestoreDatabase();
		
		bakcupDatabase.setGbakPath(firebirdUtils.getGBAKPath());
		bakcupDatabase.setUser(databaseProp.getProperty("user"));
		bakcupDatabase.setPassword(databaseProp.getProperty("password"));
		
		System.out.println("");
		
		//backup
		bakcupDatabase.backupDatabase(databaseProp.getProperty("backupFrom", "192.168.1.9:C:\\aplikacja\\alimenty_baza\\adresy.fdb"), 
                databaseProp.getProperty("backupTo", "C:\\kopia_alimenty_baza.fbk"),
                true);
	}
}
