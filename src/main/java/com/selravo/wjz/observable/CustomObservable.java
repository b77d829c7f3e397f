package com.selravo.wjz.observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer list is guarded by this instance's lock; subclasses supply the state passed with every
 * update.
 */
public abstract class CustomObservable {

    List<CustomObserver> observers = new ArrayList<>();
    boolean changed = false;

    /**
     * Adds the specified observer to the list of observers. If it is already
     * registered, it is not added a second time.
     *
     * @param observer the Observer to add.
     */
    public void addObserver(CustomObserver observer) {
        // Null is rejected before taking the lock, so the list never holds null.
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // Duplicates are ignored, so one observer gets at most one update per notification.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * Clears the changed flag for this {@code Observable}. After calling
     * {@code clearChanged()}, {@code hasChanged()} will return {@code false}.
     */

    protected void clearChanged() {
        changed = false;
    }

    /**
     * Removes the specified observer from the list of observers. If it was not
     * registered, nothing happens.
     *
     * @param observer the Observer to remove.
     */
    public synchronized void deleteObserver(CustomObserver observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }


    /**
     * Returns the changed flag for this {@code Observable}.
     *
     * @return {@code true} when the changed flag for this {@code Observable} is
     * set, {@code false} otherwise.
     */
    public boolean hasChanged() {
        return changed;
    }

    /**
     * If {@code hasChanged()} returns {@code true}, clears the changed flag and
     * calls the {@code update()} method for every Observer in its observer list,
     * passing the given data and {@code getState()}.
     */
    public void notifyObservers(Object data) {

        CustomObserver[] arrays = null;
        // The flag check, the flag clear and the snapshot share one lock, so two concurrent calls
        // deliver a single setChanged only once.
        synchronized (this) {
            if (hasChanged()) {
                clearChanged();
                arrays = new CustomObserver[observers.size()];
                observers.toArray(arrays);
            }
        }
        // Observers run outside the lock on a copied array, so a callback may add or remove
        // observers without disturbing this loop.
        if (arrays != null) {
            for (CustomObserver observer : arrays) {
                observer.update(data, getState());
            }
        }
    }

    /**
     * Sets the changed flag for this {@code Observable}. After calling
     * {@code setChanged()}, {@code hasChanged()} will return {@code true}.
     */
    public void setChanged() {
        changed = true;
    }

    /**
     * Passed to every observer alongside the data on each notification.
     */
    public abstract int getState();
}
