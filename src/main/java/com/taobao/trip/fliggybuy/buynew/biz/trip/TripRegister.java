/*
 * Maps four component keys to the creators that build their view holders. The mapping applies only
 * when the presenter's business type is trip. The contact key reuses the shared
 * ZenvelixContactAddView creator rather than a trip-specific holder.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip;

import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixContactAddView;
import com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder.FTripBottomTipsHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder.FTripRentCarDetailInfoHolder;
import com.taobao.trip.fliggybuy.buynew.biz.trip.viewholder.FTripTraveldetailskipHolder;
import com.taobao.trip.fliggybuy.buynew.internal.Register;

public class TripRegister extends Register {
    @Override
    public void initCreators() {
        addCreator("zenvelixTripBottomTips", FTripBottomTipsHolder.holderCreator);
        addCreator("zenvelixRentCarDetailInfo", FTripRentCarDetailInfoHolder.holderCreator);
        addCreator("zenvelixContact", ZenvelixContactAddView.CREATOR);
        addCreator(
                "zenvelixTripDateSku",
                FTripTraveldetailskipHolder.CREATOR);
    }

    @Override
    protected boolean canRegister(ZenvelixBuyPresenter presenter) {
        return BizTypeUtils.isTrip(presenter.getBizType());
    }
}
