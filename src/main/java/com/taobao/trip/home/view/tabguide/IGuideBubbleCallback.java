/*
 * Receives taps from the destination guide bubble. The model passed is null if the bubble has
 * never been given valid guide data.
 */
package com.taobao.trip.home.view.tabguide;

import androidx.annotation.Nullable;

import com.taobao.trip.home.innertab.destination.model.DestIdModel;

public interface IGuideBubbleCallback {
    /**
     * 点击关闭按钮
     */
    void onCloseClicked(@Nullable DestIdModel target);

    /**
     * 点击气泡
     */
    void onBubbleClicked(@Nullable DestIdModel target);
}
