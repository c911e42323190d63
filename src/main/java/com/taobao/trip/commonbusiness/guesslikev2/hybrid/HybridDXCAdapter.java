/*
 * Abstract source of native views for the hybrid container: it reports the item count and a
 * view-type string per position, and creates and binds views by that type. Unless a subclass
 * overrides getItemViewType, every position reports DEFAULT_VIEW_TYPE, so all items share one
 * type.
 */
package com.taobao.trip.commonbusiness.guesslikev2.hybrid;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public abstract class HybridDXCAdapter {
    public static final String DEFAULT_VIEW_TYPE = "hybrid_default_view_type";
    private static transient ISurgeon $surgeonFlag;

    public abstract int getItemCount();

    public String getItemViewType(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this, i});
        }
        return DEFAULT_VIEW_TYPE;
    }

    public abstract void onBindView(View view, String viewType, int position);

    public abstract View onCreateView(ViewGroup parent, String viewType);
}
