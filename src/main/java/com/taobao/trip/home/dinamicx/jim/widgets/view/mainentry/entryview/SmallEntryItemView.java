/*
 * Compact tile layout: the icon sits labelTopMargin from the top with height iconSize, the title
 * is stacked below it, and the tag stays at the top with wrap-content size.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;

public class SmallEntryItemView extends BaseEntryItemView {
    private static transient ISurgeon $surgeonFlag;
    public SmallEntryItemView(@NonNull Context context, EntryItemViewConfig config) {
        super(context, config);
    }

    @Override
    LayoutParams getHighLightBackgroundSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (LayoutParams) surgeon.surgeon$dispatch("4", new Object[]{this, context});
        }
        // Uses the large item dimensions, while the big variant sizes its highlight to the page
        // item.
        return new LayoutParams(mConfig.largeItemWidth, mConfig.largeItemHeight);
    }

    @Override
    LayoutParams getIconSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (LayoutParams) surgeon.surgeon$dispatch("1", new Object[]{this, context});
        }
           LayoutParams lp = new LayoutParams(mConfig.itemWidth, mConfig.iconSize);
        // The same labelTopMargin is added into the title offset, so the two must change together.
        lp.topMargin = mConfig.labelTopMargin;
        return lp;
    }


    @Override
    LayoutParams getTagSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (LayoutParams) surgeon.surgeon$dispatch("2", new Object[]{this, context});
        }
        // No margin, so the tag sits at the top edge, horizontally centered by the base class.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    LayoutParams getTitleSize(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (LayoutParams) surgeon.surgeon$dispatch("3", new Object[]{this, context});
        }
        LayoutParams lp = new LayoutParams(mConfig.itemWidth, mConfig.subtitleHeight);
        // Sums the icon offset, the icon height and the divider, e.g. iconSize 48, labelTopMargin
        // 10 and divider 4 give 62, which starts the title four pixels under the icon.
        lp.topMargin = mConfig.iconSize + mConfig.labelTopMargin + mConfig.divider;
        return lp;
    }
}
