/*
 * Caches a row's inflated layout and its child views so adapters can reuse them. obtain either
 * builds a new holder, which inflates the layout and tags the root view with itself, or pulls the
 * holder back from a recycled view's tag. findCachedView then memoizes findViewById results per
 * id.
 */
package com.taobao.trip.train.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TrainCommonViewHolder {
    private static transient ISurgeon $surgeonFlag;

    private SparseArray<View> views;
    private View rootView;

    public TrainCommonViewHolder(Context context, ViewGroup parent, int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        views = new SparseArray<>();
        rootView = inflater.inflate(layoutRes, parent, false);
        // obtain depends on this tag to recover the holder from a recycled convertView.
        rootView.setTag(this);
    }

    public static TrainCommonViewHolder obtain(Context context, int position, View convertView, ViewGroup parent, int layoutRes) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (TrainCommonViewHolder) surgeon.surgeon$dispatch("1", new Object[]{context, position, convertView, parent, layoutRes});
        }
        if (convertView == null) {
            return new TrainCommonViewHolder(context, parent, layoutRes);
        } else {
            // layoutRes is not used on this path; the result is whatever object was tagged on
            // convertView, so an untagged view yields null and a foreign tag throws
            // ClassCastException.
            return (TrainCommonViewHolder) convertView.getTag();
        }
    }

    public View getRootView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (View) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return rootView;
    }

    public View findCachedView(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (View) surgeon.surgeon$dispatch("2", new Object[]{this, id});
        }
        View childView = views.get(id);
        // Only a null entry triggers findViewById; if the id is absent from the layout, null is
        // stored and the search repeats on every later call.
        if (childView == null) {
            childView = rootView.findViewById(id);
            views.append(id, childView);
        }
        return childView;
    }
}
