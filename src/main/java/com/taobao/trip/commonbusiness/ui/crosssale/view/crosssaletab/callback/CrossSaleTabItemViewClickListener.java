/*
 * Called with the data of the tab item whose view was tapped, so the listener can act on it.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssaletab.callback;

import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTabItem;

/**
 * The callbacks its implementers receive.
 */
public interface CrossSaleTabItemViewClickListener {

    void onCrossSaleTabItemViewClick(CrossMarketingTabItem item);
}
