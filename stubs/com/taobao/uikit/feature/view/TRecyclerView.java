// Stand-in for the Taobao UI kit (com.taobao.uikit.feature.view): only the members the app calls; no service behind it.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.uikit.feature.features.AbsFeature;

public class TRecyclerView extends RecyclerView {
    public Object heightPixels;

    public TRecyclerView(Context p0) {
        super(p0);
    }
    public TRecyclerView(Context p0, AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public TRecyclerView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    /** Attaches a feature to this list: the feature gets the list as its host. */
    public void addFeature(AbsFeature<RecyclerView> feature) {
        feature.setHost(this);
    }
    public TRecyclerView getDisplayMetrics() {
        return this;
    }
}
