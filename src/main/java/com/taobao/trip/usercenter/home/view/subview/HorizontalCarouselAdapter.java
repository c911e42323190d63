/*
 * Shows banner entries as an endless ViewPager loop. getCount reports a fixed large page count
 * once there are two or more entries, and instantiateItem maps each pager position back onto the
 * list with a modulo. Each page is a HorizontalCarouselItemView bound to one entry's image, click
 * target and exposure tracking. destroyItem detaches old pages, except the pager's current page
 * and the page created last, and keeps them as weak references for instantiateItem to reuse.
 * setData replaces the entries, and a two-entry list is doubled to four.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HorizontalCarouselAdapter extends PagerAdapter {
    /**
     * Holds the entries after setData; duplicates appended by appendItems are real entries here,
     * so getRealCount counts them.
     */
    private List<UserCenterHomeData.ZoneBannerListBean> bannerList = new ArrayList<>(5);
    /**
     * Detached pages waiting for reuse, taken oldest first; weak references let the garbage
     * collector reclaim them while they wait.
     */
    private List<WeakReference<View>> recycledViews = new ArrayList<>();

    @Override
    public int getCount() {
        if (bannerList == null) {
            return 0;
        }
        final int capacity = bannerList.size();
        // Zero or one entry gives exactly that many pages, so a single banner does not loop.
        if (capacity <= 1) {
            return capacity;
        }
        // With two or more entries a fixed large count is reported, and the pager positions cycle
        // through the list by modulo.
        return 180180000;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the pager position onto the list, e.g. with 4 entries position 10 becomes 2;
        // getCount is 0 for an empty list, so this is not reached with a zero divisor.
        position = position % getRealCount();
        UserCenterHomeData.ZoneBannerListBean data = bannerList.get(position);
        View view = null;
        if (!recycledViews.isEmpty()) {
            WeakReference<View> reference = recycledViews.remove(0);
            // The referent may already be cleared, in which case view stays null and a fresh page
            // is built below.
            view = reference == null ? null : reference.get();
        }

        if (view == null) {
            view = new HorizontalCarouselItemView(container.getContext());
            UniApi.c().d("HorizontalCarousel", "创建一个新View");
        } else {
            UniApi.c().d("HorizontalCarousel", "使用缓存View");
            // A reused view that is still attached is removed from the container first, so the
            // addView call below can attach it again.
            if (view.getParent() != null) {
                container.removeView(view);
            }
        }

        if (view instanceof HorizontalCarouselItemView) {
            final HorizontalCarouselItemView itemView = (HorizontalCarouselItemView) view;
            itemView.setImageUrls(data.getImageUrl());
            final JSONObject trackParams = new JSONObject();
            trackParams.put("trackInfo", data.getTrackInfo());
            final String url = data.getJumpUrl();
            final String spm = data.getSpm();
            final String nameSuffix = data.getTrackName();
            // A new listener is set on every bind and captures this entry's values, replacing
            // whatever an earlier binding of a reused view had set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenPageHelper.openPageWithUT(v, v.getContext(), url, nameSuffix, spm, trackParams);
                }
            });
            // Exposure is reported only when the entry has a track name; the click path runs
            // either way.
            if (!TextUtils.isEmpty(nameSuffix)) {
                UserCenterExposureUtils.exposure(spm, itemView, trackParams);
            }
        }
        container.addView(view);

        // Remembered so destroyItem does not recycle the page that was just created.
        currentRealIndex = position;
        return view;
    }

    private int currentRealIndex = 0;
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager pager = (ViewPager) container;
        // 当前页和最近创建的页不回收
        position = position % getRealCount();
        // Both the page the pager is showing and the page created last are skipped, so they stay
        // attached and are never put in the recycle list.
        final int pagerRealPosition = pager.getCurrentItem() % getRealCount();
        final int realPos = currentRealIndex % getRealCount();
        if (position == pagerRealPosition || position == realPos) {
            return;
        }

        View view = (View) object;
        container.removeView(view);

        recycledViews.add(new WeakReference<>(view));
    }

    /**
     * An empty list is ignored and the old entries are kept.
     */
    public void setData(List<UserCenterHomeData.ZoneBannerListBean> banners) {
        if (banners.isEmpty()) {
            return;
        }
        bannerList.clear();
        bannerList.addAll(banners);
        appendItems();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as changed, so the pager rebuilds all its pages after a data change.
        return POSITION_NONE;
    }

    private int getRealCount() {
        if (bannerList == null) {
            return 0;
        }
        return bannerList.size();
    }

    private void appendItems() {
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        // Only a two-entry list is padded: [A, B] becomes [A, B, A, B]; other sizes are left as
        // they are.
        if (bannerList.size() == 2) {
            bannerList.add(bannerList.get(0));
            bannerList.add(bannerList.get(1));
        }
    }
}
