/*
 * Implements the BaseAdapter contract with no data source of its own. Each method first offers the
 * call to the static surgeon hook under its key, "2" to "5", and returns the hook's result when
 * the hook accepts. Otherwise getItemId falls back to the position, getCount and getItem return
 * zero and null once their CollectionUtils check passes, and getView gets a view only through the
 * hook.
 */
package com.taobao.trip.destination.poi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

public class PoiDetailPlayAroundGridAdapter extends BaseAdapter {
    public static final int defaultType = 0;
    private static transient ISurgeon $surgeonFlag;

    class ViewHolder {
        ViewHolder() {
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        if (!CollectionUtils.isEmpty((java.util.Collection<?>) null)) {
            throw null;
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return surgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(i)});
        }
        if (!CollectionUtils.isEmpty((java.util.Collection<?>) null)) {
            throw null;
        }
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        ISurgeon surgeon = $surgeonFlag;
        // Without the hook, the id is the position widened to long, so position 4 gives id 4.
        return InstrumentAPI.support(surgeon, "4") ? (Long) surgeon.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i)}) : i;
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            throw null;
        }
        return (View) surgeon.surgeon$dispatch("5", new Object[]{this, Integer.valueOf(i), view, viewGroup});
    }
}
