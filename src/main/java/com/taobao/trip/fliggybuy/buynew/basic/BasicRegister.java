/*
 * Binds six component type names to the CREATOR factories of their view holders, all in one
 * initCreators override that calls addCreator once per name.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyItemTipsView;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyMiniBuildLoadingViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyPointView;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuyPromotionViewHolder;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixBuySwitchView;
import com.taobao.trip.fliggybuy.buynew.basic.viewholder.ZenvelixPromotionGiftView;
import com.taobao.trip.fliggybuy.buynew.internal.Register;

/**
 * Each addCreator call pairs a string key with a creator; a new holder type is added here by one
 * more such call.
 */
public class BasicRegister extends Register {
    @Override
    public void initCreators() {
        addCreator("zenvelixItemTips", ZenvelixBuyItemTipsView.CREATOR);
        addCreator("zenvelixSwitch", ZenvelixBuySwitchView.CREATOR);
        addCreator("zenvelixPoint", ZenvelixBuyPointView.CREATOR);
        addCreator("zenvelixPromotionGift", ZenvelixPromotionGiftView.CREATOR);
        addCreator("zenvelixPromotion", ZenvelixBuyPromotionViewHolder.CREATOR);

        addCreator("zenvelixBuyMiniPageLoading", ZenvelixBuyMiniBuildLoadingViewHolder.CREATOR);
    }

}
