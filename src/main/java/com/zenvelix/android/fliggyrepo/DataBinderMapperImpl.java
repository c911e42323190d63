/*
 * Answers the data binding lookups for this module from empty tables. No layout here gets a
 * binding, the only variable name known is "_all" for id 0, and the dependency list holds the base
 * adapters mapper. Each method first hands its call to the $surgeonFlag hook when InstrumentAPI
 * reports support for its id.
 */
package com.zenvelix.android.fliggyrepo;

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
    // Hot-patch dispatch hook; when set, calls are routed to the patch.
    private static transient ISurgeon $surgeonFlag;
    /**
     * Nothing in this class puts entries here, so every get returns the default 0.
     */
    private static final SparseIntArray requiredTagIds = new SparseIntArray(0);

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(0);
    }

    public List<DataBinderMapper> collectDependencies() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // A new list and a new mapper instance are built on each call.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ViewDataBinding) surgeon.surgeon$dispatch("1", new Object[]{this, bindingComponent, view, Integer.valueOf(layoutId)});
        }
        // With requiredTagIds empty this returns null for any layoutId; the tag check below runs
        // only for an entry above zero.
        if (requiredTagIds.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ViewDataBinding) surgeon.surgeon$dispatch("2", new Object[]{this, bindingComponent, views, Integer.valueOf(layoutId)});
        }
        // Null or empty arrays, layouts without a required tag and a tagged first view all give
        // null; only views[0] is checked, and an untagged one throws.
        if (views == null || views.length == 0 || requiredTagIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public int getLayoutId(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Integer) surgeon.surgeon$dispatch("3", new Object[]{this, tag})).intValue();
        }
        // A null tag or one not in the map yields 0, which is what every tag yields while the map
        // stays empty.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    public String convertBrIdToString(int localId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(localId)});
        }
        // SparseArray.get returns null for any id other than 0.
        return InnerBrLookup.sKeys.get(localId);
    }
}
