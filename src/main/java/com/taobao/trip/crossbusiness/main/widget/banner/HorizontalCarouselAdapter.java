/*
 * Feeds a ViewPager with carousel pages built from a list of JSON items. When there is more than
 * one item, it reports a huge page count and maps each page position back to an item with position
 * modulo the item count, so the pager behaves as an endless loop. setData fills the items;
 * instantiateItem reuses a weakly held view or creates one, adds an ad label once, loads the
 * images and binds click and exposure tracking. destroyItem puts views back on the recycle list
 * unless they show the current or last instantiated item, and the currentPosition field links
 * these two calls. Each method first offers its call to a static ISurgeon hook and skips its own
 * body when the hook supports that method's id.
 */
package com.taobao.trip.crossbusiness.main.widget.banner;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.fliggydinamicx.utils.ZenvelixOpenPageHelper;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HorizontalCarouselAdapter extends PagerAdapter {
    private static transient ISurgeon $surgeonFlag;
    private View.OnClickListener clickListener;
    /**
     * Item JSON objects in page order; getRealCount reads this size, so after setData doubles a
     * two-item list the adapter cycles through four entries.
     */
    private List<JSONObject> items = new ArrayList<>(5);
    /**
     * Detached item views waiting for reuse, held weakly so the garbage collector may reclaim
     * them; instantiateItem takes entries from the front and creates a fresh view when a reference
     * has been cleared.
     */
    private List<WeakReference<com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView>> recycledViews = new ArrayList<>();
    /**
     * Item index (not pager position) of the page most recently built by instantiateItem;
     * destroyItem keeps that view out of the recycle list.
     */
    private int currentPosition = 0;

    /**
     * Installs the click handler for one page and, when trackName is non-empty, reports an
     * exposure for it. trackArgs is parsed once and the same object serves both the click and the
     * exposure, so a null or unparsable string gives an empty object rather than an exception.
     */
    private void bindItemClick(View view, final String href, final String spm, final String trackName, String trackArgs) {
        ISurgeon surgeon = $surgeonFlag;
        // If the hook supports id 6, the call and its arguments go to it and nothing below runs;
        // the other methods follow the same pattern with their own ids.
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, view, href, spm, trackName, trackArgs});
            return;
        }
        JSONObject parseObject = null;
        try {
            parseObject = JSON.parseObject(trackArgs);
        } catch (Throwable throwable) {
            // malformed track args fall back to an empty object below
        }
        if (parseObject == null) {
            parseObject = new JSONObject();
        }
        final JSONObject jSONObject = parseObject;
        view.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override // android.view.View.OnClickListener
            public void onClick(View clickedView) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, clickedView});
                    return;
                }
                // The field is read at click time, so a listener set later also applies to pages
                // already bound; it runs before the page is opened.
                if (HorizontalCarouselAdapter.this.clickListener != null) {
                    HorizontalCarouselAdapter.this.clickListener.onClick(clickedView);
                }
                ZenvelixOpenPageHelper.openPageWithProps(clickedView, clickedView.getContext(), href, trackName, spm, jSONObject);
            }
        });
        // Exposure is skipped when no trackName is given, but the click handler above is already
        // installed either way.
        if (TextUtils.isEmpty(trackName)) {
            return;
        }
        ExposureUtils.reportExposure(spm, view, parseObject);
    }

    /**
     * Number of distinct items, used as the modulus that maps pager positions to item indexes.
     */
    private int getRealCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Integer) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, viewGroup, position, object});
            return;
        }
        // All three values are item indexes; with four items, destroying position 9 while the
        // pager sits on 10 and the last built item is 2 gives 1, 2 and 2, so that view is
        // recycled.
        int realCount = position % getRealCount();
        int realCount2 = ((ViewPager) viewGroup).getCurrentItem() % getRealCount();
        int realCount3 = this.currentPosition % getRealCount();
        // every destroyed page is detached; only indexes other than the current and last
        // instantiated ones are recycled
        if (realCount != realCount2 && realCount != realCount3) {
            // The cast holds because instantiateItem returns the item view itself as the page key.
            com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView horizontalCarouselItemView = (com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView) object;
            viewGroup.removeView(horizontalCarouselItemView);
            this.recycledViews.add(new WeakReference<>(horizontalCarouselItemView));
        } else {
            viewGroup.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        if (this.items == null) {
            return 0;
        }
        // Zero or one item is returned as is, so a lone banner is not looped.
        int size = this.items.size();
        // a very large count lets the pager loop endlessly
        return size <= 1 ? size : 180180000;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getItemPosition(Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Integer) surgeon.surgeon$dispatch("2", new Object[]{this, object});
        }
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the pager destroys and
        // re-instantiates every live page instead of keeping stale ones.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return surgeon.surgeon$dispatch("5", new Object[]{this, viewGroup, i});
        }
        // Maps the pager position to an item index; for example position 7 with three items shows
        // item 1.
        int realCount = i % getRealCount();
        com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView horizontalCarouselItemView = null;
        if (!this.recycledViews.isEmpty()) {
            // Each reuse attempt pops one reference even when it has been cleared, so a cleared
            // entry leaves the list and a new view is created below.
            WeakReference<com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView> remove = this.recycledViews.remove(0);
            horizontalCarouselItemView = remove != null ? remove.get() : null;
        }
        if (horizontalCarouselItemView == null) {
            horizontalCarouselItemView = new com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView(viewGroup.getContext());
            UniApi.getLogger().d("HorizontalCarousel", "创建一个新View");
        } else {
            UniApi.getLogger().d("HorizontalCarousel", "使用缓存View");
            // A recycled view may still be attached, and adding a child that already has a parent
            // throws, so it is detached first.
            if (horizontalCarouselItemView.getParent() != null) {
                viewGroup.removeView(horizontalCarouselItemView);
            }
        }
        // add the ad label once; it becomes the third child of the item view
        if (horizontalCarouselItemView.getChildCount() <= 2) {
            TextView textView = new TextView(viewGroup.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            layoutParams.leftMargin = UIUtils.dip2px(12.0f);
            layoutParams.bottomMargin = UIUtils.dip2px(4.0f);
            int dip2px = UIUtils.dip2px(2.0f);
            textView.setPadding(dip2px, 0, dip2px, 0);
            textView.setBackgroundColor(Color.parseColor("#16000000"));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(UIUtils.dip2px(4.0f));
            textView.setText("广告");
            horizontalCarouselItemView.addView(textView, layoutParams);
        }
        if (this.items != null) {
            // The index is in range because realCount was taken modulo this same list's size.
            JSONObject jSONObject = this.items.get(realCount);
            if (jSONObject != null) {
                horizontalCarouselItemView.setImageUrls(jSONObject.getString("image"), jSONObject.getString("adIcon"));
                try {
                    // Any exception while reading fields or binding tracking is logged, so the
                    // page is still added to the pager.
                    bindItemClick(horizontalCarouselItemView, jSONObject.getString("href"), jSONObject.getString("spm"), jSONObject.getString("trackName"), jSONObject.getString("trackArgs"));
                } catch (Throwable throwable) {
                    UniApi.getLogger().e("HorizontalCarousel", throwable);
                }
                // The label is found by position and type and shown only when dataSource equals
                // one fixed value; otherwise it is set to GONE (8), so a reused view never keeps a
                // previous item's label.
                if (horizontalCarouselItemView.getChildCount() >= 3 && (horizontalCarouselItemView.getChildAt(2) instanceof TextView)) {
                    TextView textView2 = (TextView) horizontalCarouselItemView.getChildAt(2);
                    boolean equals = "alimama".equals(jSONObject.getString("dataSource"));
                    textView2.setVisibility(equals ? 0 : 8);
                }
            }
        }
        // The view is added even when the item is null, so the pager always gets a view for the
        // key returned.
        viewGroup.addView(horizontalCarouselItemView);
        // Records the last created index, and destroyItem does not recycle that page's view.
        this.currentPosition = realCount;
        return horizontalCarouselItemView;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean) surgeon.surgeon$dispatch("9", new Object[]{this, view, object});
        }
        // Works because the page key returned by instantiateItem is the view itself.
        return view == object;
    }

    /**
     * Replaces the items with the array's objects in order; an empty array returns early and keeps
     * the previous items. Callers follow with notifyDataSetChanged, as HorizontalCarouselLayout
     * does.
     */
    public void setData(JSONArray data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, data});
            return;
        }
        if (data.isEmpty()) {
            return;
        }
        this.items.clear();
        for (int i = 0; i < data.size(); i++) {
            this.items.add(data.getJSONObject(i));
        }
        ISurgeon duplicateSurgeon = $surgeonFlag;
        // A second hook check, id 1, can take over the doubling step alone, after the copying
        // above has already happened.
        if (InstrumentAPI.support(duplicateSurgeon, "1")) {
            duplicateSurgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            // two items are doubled so the looping pager always has distinct neighbours
            if (this.items != null && this.items.size() != 0 && this.items.size() == 2) {
                // For example [A, B] becomes [A, B, A, B], so getRealCount returns 4 while the
                // layout's indicator is still given the array size 2.
                this.items.add(this.items.get(0));
                this.items.add(this.items.get(1));
            }
        }
    }

    /**
     * Stores one extra listener that page click handlers call before opening the target; a later
     * call replaces it, and null disables it.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, onClickListener});
            return;
        }
        this.clickListener = onClickListener;
    }
}
