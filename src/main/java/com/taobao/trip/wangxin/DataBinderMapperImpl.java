/*
 * Data-binding mapper that declares no layouts of its own and leaves binding to the base-adapters
 * mapper it lists as a dependency. Its lookup tables are static and built at class load, and its
 * layout-id lookup is empty. So getLayoutId returns 0 for every tag, and both getDataBinder
 * overloads return null after an optional tag check.
 */
package com.taobao.trip.wangxin;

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
    private static transient ISurgeon $surgeonFlag;
    /**
     * Maps layout ids to local ids; SparseIntArray.get returns 0 for an absent key, which the
     * binders treat as not owned.
     */
    private static final SparseIntArray bindingIds = new SparseIntArray(0);

    public DataBinderMapperImpl() {
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (List)surgeon.surgeon$dispatch("5", new Object[]{this});
        } else {
            // The base-adapters mapper is the only dependency, so it is the one the binding
            // framework also consults.
            ArrayList result = new ArrayList(1);
            result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
            return result;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (ViewDataBinding)surgeon.surgeon$dispatch("1", new Object[]{this, bindingComponent, view, layoutId});
        } else {
            // A positive local id requires the root view to carry a tag, otherwise this throws; in
            // every case the method returns null.
            int localizedLayoutId = bindingIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = view.getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        }
    }

    @Override
    public int getLayoutId(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Integer)surgeon.surgeon$dispatch("3", new Object[]{this, tag});
        } else if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = (Integer)InnerLayoutIdLookup.layoutIds.get(tag);
            return tmpVal != null ? tmpVal : 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String)surgeon.surgeon$dispatch("4", new Object[]{this, localId});
        } else {
            // Only id 0 is registered, mapping to "_all"; any other id gives null from
            // SparseArray.get.
            return (String)InnerBrLookup.brNames.get(localId);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (ViewDataBinding)surgeon.surgeon$dispatch("2", new Object[]{this, bindingComponent, views, layoutId});
        } else if (views != null && views.length != 0) {
            int localizedLayoutId = bindingIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }
            }

            return null;
        } else {
            return null;
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> layoutIds = new HashMap(0);

        private InnerLayoutIdLookup() {
        }
    }

    private static class InnerBrLookup {
        static final SparseArray<String> brNames = new SparseArray(1);

        static {
            brNames.put(0, "_all");
        }

        private InnerBrLookup() {
        }
    }
}
