/*
 * Stacks three equal rows of small entries, each cardHeight tall, with the first row pushed down
 * by mediumPadding. Every item carrying a "longCorner" key gets a highlight tag whose top offset
 * is computed from its row number, so the tag lines up with that row.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

public class ZenvelixHomeMainEntryItemView2 extends ZenvelixHomeMainEntryBaseItemView {
    public ZenvelixHomeMainEntryItemView2(@NonNull Context context, EntryItemViewConfig config) {
        super(context, config);
    }

    @Override
    void makeupRows(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        // Only the first row gets this gap; addSmallEntryHighLightTag adds the same mediumPadding
        // so tag offsets match.
        layoutParams.topMargin = mConfig.mediumPadding;
        mContainer.addView(group1, layoutParams);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        mContainer.addView(group2, layoutParams);
        mContainer.addView(group3, ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        addView(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    void updateOrAddEntryItemViewInRowOne(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        updateOrAddSmallEntryItemView(viewGroup, index, data);
        // Row one passes DEFAULT_INDEX (0) as its row number, so its tag offset is mediumPadding
        // alone.
        if (data.containsKey("longCorner")) {
            addSmallEntryHighLightTag(index, DEFAULT_INDEX, data.getString("longCorner"));
        }
    }

    @Override
    void updateOrAddEntryItemViewInRowTwo(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        updateOrAddSmallEntryItemView(viewGroup, index, data);
        if (data.containsKey("longCorner")) {
            addSmallEntryHighLightTag(index, DEFAULT_INDEX + 1, data.getString("longCorner"));
        }
    }

    @Override
    void updateOrAddEntryItemViewInRowThree(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        updateOrAddSmallEntryItemView(viewGroup, index, data);
        if (data.containsKey("longCorner")) {
            addSmallEntryHighLightTag(index, DEFAULT_INDEX + 2, data.getString("longCorner"));
        }
    }

    @Override
    void addSmallEntryHighLightTag(int index, int lineIndex, String longCorner) {
        if (index >= 0 && lineIndex >= 0 && !TextUtils.isEmpty(longCorner)) {
            // Example: lineIndex 0, 1 and 2 give mediumPadding, mediumPadding + cardHeight and
            // mediumPadding + 2 * cardHeight. The base class then adds topPadding.
            int topMargin = mConfig.mediumPadding + lineIndex * mConfig.cardHeight;
            super.addHighLightTag(index, topMargin, longCorner);
        }
    }
}
