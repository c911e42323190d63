package com.taobao.trip.commonbusiness.ui.crosssale.realtrack;

import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingCardItem;
import com.taobao.trip.commonbusiness.ui.crosssale.model.CrossMarketingTabItem;

/**
 * The callbacks its implementers receive.
 */
public interface ITrackDataConverter<T0> {

    TrackData converter(CrossMarketingCardItem crossMarketingCardItem2);

    TrackData converter(CrossMarketingTabItem item);
}
