/*
 * Draws one dot per page of a ViewPager and highlights the dot of the current page. setViewPager
 * registers this view as the pager's page-change listener and calls createPages to build the dots.
 * onPageSelected later swaps drawables on the stored dot list, while the two scroll callbacks only
 * forward to the hook. Most methods first ask InstrumentAPI whether the static $surgeonFlag
 * handles their key, and if so pass their arguments to surgeon$dispatch.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator extends LinearLayout implements
        ViewPager.OnPageChangeListener {
    private static transient ISurgeon $surgeonFlag;

    private List<View> pageDots = new ArrayList<View>();
    private ViewPager viewPager;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, viewPager});
            return;
        }

        // Detaches from the previous pager and drops its dots, so that pager stops updating this
        // view and old dots are not kept beside new ones. A null argument throws
        // NullPointerException when the listener is set below.
        if (this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(null);
            removeAllViews();
        }

        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(this);

        createPages();
    }

    private void createPages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        pageDots.clear();
        if (viewPager == null) {
            removeAllViews();
            return;
        }
        
        // The pager needs an adapter before setViewPager is called. With a count of 0 or 1 no dots
        // are made, and a single page is set as current item 0 without animation.
        int imgNum = viewPager.getAdapter().getCount();
        if (imgNum <= 1) {
            if (imgNum == 1)
                viewPager.setCurrentItem(0, false);
            return;
        }
        
		int position = this.viewPager.getCurrentItem();
		int dpBetween = com.taobao.trip.commonui.util.UIUtils.dip2px(getContext(), (float) 2.5);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// One params object serves every dot. A 2.5dp left and top margin, converted to pixels,
		// spaces the dots apart.
		params.setMargins(dpBetween, dpBetween, 0, 0);
		for (int i = 0; i < imgNum; i++) {
			ImageView dot = new ImageView(getContext());
			// With 3 pages and current item 1, dots 0 and 2 get the normal drawable and dot 1 the
			// selected one.
			if (position == i) {
				dot.setImageDrawable(getResources().getDrawable(
						R.drawable.bg_indicator_selected));
			} else {
				dot.setImageDrawable(getResources().getDrawable(
						R.drawable.bg_indicator_normal));
			}

			pageDots.add(dot);
			addView(dot, params);
		}
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "4")) {
			surgeon.surgeon$dispatch("4", new Object[]{this, i, v, i1});
		}
	}

	@Override
	public void onPageSelected(int position) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "5")) {
			surgeon.surgeon$dispatch("5", new Object[]{this, position});
			return;
		}
        // Indexes only the dots built by the last createPages, whatever the adapter count is now.
        int imgNum = pageDots.size();
        if (imgNum <= 1)
            return;
        
		for (int j = 0; j < imgNum; j++) {
			ImageView dot = (ImageView) pageDots.get(j);
			if (position == j) {
				dot.setImageDrawable(getResources().getDrawable(
						R.drawable.bg_indicator_selected));
			} else {
				dot.setImageDrawable(getResources().getDrawable(
						R.drawable.bg_indicator_normal));
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "3")) {
			surgeon.surgeon$dispatch("3", new Object[]{this, state});
		}
	}

}
