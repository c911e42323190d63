/*
 * Feeds a ViewPager with banner pages built from a JSON array. It loops endlessly by reporting a
 * huge page count and mapping each pager position onto the real item list with modulo. setItems
 * fills the list, and instantiateItem binds an item to a reused or new DTHorizontalBannerItemView
 * and wires its click and exposure tracking. destroyItem detaches pages and keeps weak references
 * to them for reuse, while lastPosition, written on instantiation, keeps the most recently built
 * page attached. Each method first defers to the instrumentation hook when the hook supports that
 * method's id.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.fliggydinamicx.utils.ZenvelixOpenPageHelper;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DTHorizontalBannerAdapter extends PagerAdapter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Real items. A pager position p maps to items.get(p % size).
     */
    private List<JSONObject> items = new ArrayList<>(5);
    /**
     * Detached page views waiting for reuse, oldest first. Weak references let unused views be
     * garbage collected.
     */
    private List<WeakReference<View>> recycledViews = new ArrayList<>();

    /**
     * Real index of the page built most recently. destroyItem will not detach that page.
     */
    private int lastPosition = 0;

    /**
     * A click opens href through the page-open helper, passing trackName, spm and trackArgs. An
     * exposure is reported at bind time, but only when trackName is non-empty. A reused view gets
     * a new listener each time, which replaces its previous one.
     */
    private void bindItemEvents(View view, final String href, final String spm, final String trackName, final JSONObject trackArgs) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, view, href, spm, trackName, trackArgs});
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                ZenvelixOpenPageHelper.openPageWithProps(view, view.getContext(), href, trackName, spm, trackArgs);
            }
        });
        if (!TextUtils.isEmpty(trackName)) {
            ExposureUtils.reportExposure(spm, view, trackArgs);
        }
    }

    /**
     * Size of the real list before the looping count is applied; 0 when the list is null.
     */
    private int getRealCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
        }
        List<JSONObject> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Replaces items with the objects of a non-empty array; an empty array keeps the old items.
     * Elements that throw while being read are logged and skipped, so the list can be shorter than
     * the array. A two-item result [A, B] then becomes [A, B, A, B], a real count of 4.
     */
    public void setItems(JSONArray jsonArray) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, jsonArray});
        } else if (!jsonArray.isEmpty()) {
            this.items.clear();
            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    this.items.add(jsonArray.getJSONObject(i));
                } catch (Exception e) {
                    UniApi.getLogger().e("HorizontalCarousel", e);
                }
            }
            // A second hook check, with id "1", can take over the padding step.
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "1")) {
                iSurgeon2.surgeon$dispatch("1", new Object[]{this});
            } else if (this.items != null && this.items.size() != 0 && this.items.size() == 2) {
                // Duplicate a two-item list so the looping pager has enough distinct pages.
                this.items.add(this.items.get(0));
                this.items.add(this.items.get(1));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int pagerPosition, Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, container, pagerPosition, object});
            return;
        }
        ViewPager viewPager = (ViewPager) container;
        int position = pagerPosition % getRealCount();
        int currentItem = viewPager.getCurrentItem() % getRealCount();
        int lastItem = this.lastPosition % getRealCount();
        if (position != currentItem && position != lastItem) {
            View view = (View) object;
            container.removeView(view);
            this.recycledViews.add(new WeakReference<>(view));
        }
    }

    @Override
    public int getCount() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Integer) iSurgeon.surgeon$dispatch("7", new Object[]{this})).intValue();
        }
        List<JSONObject> list = this.items;
        if (list == null) {
            return 0;
        }
        // With 0 or 1 items the true size is returned, so a single banner does not loop.
        int size = list.size();
        if (size <= 1) {
            return size;
        }
        // Large page count to emulate endless looping.
        return 180180000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pagerPosition) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return iSurgeon.surgeon$dispatch("5", new Object[]{this, container, pagerPosition});
        }
        int position = pagerPosition % getRealCount();
        JSONObject jsonObject = this.items.get(position);
        View view = null;
        if (!this.recycledViews.isEmpty()) {
            WeakReference<View> reference = this.recycledViews.remove(0);
            if (reference != null) {
                view = reference.get();
            }
        }
        if (view == null) {
            view = new DTHorizontalBannerItemView(container.getContext());
            UniApi.getLogger().d("HorizontalCarousel", "创建一个新View");
        } else {
            UniApi.getLogger().d("HorizontalCarousel", "使用缓存View");
            if (view.getParent() != null) {
                container.removeView(view);
            }
        }
        // Binding errors are logged, and the view is still added and returned.
        try {
            if (view instanceof DTHorizontalBannerItemView) {
                DTHorizontalBannerItemView itemView = (DTHorizontalBannerItemView) view;
                itemView.setImageUrls(jsonObject.getString("image"), jsonObject.getString("adIcon"));
                bindItemEvents(itemView, jsonObject.getString("href"), jsonObject.getString("spm"), jsonObject.getString("trackName"), jsonObject.getJSONObject("trackArgs"));
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HorizontalCarousel", e);
        }
        container.addView(view);
        // Stores the real index, not the pager position.
        this.lastPosition = position;
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Integer) iSurgeon.surgeon$dispatch("2", new Object[]{this, object})).intValue();
        }
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "8")) {
            return view == object;
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("8", new Object[]{this, view, object})).booleanValue();
    }
}
