/*
 * Large tile layout: the highlight fills the page item size, the icon spans itemWidth, the title
 * sits below the icon, and the tag is pushed down by extraOffset.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

public class BigEntryItemView extends BaseEntryItemView {
    private static transient ISurgeon $surgeonFlag;
    public BigEntryItemView(@NonNull Context context, EntryItemViewConfig config) {
        super(context, config);
        // Replaces the title text size that the base constructor set from config.iconBottomMargin.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,config.iconTopMargin);
    }

    @Override
    LayoutParams getHighLightBackgroundSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (LayoutParams) surgeon.surgeon$dispatch("4", new Object[]{this, context});
        }
        // Sized to pageItemWidth by pageItemHeight, unlike the small variant, which uses the large
        // item dimensions.
        return new LayoutParams(mConfig.pageItemWidth, mConfig.pageItemHeight);
    }

    @Override
    LayoutParams getIconSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LayoutParams) surgeon.surgeon$dispatch("1", new Object[]{this, context});
        }
        // itemSpacing is the icon height here, and getTitleSize uses the same value as the title's
        // offset.
        return new LayoutParams(mConfig.itemWidth, mConfig.itemSpacing);
    }


    @Override
    LayoutParams getTagSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LayoutParams) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With wrap-content size and no side margin, the base class centers the tag horizontally,
        // extraOffset below the top.
        lp.topMargin = mConfig.extraOffset;
        return lp;
    }

    @Override
    LayoutParams getTitleSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (LayoutParams) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        LayoutParams lp = new LayoutParams(mConfig.itemWidth, mConfig.textHeight);
        // Places the title just past the icon, e.g. itemSpacing 100 and divider 8 give a top
        // margin of 108, eight pixels below a 100-pixel icon.
        lp.topMargin = mConfig.itemSpacing + mConfig.divider;
        return lp;
    }

}
