/*
 * Lays out one or two cross-sale items side by side in a horizontal row, each as a
 * CrossSaleTabSingleItemView with its own click callback. Both children are always built and added
 * with equal weight. The second child is hidden when it has no item, so the first then takes the
 * full width.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab;

import android.content.Context;
import android.widget.LinearLayout;

import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTabItem;
import com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab.callback.CrossSaleTabItemViewClickListener;

public class CrossSaleTabItemView extends LinearLayout {

    private CrossMarketingTabItem itemOne;
    private CrossMarketingTabItem itemTwo;
    private LinearLayout oneView;
    private LinearLayout twoView;
    private CrossSaleTabItemViewClickListener callbackOne;
    private CrossSaleTabItemViewClickListener callbackTwo;

    public CrossSaleTabItemView(Context context, CrossMarketingTabItem itemOne, CrossMarketingTabItem itemTwo,
                                CrossSaleTabItemViewClickListener callbackOne, CrossSaleTabItemViewClickListener callbackTwo) {
        super(context);
        this.itemOne = itemOne;
        this.callbackOne = callbackOne;
        this.itemTwo = itemTwo;
        this.callbackTwo = callbackTwo;
        setupViews(context);
    }


    /**
     * In the single-item form, itemTwo and callbackTwo stay null, so setupViews still builds a
     * second child but hides it.
     */
    public CrossSaleTabItemView(Context context, CrossMarketingTabItem itemOne,
                                CrossSaleTabItemViewClickListener callbackOne) {
        super(context);
        this.itemOne = itemOne;
        this.callbackOne = callbackOne;
        setupViews(context);
    }

    private void setupViews(Context context) {
        oneView = new CrossSaleTabSingleItemView(context, itemOne, callbackOne);
        twoView = new CrossSaleTabSingleItemView(context, itemTwo, callbackTwo);
        // A width of 0 with weight 1 splits the row's width evenly between the visible children.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
        addView(oneView, layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f);
        // Only the second child gets a 6dp left margin, converted to pixels by Utils.dip2px, which
        // leaves a gap between the two cells.
        layoutParams2.setMargins(Utils.dip2px(context, 6.f), 0, 0, 0);
        addView(twoView, layoutParams2);

        // The first child has no else branch: with a null itemOne it keeps its default visibility
        // and shows the inflated layout without item data.
        if (itemOne != null) {
            oneView.setVisibility(VISIBLE);
        }
        if( itemTwo != null){
            twoView.setVisibility(VISIBLE);
        } else {
            twoView.setVisibility(GONE);
        }
    }
}
