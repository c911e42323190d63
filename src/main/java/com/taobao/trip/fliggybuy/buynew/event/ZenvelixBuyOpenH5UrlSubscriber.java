/*
 * Opens a web page from a trade event: extra parameter 1 is taken as a URL and, unless it is null
 * or empty, passed under "url" to the "act_webview" page.
 */
package com.taobao.trip.fliggybuy.buynew.event;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.taobao.trip.common.app.router.NavHelper;

import app.util.StringBundleFactory;

public class ZenvelixBuyOpenH5UrlSubscriber extends BaseSubscriber {
    @Override
    protected void onHandleEvent(TradeEvent event) {
        String url = (String) getExtraParams(1);
        if (TextUtils.isEmpty(url)) return;
        Bundle param = StringBundleFactory.stringBundle("url", url);
        NavHelper.gotoPage(event.b(), "act_webview", param);
    }
}
