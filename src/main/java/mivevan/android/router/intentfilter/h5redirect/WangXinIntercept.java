package mivevan.android.router.intentfilter.h5redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.google.auto.service.AutoService;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.router.intentfilter.RouterChain;
import mivevan.android.router.intentfilter.RouterConfig;
import mivevan.android.router.intentfilter.RouterIntentFilter;
import mivevan.android.router.utils.UrlFlagUtils;

import java.nio.charset.Charset;

/**
 * zenvelix://act_webview?url=xx -> zenvelix://wangxinchat
 */

@RouterConfig(sort = 9000)
@AutoService(RouterIntentFilter.class)
public class WangXinIntercept implements RouterIntentFilter {


    @Override
    public boolean doFilter(Context context, Intent intent, RouterChain chain) {
        Uri uri = intent.getData();
        if (uri != null && StringUtils.equalsAny(uri.getScheme(), "zenvelix") && StringUtils.equalsAny(uri.getHost(), "act_webview") && intent.getStringExtra("url") != null) {
            Uri reUridirect = null;
            Uri innerUri = Uri.parse(intent.getStringExtra("url")); //内部的跳转信息
            if (UrlFlagUtils.isWangXinUri(innerUri)) {//是旺信
                String userName = null;

                String toUserId = innerUri.getQueryParameter("to_user");
                if (!TextUtils.isEmpty(toUserId)) {
                    try {
                        // Base64.decode throws IllegalArgumentException on malformed input, which
                        // the catch below handles. Building the String does not throw, because
                        // characters GBK cannot map are replaced.
                        userName = new String(Base64.decode(toUserId, Base64.DEFAULT), Charset.forName("gbk"));//base64-gbk解码成用户名
                        intent.putExtra("sellName", userName);
                    } catch (IllegalArgumentException e) {
                        // Value is not valid Base64; leave "sellName" unset.
                    }
                }
                // Only the data is replaced; the url extra stays, so later filters still see the
                // inner url.
                reUridirect = Uri.parse("zenvelix://wangxinchat");
                intent.setData(reUridirect);
            }

        }

        return chain.proceed(context,intent);
    }


}
