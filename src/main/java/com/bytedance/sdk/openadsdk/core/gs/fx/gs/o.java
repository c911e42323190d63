/*
 * Handles a sub-click on one DPA item by opening the target in e.r, which v resolves. The target
 * is opened either as a VIEW intent built from v.g's URL or through xb.e. A tri-state result
 * decides the return: null means the item has no usable target, false means an attempt failed, and
 * true also runs the two follow-up handlers from i. The setters supply the request code, ad info,
 * event tag and extra params that a() reads, and the three-argument constructor is the one that
 * sets i.
 */
package com.bytedance.sdk.openadsdk.core.gs.fx.gs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.a.gz;
import com.bytedance.sdk.openadsdk.core.gs.fx.fx_2;
import com.bytedance.sdk.openadsdk.core.gs.fx.u_2;
import com.bytedance.sdk.openadsdk.core.xb;
import com.bytedance.sdk.openadsdk.core.zp.ak;
import com.bytedance.sdk.openadsdk.core.zp.v;
import com.bytedance.sdk.openadsdk.core.zp.z;

import java.util.HashMap;
import java.util.Map;

import app.util.SingleEntryMapFactory;

public class o extends fx_2 {
    private int g;
    private ak e;
    String f;
    private Map<String, Object> h;
    private com.bytedance.sdk.openadsdk.core.gs.on i;

    public o() {
    }

    public o(z a, Context b, com.bytedance.sdk.openadsdk.core.gs.on clickComponents) {
        this.i = clickComponents;
        this.a = a;
        this.b = b;
    }

    @Override
    public int a(Map<String, Object> params, u_2 callback) {
        // Stays null unless an item target applies, which lets the caller tell "not applicable"
        // apart from "failed", although both return 0.
        Boolean deeplinkHandled = null;

        // Continues only when ad info is set, e.r is non-empty and v.c accepts it for this ad.
        if (e != null && !TextUtils.isEmpty(e.r) && v.c(a, e.r)) {
            int deeplinkType = v.d(a, e.r);

            String downloadUrl;

            // Type 1 hands the URL to xb.e with request code g, tag f and extras h; every other
            // type builds a VIEW intent itself.
            if (deeplinkType != 1) {
                deeplinkHandled = false;
                downloadUrl = v.g(a, e.r);

                // 外链处理
                if (!TextUtils.isEmpty(downloadUrl)) {
                    Uri uri = Uri.parse(com.bytedance.sdk.openadsdk.core.nh.u_2.d(a, downloadUrl));
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(uri);
                    gz.G(intent);
                    HashMap eventData = SingleEntryMapFactory.newSingleMap("source", "DpaSubClickHandler");

                    // When gz.a0 holds, the intent is launched only if gz.w accepts it, and the
                    // launch callback reports the real-time success or failure. Otherwise the
                    // intent is started directly, and success is logged as soon as the call
                    // returns.
                    if (gz.a0(b)) {
                        if (gz.w(b, intent)) {
                            com.bytedance.sdk.component.utils.gs.b(b, intent, new com.bytedance.sdk.component.utils.gs.fx() {
                                @Override
                                public void fx() {
                                    com.bytedance.sdk.openadsdk.core.vo.u.v(o.this.a, o.this.f, "deeplink_success_realtime", null);
                                }

                                @Override
                                public void b(Throwable th) {
                                    com.bytedance.sdk.openadsdk.core.vo.u.v(o.this.a, o.this.f, "deeplink_fail_realtime", th);
                                }
                            }, TextUtils.equals("main", "internal"));

                            // open_url_app and qa.b are recorded once the launch has been issued,
                            // before the callback reports the outcome.
                            com.bytedance.sdk.openadsdk.core.vo.u.V(a, f, "open_url_app", eventData);
                            com.bytedance.sdk.openadsdk.core.vo.qa.a().b(a, f, false);
                            deeplinkHandled = true;
                        }
                    } else {
                        try {
                            // open_url_app is logged before the launch, so it is recorded even if
                            // the launch throws. A throw leaves the result false.
                            com.bytedance.sdk.openadsdk.core.vo.u.V(a, f, "open_url_app", eventData);
                            com.bytedance.sdk.component.utils.gs.c(b, intent, TextUtils.equals("main", "internal"));
                            com.bytedance.sdk.openadsdk.core.vo.u.v(a, f, "deeplink_success_realtime", null);
                            com.bytedance.sdk.openadsdk.core.vo.qa.a().b(a, f, false);
                            deeplinkHandled = true;
                        } catch (Throwable t) {
                            // Ignore
                        }
                    }
                }
            } else {
                downloadUrl = v.g(a, e.r);
                deeplinkHandled = xb.e(b, downloadUrl, a, g, f, h);
            }
        }

        if (deeplinkHandled == null) {
            return 0;
        }

        // Success runs the same two follow-up handlers as the video click path, passing the
        // caller's params and callback.
        if (deeplinkHandled.booleanValue()) {
            i.e(com.bytedance.sdk.openadsdk.core.gs.fx.u.fx.class).a(params, callback);
            i.e(com.bytedance.sdk.openadsdk.core.gs.fx.u.u.class).a(params, callback);
        }

        if (deeplinkHandled.booleanValue()) {
            return 1;
        }

        return 0;
    }

    public void e(int requestCode) {
        this.g = requestCode;
    }

    public void f(ak adInfo) {
        this.e = adInfo;
    }

    public void g(String eventTag) {
        this.f = eventTag;
    }

    public void h(Map<String, Object> extraParams) {
        this.h = extraParams;
    }
    public java.lang.Object a;
    public java.lang.Object b;
}
