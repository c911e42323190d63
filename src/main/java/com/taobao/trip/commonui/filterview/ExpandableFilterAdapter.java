package com.taobao.trip.commonui.filterview;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * The data of an ExpandableFilterView: the tabs (parent null) and, under each item, its
 * sub-items. The view asks for counts and items level by level and listens for changes.
 */
public abstract class ExpandableFilterAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    /** The number of items under parent; the number of tabs when parent is null. */
    public abstract int getItemCount(ExpandableFilterView.ExpandableItemInfo parent);

    /** The item at position under parent (a tab when parent is null). */
    public abstract ExpandableFilterView.ExpandableItemInfo getItem(ExpandableFilterView.ExpandableItemInfo parent, int position);

    /** Whether the item at position under parent is shown but cannot be chosen. */
    public boolean isDisableItem(ExpandableFilterView.ExpandableItemInfo parent, int position) {
        return false;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
