/*
 * Base subject that keeps a de-duplicated observer list and a changed flag. setChanged must be
 * called before notifyObservers, or the notification is skipped; each delivered notification
 * resets the flag.
 */
package com.selravo.wjz.observable;

import java.util.ArrayList;
import java.util.List;

public abstract class ObservableSubject {

    List<CustomObserver> observers = new ArrayList<>();

    boolean changed = false;

    public void addObserver(CustomObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    protected void clearChanged() {
        changed = false;
    }

    public synchronized void removeObserver(CustomObserver observer) {
        if (observers.contains(observer))
            observers.remove(observer);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void notifyObservers(Object data) {
        /*
         * a temporary array buffer, used as a snapshot of the state of
         * current Observers.
         */
        CustomObserver[] arrLocal;

        synchronized (this) {
            if (!hasChanged())
                return;
            // Observers are copied under the lock and called outside it. An observer can therefore
            // add or remove observers during update without changing who receives this round.
            arrLocal = new CustomObserver[observers.size()];
            observers.toArray(arrLocal);
            clearChanged();
        }
        for (CustomObserver observer : arrLocal) {
            // Each observer receives the subclass's type, so one observer registered on several
            // subjects can tell them apart.
            observer.update(data, getType());
        }
    }

    public void setChanged() {
        changed = true;
    }

    /**
     * 数据类型
     */
    public abstract int getType();
}
