/*
 * Answers data-binding lookups for layouts, view tags and variable ids, and hands further lookups
 * on to three dependency mappers. The tagRequiredLayouts and layoutIds tables hold no entries, so
 * layout lookups here end in null or 0. The layouts are resolved by the mappers that
 * collectDependencies returns, and only the seven-entry id-to-name table holds real data.
 */
package com.taobao.trip.train;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * When InstrumentAPI.support reports a handler on this flag for a method's id, that method
     * passes its arguments to surgeon$dispatch and returns the result instead of running its own
     * body.
     */
    private static transient ISurgeon $surgeonFlag;
    private static final SparseIntArray tagRequiredLayouts;

    /**
     * Seven local variable ids, 0 to 6, each mapped to its name; convertBrIdToString reads this
     * table.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> idToName = new SparseArray<>(7);

        static {
            idToName.put(0, "_all");
            idToName.put(1, "databean");
            idToName.put(2, "filtervm");
            idToName.put(3, "iconStr");
            idToName.put(4, "textStr");
            idToName.put(5, "tipsVisible");
            idToName.put(6, "vm");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(0);
        tagRequiredLayouts = sparseIntArray;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View view, int layoutId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (ViewDataBinding) iSurgeon.surgeon$dispatch("1", new Object[]{this, mapperComponent, view, Integer.valueOf(layoutId)});
        }
        // Since tagRequiredLayouts is empty, get returns 0 for any id, so this returns null; the
        // exception fires only for a layout listed with a positive value whose view has no tag.
        if (tagRequiredLayouts.get(layoutId) <= 0 || view.getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return ((Integer) iSurgeon.surgeon$dispatch("3", new Object[]{this, tag})).intValue();
        } else if (tag == null) {
            return 0;
        } else {
            // layoutIds is empty, so a non-null tag also ends at 0, the same answer as a null tag.
            Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
            if (tmpVal != null) {
                return tmpVal.intValue();
            }
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(localId)});
        }
        // An id outside 0..6, such as 7, has no entry and yields null.
        return InnerBrLookup.idToName.get(localId);
    }

    /**
     * The null and empty-array checks run before views[0] is read, so an empty array returns null
     * instead of throwing an index error.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapperComponent, View[] views, int layoutId) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return (ViewDataBinding) iSurgeon.surgeon$dispatch("2", new Object[]{this, mapperComponent, views, Integer.valueOf(layoutId)});
        } else if (views == null || views.length == 0 || tagRequiredLayouts.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        } else {
            throw new RuntimeException("view must have a tag");
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (List) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // A new list of the three dependency mappers is built on every call.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zenvelix.android.fliggyrepo.DataBinderMapperImpl());
        arrayList.add(new com.taobao.trip.crossbusiness.DataBinderMapperImpl());
        return arrayList;
    }
}
