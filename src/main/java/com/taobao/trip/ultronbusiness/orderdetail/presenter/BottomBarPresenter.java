package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.ButtonModel;
import com.taobao.trip.ultronbusiness.orderdetail.model.global.CommonButtonModel;

import java.util.Objects;

public class BottomBarPresenter {
    private static transient ISurgeon $surgeonFlag;

    static void onContactZenvelixAction(BottomBarPresenter presenter, ButtonModel model) {
        Objects.requireNonNull(null);
        throw null;
    }

    static void onNormalOperationAction(BottomBarPresenter presenter, CommonButtonModel model) {
        Objects.requireNonNull(null);
        throw null;
    }

    static void onContactShopAction(BottomBarPresenter presenter) {
        Objects.requireNonNull(null);
        throw null;
    }

    /**
     * Hands a tap on a bottom-list button to $surgeonFlag under key "8", with the presenter,
     * position and whole model. A null presenter throws NullPointerException before that check.
     */
    static void onBottomButtonClick(BottomBarPresenter presenter, int position, CommonButtonModel buttonModel) {
        Objects.requireNonNull(presenter);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{presenter, position, buttonModel});
        }
    }

    /**
     * The button action is carried out through $surgeonFlag under key "9", with this presenter and
     * the chosen button model.
     */
    final void performButtonAction(final ButtonModel btnModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            throw null;
        }
        surgeon.surgeon$dispatch("9", new Object[]{this, btnModel});
    }
}
