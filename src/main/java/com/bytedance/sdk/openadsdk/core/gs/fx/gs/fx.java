/*
 * Forwards a click to the express view e, bundling the click data from c with the clicked view's
 * on-screen position and size into an ak record. a() returns 0 until e() sets the express view,
 * and d() supplies the click source that is passed along with the view d stored by b().
 */
package com.bytedance.sdk.openadsdk.core.gs.fx.gs;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.a.xb;
import com.bytedance.sdk.openadsdk.core.gs.fx.u_2;
import com.bytedance.sdk.openadsdk.core.zp.ak;
import com.bytedance.sdk.openadsdk.core.zp.k;
import com.bytedance.sdk.openadsdk.core.zp.z;

import java.util.Map;

public class fx extends gs {
    private int f;
    private com.bytedance.sdk.openadsdk.core.nativeexpress.u e;

    public fx() {
    }

    public fx(z a, Context b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int a(Map<String, Object> params, u_2 callback) {
        if (e == null) {
            return 0;
        }

        // With no click data, a fresh k is created so that the builder reads its default values
        // instead of failing.
        if (this.c == null) {
            this.c = new k();
        }

        View clickView = this.c.F();

        // Position and size stay at 0,0 when c has no view; otherwise xb.y and xb.X fill them in.
        int[] m_location = new int[2];
        int[] l_size = new int[2];

        if (clickView != null) {
            m_location = xb.y(clickView);
            l_size = xb.X(clickView);
        }

        // 组装附加元素信息
        ak.fx builder = new ak.fx();
        builder.z(this.c.c());
        builder.G(this.c.E());
        builder.m(this.c.v());
        builder.d(this.c.x());
        builder.o(this.c.M());
        builder.f(this.c.N());
        builder.e(m_location[0]);
        builder.n(m_location[1]);
        builder.H(l_size[0]);
        builder.A(l_size[1]);
        builder.j(this.c.z());
        builder.g(this.c.w());
        ak adInfo = builder.k();

        // Returns 1 after forwarding, whatever the express view does with the click.
        e.a(
                d,
                f, adInfo
        );

        return 1;
    }

    @Override
    public void b(View view) {
        this.d = view;
    }

    public void d(int clickSource) {
        this.f = clickSource;
    }

    public void e(com.bytedance.sdk.openadsdk.core.nativeexpress.u expressView) {
        this.e = expressView;
    }
}
