/*
 * Supplies the pages of a ViewPager carousel whose ads are held as JSON objects. When there is
 * more than one item, getCount reports a very large count and every position is reduced modulo the
 * real item count, so swiping never reaches an end; setData pads a list of two items to four.
 * instantiateItem reuses views that destroyItem parked in a list of weak references, adds ad label
 * TextViews as needed, binds images and a click handler through bindItemClick, and records the
 * last real position it built. destroyItem then keeps both that page and the pager's current page,
 * and getItemPosition makes the pager rebuild every page after a data change.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.taobao.trip.fliggydinamicx.view.HorizontalCarouselItemView;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 横向轮播广告适配器
 */
public class HorizontalCarouselAdapter extends PagerAdapter{
    /**
     * Read at the start of each method; when InstrumentAPI.support accepts it for the method's
     * key, the call goes to surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * 横向轮播广告数据
     */
    private List<JSONObject> items = new ArrayList<>(5);
    /**
     * 已回收的View列表
     */
    private List<WeakReference<HorizontalCarouselItemView>> recycledViews = new ArrayList<>();
    /**
     * 最近一次实例化的位置
     */
    private int currentPosition = 0;
    /**
     * 点击事件
     */
    private View.OnClickListener clickListener;
    /**
     * 点击监听器
     */
    @Nullable
    private OnItemViewClickListener itemViewClickListener;

    /**
     * Package-private, so only code in this package creates the adapter; items start empty and
     * getCount returns 0 until setData runs.
     */
    HorizontalCarouselAdapter() {}

    @Override
    public boolean isViewFromObject(View view, Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (boolean) surgeon.surgeon$dispatch("11", new Object[]{this, view, object});
        }
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (int) surgeon.surgeon$dispatch("2", new Object[]{this, object});
        }
        // 数据变化后让ViewPager重建每一页
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, container, position, object});
            return;
        }
        // The cast assumes the container is a ViewPager. With 4 items, a current item of 9 and a
        // last real position of 2, destroying position 6 gives 6 % 4 = 2 and the page is kept,
        // while position 8 gives 0 and that page is removed and parked.
        ViewPager viewPager = (ViewPager) container;
        position = position % getRealCount();
        int currentPosition = viewPager.getCurrentItem() % getRealCount();
        int lastPosition = this.currentPosition % getRealCount();
        // 当前页和最近实例化的页保留, 其余回收到缓存
        if (position == currentPosition) return;
        // The real position is compared, not the pager position, so any page showing the same item
        // as the last one built is kept.
        if (position == lastPosition) return;
        // After removal only a weak reference is kept, so the garbage collector may reclaim a
        // parked view before it is reused.
        HorizontalCarouselItemView htItemView = (HorizontalCarouselItemView) object;
        container.removeView(htItemView);
        recycledViews.add(new WeakReference<>(htItemView));
    }

    @Override
    public int getCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (int) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        if (items == null) {
            return 0;
        }
        int count = items.size();
        // Zero or one item returns the real count, so a single ad does not scroll; otherwise the
        // large constant is returned and instantiateItem maps each position back with modulo.
        if (count <= 1) return count;
        // 多于一个元素时返回一个很大的数, 实现无限轮播
        return 180180000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return surgeon.surgeon$dispatch("5", new Object[]{this, container, position});
        }

        // 映射到真实数据位置
        final int currentRealPos = position % getRealCount();

        // 尝试复用缓存的View
        HorizontalCarouselItemView view = null;
        // Reuse takes the oldest parked view from the front; a cleared reference gives null, and a
        // new view is then built.
        if (!recycledViews.isEmpty()) {
            final WeakReference<HorizontalCarouselItemView> weakReference = recycledViews.remove(0);
            if (weakReference != null) {
                view = weakReference.get();
            }
        }
        if (view == null) { // 没有可复用的View
            view = new HorizontalCarouselItemView(container.getContext());
            UniApi.c().d("HorizontalCarousel", "创建一个新View");
        } else {
            UniApi.c().d("HorizontalCarousel", "使用缓存View");
            // A reused view still attached to a parent is detached first, because addView below
            // throws IllegalStateException for a view that already has a parent.
            if (view.getParent() != null) {
                container.removeView(view);
            }
        }

        // 首次使用时添加广告标签(第三个子View)
        int childCount = view.getChildCount();
        // A fresh item view is expected to hold two children, so the label added here becomes
        // index 2, which the dataSource check below reads; a reused view already has it and is
        // skipped.
        if (childCount <= 2) {
            final TextView textView = new TextView(container.getContext());
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            layoutParams.leftMargin = UIUtils.dip2px(12);
            layoutParams.bottomMargin = UIUtils.dip2px(4);
            final int gap = UIUtils.dip2px(2);
            textView.setPadding(gap, 0, gap, 0);
            textView.setBackgroundColor(Color.parseColor("#16000000"));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(UIUtils.dip2px(4));
            textView.setText("广告");
            view.addView(textView, layoutParams);
        }

        // Stays false when items or the current item is null, which makes the block below remove
        // any tagged label the reused view carried.
        boolean isMama = false;
        if (items != null) {
            final JSONObject item = items.get(currentRealPos);
            if (item != null) {
                String image = item.getString("image");
                String adIcon = item.getString("adIcon");
                view.setImageUrls(image, adIcon);
                // A failure while binding the click is caught, so the page is still added to the
                // pager.
                try {
                    final String href = item.getString("href");
                    final String spm = item.getString("spm");
                    final String trackName = item.getString("trackName");
                    final String trackArgs = item.getString("trackArgs");
                    bindItemClick(view, href, spm, trackName, trackArgs, currentRealPos);
                } catch (Throwable e) {
                    UniApi.c().e("HorizontalCarousel", e);
                }
            }

            // 更新广告标签的数据源展示
            if (view.getChildCount() >= 3 && view.getChildAt(2) instanceof TextView) {
                final TextView startText = (TextView) view.getChildAt(2);
                if (item != null) {
                    final String dataSource = item.getString("dataSource");
                    startText.setVisibility("alimama".equals(dataSource)?View.VISIBLE:View.GONE);
                }
            }

            // Items flagged isMama get a second label found by its "mamaAdIcon" tag; it is added
            // only when missing, so a reused view never gets two, and it sits 4dp from the left
            // against 12dp for the first label.
            if (item != null && item.getBooleanValue("isMama")) {
                isMama = true;
                int mamaAdIconIndex = findMamaAdIconIndex(view);
                if (mamaAdIconIndex < 0) {// 插入mama标签
                    final GradientDrawable background = new GradientDrawable();
                    background.setCornerRadius(UIUtils.dip2px(2));
                    background.setColor(Color.parseColor("#16000000"));
                    final TextView textView = new TextView(container.getContext());
                    textView.setTag("mamaAdIcon");
                    final int gap = UIUtils.dip2px(2);
                    textView.setPadding(gap, 0, gap, 0);
                    textView.setBackground(background);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(UIUtils.dip2px(4));
                    textView.setText("广告");
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    layoutParams.leftMargin = UIUtils.dip2px(4);
                    layoutParams.bottomMargin = UIUtils.dip2px(4);
                    view.addView(textView, layoutParams);
                }
            }
        }
        if (!isMama) {
            int mamaAdIconIndex = findMamaAdIconIndex(view);
            if (mamaAdIconIndex >= 0) {// 去除mama标签
                view.removeViewAt(mamaAdIconIndex);
            }
        }

        // currentPosition stores the real index, not the pager position, matching the modulo value
        // that destroyItem compares against.
        container.addView(view);
        currentPosition = currentRealPos;
        return view;
    }

    /**
     * 更新(重新加载)数据
     */
    public void setData(JSONArray jsonArrayData) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, jsonArrayData});
            return;
        }
        // An empty array returns early and keeps the old items; nothing in this method notifies
        // the pager of the change.
        if (jsonArrayData.isEmpty()) {
            return;
        }
        items.clear();
        for (int i = 0; i < jsonArrayData.size(); i++) {
            items.add(jsonArrayData.getJSONObject(i));
        }
        ISurgeon padSurgeon = $surgeonFlag;
        // When this key is supported, the dispatch runs in place of the padding step below.
        if (InstrumentAPI.support(padSurgeon, "1")) {
            padSurgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (items != null && items.size() != 0 && items.size() == 2) {
            // 只有两个元素的时候, 补齐到4个元素
            items.add(items.get(0));
            // [A, B] becomes [A, B, A, B], so the real count is 4 and the positions passed to
            // listeners can be 2 or 3 for the copies.
            items.add(items.get(1));
        }
    }

    /**
     * Adapter点击监听器
     */
    public interface OnItemViewClickListener {
        /**
         * realPos is an index into the item list, which may be padded, so the same ad can report
         * two different indexes.
         */
        void onItemViewClick(int realPos);
    }

    /**
     * 设置Item点击监听器
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener set here runs before the item listener and before the page opens.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, listener});
            return;
        }
        this.clickListener = listener;
    }
    /**
     * Nullable; passing null stops the realPos callback while navigation goes on.
     */
    public void setItemViewClickListener(@Nullable OnItemViewClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, listener});
            return;
        }
        this.itemViewClickListener = listener;
    }

    /*-----------------------------Private Methods------------------------------*/

    /**
     * 绑定点击跳转事件, 并进行SPM打点
     */
    private void bindItemClick(final View view, final String href, String spm, final String trackName, final String trackArgs, final int realPos) {

        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, view, href, spm, trackName, trackArgs, realPos});
            return;
        }

        // Null, malformed or non-object trackArgs, whether it throws or returns null, ends up as
        // an empty JSONObject, so the click and exposure code always receive an object.
        JSONObject trackArgsJson = null;
        try {
            trackArgsJson = JSON.parseObject(trackArgs);
        } catch (Throwable ignored) {
        }
        if (trackArgsJson == null) {
            trackArgsJson = new JSONObject();
        }
        final JSONObject finalTrackArgsJson = trackArgsJson;
        // On click, the plain listener runs first, then the item listener with realPos, then the
        // page is opened through ZenvelixOpenPageHelper with href and the tracking values.
        view.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon clickSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(clickSurgeon, "1")) {
                    clickSurgeon.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(realPos);
                }
                final Context ctx = v.getContext();
                ZenvelixOpenPageHelper.openPageWithProps(
                        v, ctx,
                        href, trackName, spm, finalTrackArgsJson);
            }
        });
        // Exposure is reported only when trackName is non-empty, and it runs each time a page is
        // bound, so an item built again is reported again.
        if (TextUtils.isEmpty(trackName)) return;
        ExposureUtils.reportExposure(spm, view, trackArgsJson);
    }

    /**
     * 找到Mama标签的位置, 没有返回-1
     */
    private int findMamaAdIconIndex(ViewGroup view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (int) surgeon.surgeon$dispatch("6", new Object[]{this, view});
        }
        // The scan returns the first child tagged "mamaAdIcon" or -1, which the callers use to
        // decide whether to add or remove the label.
        final int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object tag = view.getChildAt(i).getTag();
            if ("mamaAdIcon".equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取原来的数据个数
     */
    private int getRealCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (int) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Counts the padded list that setData built, not the raw input, and is the divisor for
        // every position mapping in this adapter.
        return items == null ? 0 : items.size();
    }

}
