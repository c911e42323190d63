/*
 * Arranges a layout with a row of big entries on top and two rows of small entries beneath. The
 * second row sits inside a frame, drawn over a divider image. Every item carrying a "longCorner"
 * key also gets a highlight tag positioned for its row.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

public class ZenvelixHomeMainEntryItemView1 extends ZenvelixHomeMainEntryBaseItemView {
    public ZenvelixHomeMainEntryItemView1(@NonNull Context context, EntryItemViewConfig config) {
        super(context, config);
    }

    @Override
    void makeupRows(Context context) {
        // The first row's height comes from cardWidth, not cardHeight. Tag offsets for the lower
        // rows in addSmallEntryHighLightTag start from this same value.
        mContainer.addView(group1, ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardWidth);
        // Frame that holds both the divider image and the second row, so that the row can overlap
        // the line.
        FrameLayout lineWrap = new FrameLayout(context);
        mContainer.addView(lineWrap, ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        mContainer.addView(group3, ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        ZenvelixImageView lineImage = new ZenvelixImageView(context);
        lineImage.setScaleType(ImageView.ScaleType.FIT_XY);
        lineImage.setImageUrl("https://images.example/entry/divider-line.png");
        int lineImageHeight = UnitUtils.toPx(context, 3);
        int lineImageWidth = UnitUtils.toPx(context, 630);
        // Divider measured with UnitUtils.toPx(context, 630) by UnitUtils.toPx(context, 3),
        // centered horizontally, and pushed down by rowSpacing inside the frame.
        FrameLayout.LayoutParams lineLayouParams = new FrameLayout.LayoutParams(lineImageWidth, lineImageHeight);
        lineLayouParams.gravity = Gravity.CENTER_HORIZONTAL;
        lineLayouParams.topMargin = mConfig.rowSpacing;
        lineWrap.addView(lineImage, lineLayouParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mConfig.cardHeight);
        // Added after the image, so the second row's items draw above the divider. It has the same
        // height as the frame that holds it.
        lineWrap.addView(group2, params);
        addView(mContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    void updateOrAddEntryItemViewInRowOne(@NonNull LinearLayout viewGroup, int index, JSONObject data) {
        updateOrAddBigEntryItemView(viewGroup, index, data);
        // A tag is added on every call whose item has this key. A null value is passed on and
        // filtered out by the empty-text check.
        if (data.containsKey("longCorner")) {
            addBigEntryHighLightTag(index, data.getString("longCorner"));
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
            // Offsets start below the first row. Example: lineIndex 1 gives cardWidth, and
            // lineIndex 2 gives cardWidth + cardHeight. The base class then adds topPadding.
            int topMargin = mConfig.cardWidth + (lineIndex - 1) * mConfig.cardHeight;
            super.addHighLightTag(index, topMargin, longCorner);
        }
    }
}
