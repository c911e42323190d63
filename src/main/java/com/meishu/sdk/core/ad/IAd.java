/*
 * Contract for a loaded ad, typed by its interaction listener: callers attach or read the
 * listener, fetch a possibly null view, check validity, read touch data and the result bean, and
 * get the ISBidding members.
 */
package com.meishu.sdk.core.ad;

import android.view.View;

import androidx.annotation.Nullable;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.s2s.ISBidding;
import com.meishu.sdk.core.utils.ResultBean;

public interface IAd<T extends InteractionListener> extends ISBidding {

    void setInteractionListener(T interactionListener);

    T getInteractionListener();

    @Nullable
    View getAdView();

    boolean isAdValid();

    TouchData getTouchData();

    ResultBean getData();
}
