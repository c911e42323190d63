package com.taobao.trip.ultronbusiness.orderdetail.presenter;

import com.alibaba.surgeon.bridge.ISurgeon;

import java.util.Objects;

public class FloatingLayerPresenter {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Both FloatingLayerPresenter$1 and FloatingLayerPresenter$2 route their clicks here.
     */
    static void onLayerButtonClick(FloatingLayerPresenter presenter) {
        Objects.requireNonNull(null);
        throw null;
    }
}
