/*
 * Lays out up to fifteen entry items from a JSON array as three horizontal rows of at most five,
 * inside a vertical container that fills this FrameLayout. The constructor stores the config,
 * builds the container and the three row layouts, then calls the subclass's makeupRows to place
 * the rows and attach the container. setData sends each item by position to a row-specific
 * abstract method. Subclasses implement those methods with the shared small or big item helpers,
 * which reuse existing child views where they can. Highlight tags are added directly to this
 * FrameLayout, on top of the rows, at margins derived from the config.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview.BaseEntryItemView;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview.BigEntryItemView;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview.SmallEntryItemView;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.tagview.LongTagView;

import mivevan.android.uniapi.UniApi;

import app.util.RunnableDispatcher;

public abstract class ZenvelixHomeMainEntryBaseItemView extends FrameLayout {

    /**
     * Row number passed by subclasses as lineIndex for the first row; later rows use DEFAULT_INDEX
     * + 1 and + 2.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Item cap equal to three rows of MAX_GROUP_ITEM_COUNT; setData ignores items past this
     * position.
     */
    protected final int MAX_ITEM_COUNT = 15;
    protected final int MAX_GROUP_ITEM_COUNT = 5;
    protected EntryItemViewConfig mConfig;
    protected LinearLayout mContainer;
    protected LinearLayout group1;
    protected LinearLayout group2;
    protected LinearLayout group3;
    /**
     * Context kept from construction and used when building highlight tags.
     */
    private Context mContext;

    public ZenvelixHomeMainEntryBaseItemView(@NonNull Context context, EntryItemViewConfig config) {
        super(context);
        mConfig = config;
        mContext = context;
        // Order matters: mConfig must be set before initView reads its paddings, and initView must
        // create the rows before makeupRows attaches them.
        initView(context);
        makeupRows(context);
    }

    /**
     * Creates the container and the three rows but does not attach them; makeupRows in each
     * subclass decides their arrangement and heights.
     */
    protected void initView(Context context) {
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        // This top padding is added again to every tag's top margin in addHighLightTag so tags
        // line up with the padded rows.
        mContainer.setPadding(0, mConfig.topPadding, 0, 0);
        group1 = new LinearLayout(context);
        group2 = new LinearLayout(context);
        group3 = new LinearLayout(context);
        group1.setPadding(mConfig.pagerHorizontalPadding, 0, mConfig.pagerHorizontalPadding, 0);
        group2.setPadding(mConfig.pagerHorizontalPadding, 0, mConfig.pagerHorizontalPadding, 0);
        group3.setPadding(mConfig.pagerHorizontalPadding, 0, mConfig.pagerHorizontalPadding, 0);
    }

    abstract void makeupRows(Context context);

    /**
     * A null or empty array is logged and leaves the current views unchanged. Otherwise item i
     * goes to row i / 5 at slot i % 5. After each item, that row is trimmed to the number of items
     * it will hold. Example: 7 items give size 7, so row one keeps 5, row two keeps min(5, 7 - 5)
     * = 2, and row three is cleared when item 6 is handled.
     */
    public void setData(JSONArray items) {
        if (items == null || items.isEmpty()) {
            UniApi.getLogger().e("ZenvelixHomeMainEntryView", "no data");
            return;
        }
        int size = Math.min(items.size(), MAX_ITEM_COUNT);
        // Position of the last item that will be shown; reaching it triggers clearing of the rows
        // below it.
        int lastPos = size - 1;
        for (int i = 0; i < items.size(); i++) {
            if (i >= MAX_ITEM_COUNT) {
                break;
            } else {
                // A failing item is logged and skipped while the loop continues. If the skipped
                // item is the one at lastPos, the clearing of the following rows for that item is
                // skipped too.
                try {
                    JSONObject jsonObject = items.getJSONObject(i);
                    if (i < MAX_GROUP_ITEM_COUNT) {
                        updateOrAddEntryItemViewInRowOne(group1, i, jsonObject);
                        // Trims leftovers from an earlier, longer data set. With 3 items, the
                        // limit is min(5, 3) = 3, so the extra children of a previous five-item
                        // row are removed on the first pass.
                        checkAndRemove(group1, Math.min(MAX_GROUP_ITEM_COUNT, size));
                        // the rows after the last filled one are emptied
                        if (i == lastPos) {
                            group2.removeAllViews();
                            group3.removeAllViews();
                        }
                    } else if (i < 2 * MAX_GROUP_ITEM_COUNT) {
                        updateOrAddEntryItemViewInRowTwo(group2, i - MAX_GROUP_ITEM_COUNT, jsonObject);
                        checkAndRemove(group2, Math.min(MAX_GROUP_ITEM_COUNT, size - MAX_GROUP_ITEM_COUNT));
                        if (i == lastPos) {
                            group3.removeAllViews();
                        }
                    } else {
                        updateOrAddEntryItemViewInRowThree(group3, i - 2 * MAX_GROUP_ITEM_COUNT, jsonObject);
                        checkAndRemove(group3, Math.min(MAX_GROUP_ITEM_COUNT, size - 2 * MAX_GROUP_ITEM_COUNT));
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("ZenvelixHomeMainEntryView", e);
                }
            }
        }
    }

    /**
     * Removes every child from position leastNum onward. Example: 5 children with leastNum 2
     * removes 3 views starting at index 2. Nothing happens when the row already has leastNum
     * children or fewer.
     */
    protected void checkAndRemove(@NonNull LinearLayout viewGroup, int leastNum) {
        if (viewGroup.getChildCount() > leastNum) {
            viewGroup.removeViews(leastNum, viewGroup.getChildCount() - leastNum);
        }
    }

    abstract void updateOrAddEntryItemViewInRowOne(@NonNull LinearLayout viewGroup, int index, JSONObject jsonObject);

    abstract void updateOrAddEntryItemViewInRowTwo(@NonNull LinearLayout viewGroup, int index, JSONObject jsonObject);

    abstract void updateOrAddEntryItemViewInRowThree(@NonNull LinearLayout viewGroup, int index, JSONObject jsonObject);

    /**
     * Reuses the child at index when it is already a SmallEntryItemView. Otherwise a new one is
     * created: it is appended when index is past the last child, or it replaces a child of another
     * type, which is removed first. Either way the view's setData receives the item.
     */
    protected void updateOrAddSmallEntryItemView(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        BaseEntryItemView entryItemView;
        if (index >= viewGroup.getChildCount()) {
            entryItemView = new SmallEntryItemView(getContext(), mConfig);
            viewGroup.addView(entryItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            View childAt = viewGroup.getChildAt(index);
            if (!(childAt instanceof SmallEntryItemView)) {
                entryItemView = new SmallEntryItemView(getContext(), mConfig);
                viewGroup.removeViewAt(index);
                viewGroup.addView(entryItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                entryItemView = (SmallEntryItemView) viewGroup.getChildAt(index);
            }
        }
        entryItemView.setData(data);
    }

    /**
     * Same reuse rule as the small variant, but for BigEntryItemView children.
     */
    protected void updateOrAddBigEntryItemView(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        BaseEntryItemView entryItemView;
        if (index >= viewGroup.getChildCount()) {
            entryItemView = new BigEntryItemView(getContext(), mConfig);
            viewGroup.addView(entryItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            View childAt = viewGroup.getChildAt(index);
            if (!(childAt instanceof BigEntryItemView)) {
                entryItemView = new BigEntryItemView(getContext(), mConfig);
                viewGroup.removeViewAt(index);
                viewGroup.addView(entryItemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                entryItemView = (BigEntryItemView) viewGroup.getChildAt(index);
            }
        }
        entryItemView.setData(data);
    }

    /**
     * Negative indexes and empty or null texts add no tag. The tag's vertical offset is the
     * config's smallPadding.
     */
    protected void addBigEntryHighLightTag(int index, String longCorner) {
        if (index >= 0 && !TextUtils.isEmpty(longCorner)) {
            addHighLightTag(index, mConfig.smallPadding, longCorner);
        }
    }

    abstract void addSmallEntryHighLightTag(int index, int lineIndex, String longCorner);

    /**
     * The first slot's tag is pinned to the top-left. The tags of other slots are anchored to the
     * right edge, with a right margin that counts the item widths to their right. Example: index 4
     * gives pagerHorizontalPadding plus UnitUtils.toPx(mContext, 14); index 1 adds 3 * itemWidth
     * to that. The expression assumes five slots per row.
     */
    protected void addHighLightTag(int index, int topMargin, String maskText) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index == 0) {
            params.leftMargin = 0;
            params.topMargin = topMargin + mConfig.topPadding;
            params.gravity = Gravity.START | Gravity.TOP;
        } else {
            params.rightMargin = mConfig.pagerHorizontalPadding + (4 - index) * mConfig.itemWidth + UnitUtils.toPx(mContext, 14);
            params.topMargin = topMargin + mConfig.topPadding;
            params.gravity = Gravity.END | Gravity.TOP;
        }
        LongTagView tagView = new LongTagView(mContext, mConfig);
        tagView.setData(maskText);
        // Added after the container, so the tag is drawn above the entry rows.
        addView(tagView, params);
        // Schedules a RunnableDispatcher built on the tag to run on the tag's message queue after
        // 3000 ms.
        tagView.postDelayed(new RunnableDispatcher(tagView), 3000L);
    }
}
