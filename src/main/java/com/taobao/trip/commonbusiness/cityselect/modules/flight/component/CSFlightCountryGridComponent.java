/*
 * Adapts the base grid to a country section whose first cell spans two columns. The span lookup
 * widens position 0, and the decoration gives a left gap only to cells that don't start a row.
 * Each bind also stores the section title as the group title and resets the grid's margins.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.flight.component;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonbusiness.cityselect.data.net.CityListResponseData;
import com.taobao.trip.commonbusiness.cityselect.ui.component.CSGridComponent;
import com.taobao.trip.commonui.util.UIUtils;

public class CSFlightCountryGridComponent extends CSGridComponent {

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(final int spanCount, final int itemMargin) {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int childPosition = parent.getChildAdapterPosition(view);
                // Because cell 0 takes two spans, cell p (p ≥ 1) lands in column (p + 1) %
                // spanCount. With 4 columns, cells 3 and 7 start their rows and get no left gap.
                if (childPosition == 0) {
                    outRect.left = 0;
                } else if (childPosition == 1) {
                    outRect.left = itemMargin;
                } else if ((childPosition + 1) % spanCount == 0) {
                    outRect.left = 0;
                } else {
                    outRect.left = itemMargin;
                }
            }
        };
    }

    @Override
    protected int getMaxNumOffset() {
        return 1;
    }

    @Override
    protected GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 2 : 1;
            }
        };
    }

    @Override
    public void onBindData(CityListResponseData.CitySectionData sectionData, int index) {
        super.onBindData(sectionData, index);
        mGroupTitle = sectionData.title;

        // The grid's layout params are rebuilt on every bind with 12dp above and 24dp below,
        // replacing whatever the layout or the super call set.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = UIUtils.dip2px(12.0F);
        layoutParams.bottomMargin = UIUtils.dip2px(24.0F);
        mRecyclerView.setLayoutParams(layoutParams);
    }
}
