// Stand-in for the Taobao UI kit (com.taobao.uikit.feature.view): only the members the app calls; no service behind it.
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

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

    public void addFeature(Object p0) {
        
    }
    public TRecyclerView getDisplayMetrics() {
        return this;
    }
}
