/*
 * A ScrollView that passes every scroll offset change to one optional listener after the platform
 * handling runs. setScrollViewListener stores that listener, and onScrollChanged reads it on each
 * scroll. Both methods first offer the call to the surgeon dispatch and skip their own body when
 * it is accepted.
 */
package com.taobao.trip.train.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ObservableScrollView extends ScrollView {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Holds at most one listener, and null (the default) means scroll changes are not passed on.
     */
    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
        void onScrollChanged2(ObservableScrollView observableScrollView, int i, int i2, int i3, int i4);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, l, t, oldl, oldt});
            return;
        }
        // super runs first, so the platform handling finishes before the listener gets the new (l,
        // t) and previous (oldl, oldt) offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollViewListener != null) {
            this.scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, scrollViewListener});
            return;
        }
        // A new listener replaces any earlier one, and passing null detaches the current one.
        this.scrollViewListener = scrollViewListener;
    }
}
