package pl.ixranix.database.firebird.gbak;

import java.util.Observable;
import java.util.Observer;

/**
 * Implementacja streama, ktory obsluguje backup i restore firebird
 *
 */
class GBAKBackupStreamWrapper implements Observer {

	//atrybuty
	private StringBuffer sb = new StringBuffer();
	
	//methods
	public void update(Observable o, Object arg) {
		// Each notification becomes one line of output; a null arg throws NullPointerException
		// here.
		sb.append(arg.toString() + "\n");
	}

	public void reset(){
		sb.delete(0, sb.toString().length());
	}
	
	@Override
	public String toString(){
		return sb.toString();
	}
}
