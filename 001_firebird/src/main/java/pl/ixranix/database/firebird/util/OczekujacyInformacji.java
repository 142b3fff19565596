package pl.ixranix.database.firebird.util;

import java.util.Observable;

/**
 * Makes Observable.setChanged public so callers can flag a change before notifyObservers.
 */
class OczekujacyInformacji extends Observable {
    public void setChanged() {
        super.setChanged();
    }
}
