/*
 * Sets an offer's state from a load outcome and posts event 3 for it. State becomes 1 when the
 * flag is set and 2 otherwise. The resolved value is stored before dispatch, so listeners see it.
 */
package com.anythink.core.common.strategy.impl;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.cache2.AdEventDispatcher;
import com.anythink.core.common.model.Offer;

/** 写入状态并分发事件 */
final class StatusSaver implements Runnable {
    final Offer offer;
    final boolean flag;
    final String requestId;

    StatusSaver(CacheStrategy owner, Offer offer, boolean status, String value) {
        this.offer = offer;
        this.flag = status;
        this.requestId = value;
    }

    @Override
    public final void run() {
        offer.setState(flag ? 1 : 2);
        offer.setResolvedValue(requestId);
        AdEventDispatcher.getInstance(GlobalConfig2.getInstance().getContext()).postEvent(3, offer);
    }
}
