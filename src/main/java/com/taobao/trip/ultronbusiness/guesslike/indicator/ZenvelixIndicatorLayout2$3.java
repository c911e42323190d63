package com.taobao.trip.ultronbusiness.guesslike.indicator;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * Click handler for one tab, bound to the tab's position in the container.
 */
public class ZenvelixIndicatorLayout2$3 implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    final ZenvelixIndicatorLayout2 layout;
    final int position;

    ZenvelixIndicatorLayout2$3(ZenvelixIndicatorLayout2 layout, int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
        } else if (this.layout.selectedIndex != this.position) {
            // Without an engine or pager, only the highlight and the tracking below change; the
            // pager stays where it is.
            if (this.layout.containerEngine != null) {
                ViewPager viewPager = this.layout.containerEngine.getTabViewPager();
                if (viewPager != null) {
                    viewPager.setCurrentItem(this.position);
                }
            }

            this.layout.updateSelection(this.position, true);
        }

    }
}
