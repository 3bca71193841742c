/*
 * Gives GiftPagerAdapter implementations observer registration: the observer list is created on
 * the first registration, and unregistering before any registration does nothing.
 */
package ui.adapter;

import android.database.DataSetObserver;

import java.util.LinkedList;
import java.util.List;

import ui.view.GiftPagerAdapter;

public abstract class ObservableAdapter implements GiftPagerAdapter {
    /**
     * A LinkedList allows duplicates, so an observer registered twice stays until it is removed
     * twice.
     */
    private List<DataSetObserver> observers;

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new LinkedList<>();
        }
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }
}
