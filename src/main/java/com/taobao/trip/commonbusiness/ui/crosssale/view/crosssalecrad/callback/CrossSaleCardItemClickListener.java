/*
 * Called with the tapped card item; a CrossMarketingCardItem2 also fits, since it extends that
 * type.
 */
package com.taobao.trip.commonbusiness.ui.crosssale.view.crosssalecrad.callback;

import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem;

/**
 * The callbacks its implementers receive.
 */
public interface CrossSaleCardItemClickListener {

    void onItemClick(CrossMarketingCardItem item);
}
