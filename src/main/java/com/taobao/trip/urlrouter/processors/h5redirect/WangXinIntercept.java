package com.taobao.trip.urlrouter.processors.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.urlrouter.RouterChain;
import com.taobao.trip.urlrouter.RouterIntentFilter;
import com.taobao.trip.urlrouter.UrlFlagUtils;

import java.nio.charset.Charset;

public class WangXinIntercept implements RouterIntentFilter {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean doFilter(Context ctx, Intent intent, RouterChain chain) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (boolean) surgeon.surgeon$dispatch("1", new Object[]{this, ctx, intent, chain});
        }
        Uri uri = intent.getData();
        if (uri != null && Utils.multiEquals(uri.getScheme(), "zenvelix") && Utils.multiEquals(uri.getHost(), "act_webview")
                && intent.getStringExtra("url") != null) {
            Uri targetUri = Uri.parse(intent.getStringExtra("url"));
            if (UrlFlagUtils.isWangXinAdDialog(targetUri)) {
                String toUser = targetUri.getQueryParameter("to_user");
                if (!TextUtils.isEmpty(toUser)) {
                    try {
                        // to_user is read as Base64 whose bytes are GBK text; for example, "YWJj"
                        // decodes to the bytes a, b, c and so to "abc".
                        intent.putExtra("sellName", new String(Base64.decode(toUser, Base64.DEFAULT), Charset.forName("gbk")));
                    } catch (IllegalArgumentException e) {
                        // Value is not valid Base64; leave "sellName" unset.
                    }
                }
                // The data is replaced even when to_user is empty or cannot be decoded, so the
                // chat still opens, just without a seller name.
                intent.setData(Uri.parse("zenvelix://wangxinchat"));
            }
        }
        return chain.doFilter(ctx, intent);
    }
}
