package pl.ixranix.database.firebird.gbak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observer;

import org.apache.log4j.Logger;

import pl.ixranix.database.firebird.util.ProcessStreamWrapper;

/**
 * Klasa odpowiedzialna za wykonywanie narzedzia GBAK
 *
 */
final class GBAK implements Runnable{
	
	//log4j
	Logger log = Logger.getLogger(GBAK.class);
	
	//atrybuty
	private String path;
	/**
	 * Options are written in insertion order, so the order of addCommandLineOption calls sets the
	 * switch order.
	 */
	private List<GBAKCommand> listaOpcji          = new ArrayList<GBAKCommand>();
	/**
	 * Every observer is attached to both the stdout and stderr readers, so it gets lines from both
	 * streams.
	 */
	private List<Observer> listaObserwatorow      = new ArrayList<Observer>();
	private Integer kodWyjscia;
	private Exception bladProcesuGBAK;
	
	/**
	 * Konstruktor
	 */
	public GBAK(){
	}
	
	/**
	 * metoda dodaje opcje linii poleceń do listy opcji, validuje czy podano wszsytkie parametry
	 * @param gbakCommand
	 */
	public void addCommandLineOption(GBAKCommand gbakCommand){
		// Checked when the option is added, so run() never builds a command with a switch missing
		// its value.
		if(gbakCommand == null){
			throw new IllegalArgumentException("Parametr gbakCommand jest wymagany");
		}
		if(!gbakCommand.isValid()){
			throw new IllegalArgumentException("Nie wyspecyfikowano wszystkich parametrów dla opcji: " + gbakCommand.getParametrPrefix());
		}else{
			listaOpcji.add(gbakCommand);
		}
	}
	
	/**
	 * Dodaję listenera
	 * @param obserwujacy
	 */
	public void addObserver(Observer obserwujacy){
		listaObserwatorow.add(obserwujacy);
	}
	
	/**
	 * Usuwam listenera
	 * @param obserwujacy
	 */
	public void deleteObserver(Observer obserwujacy){
		listaObserwatorow.remove(obserwujacy);
	}
	
	/**
	 * metoda czyscie listenery oraz opcje - w celu ponownego wywolania run
	 */
	public void resetPreviousExecute(){
		// Without clearing, a second run() would repeat every earlier switch and notify old
		// observers.
		listaObserwatorow.clear();
		listaOpcji.clear();
	}
	
	@Override
	public void run() {
		// Cleared so an earlier error does not survive a successful rerun; kodWyjscia keeps its
		// old value if exec fails.
		bladProcesuGBAK = null;
		try {
			Runtime rt = Runtime.getRuntime();
			// gbak's path is one argument, so it may contain spaces; each option is split on
			// whitespace into its switch and values.
			List<String> komenda = new ArrayList<String>(Arrays.asList(path));
			for(GBAKCommand opcja : listaOpcji){
				komenda.addAll(Arrays.asList(opcja.toString().split("\\s+")));
			}
			Process proc = rt.exec(komenda.toArray(new String[komenda.size()]));
			ProcessStreamWrapper errorGobbler = new ProcessStreamWrapper(proc.getErrorStream());            
            ProcessStreamWrapper outputGobbler = new ProcessStreamWrapper(proc.getInputStream());
            
            for(Observer observer : listaObserwatorow){
            	outputGobbler.addObserver(observer);
            	errorGobbler.addObserver(observer);
            }
            
            // Both streams are drained on their own threads so the process cannot stall on a full
            // pipe while waitFor waits.
            errorGobbler.start();
            outputGobbler.start();
                                    
           kodWyjscia = proc.waitFor();  
           errorGobbler.join();
           outputGobbler.join();
		}catch (Exception ex) {
			// Errors are logged and stored, not rethrown; callers must read getBladProcesuGBAK to
			// see them.
			bladProcesuGBAK = ex;
			log.info("Proces backupu bazy Firebird zakończył pracę z błędem: " + ex);
		}
	}
	
	//gettery, settery
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public Integer getKodWyjscia() {
		return kodWyjscia;
	}

	/**
	 * blad procesu - jesli jest
	 * @return
	 */
	public Exception getBladProcesuGBAK() {
		return bladProcesuGBAK;
	}

	//==
	/**
	 * przeciazenie metody toString, ktore nam generuje komande dla gbak
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// A null path is appended as the text "null" at the start of the command.
		sb.append(path);
				
		for(int i = 0; i < listaOpcji.size(); i ++){
			sb.append(" " + listaOpcji.get(i).toString());
		}
				
		return sb.toString();
	}

}
