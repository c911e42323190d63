/*
 * Changes the inherited city grid for a country section so that the first cell spans two columns
 * and the others span one. Spacing uses left offsets only, matched to that uneven first row.
 * onBindData runs the parent bind first, then records the section title and gives the grid fixed
 * top and bottom margins. Each override routes to surgeon$dispatch when InstrumentAPI supports its
 * key.
 */
package com.taobao.trip.commonbusiness.cityselect.ui.component;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonui.util.UIUtils;

/**
 * 城市列表-国家网格
 */
public class CSCountryGridComponent extends CSGridComponent {

    private static transient ISurgeon $surgeonFlag;

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int itemMargin) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (RecyclerView.ItemDecoration) iSurgeon.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(spanCount), Integer.valueOf(itemMargin)});
        }
        // Because item 0 fills two slots, item p sits in slot p+1, so (p+1)%spanCount==0 marks the
        // first column of a later row, which gets no left gap. For example, with 4 columns, item 0
        // uses columns 0-1, items 1 and 2 get the gap, and item 3 starts row two at 0. Item 1
        // always gets the gap.
        return new RecyclerView.ItemDecoration() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (!InstrumentAPI.support(iSurgeon, "1")) {
                    int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                    if (childAdapterPosition == 0) {
                        rect.left = 0;
                    } else if (childAdapterPosition == 1) {
                        rect.left = itemMargin;
                    } else if ((childAdapterPosition + 1) % spanCount == 0) {
                        rect.left = 0;
                    } else {
                        rect.left = itemMargin;
                    }
                } else {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, rect, view, recyclerView, state});
                }
            }
        };
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (GridLayoutManager.SpanSizeLookup) iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i)});
        }
        // The double-width first cell is what shifts the later positions by one in the
        // decoration's row test.
        return new GridLayoutManager.SpanSizeLookup() {

            private static transient ISurgeon $surgeonFlag;

            @Override
            public int getSpanSize(int i) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    return ((Integer) iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(i)})).intValue();
                } else if (i == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        };
    }

    /**
     * The parent bind runs first, then new layout params replace any previous ones on the grid,
     * giving full width, wrap height, 12dp top and 24dp bottom margins.
     */
    @Override
    public void onBindData(CityListResponseData.CitySectionData citySectionData, int i) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            super.onBindData(citySectionData, i);
            this.mGroupTitle = citySectionData.title;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UIUtils.dip2px(12.0f);
            layoutParams.bottomMargin = UIUtils.dip2px(24.0f);
            this.mRecyclerView.setLayoutParams(layoutParams);
            return;
        }
        iSurgeon.surgeon$dispatch("2", new Object[]{this, citySectionData, Integer.valueOf(i)});
    }

    /**
     * Overrides the inherited offset with a fixed 1 for the parent grid's maximum-count handling.
     */
    @Override
    protected int getMaxNumOffset() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Integer) iSurgeon.surgeon$dispatch("4", new Object[]{this})).intValue();
        }
        return 1;
    }
}
