/*
 * Decides whether a click on an ad should be taken as a video-area click, and if so sends it
 * through live-room handling and the shared click handlers. a() first checks the ad, the paused
 * flag h, z.U1 and the cached type e (1, 2, or 5 with an extra device check that uses p()). It
 * then requires that the clicked view d, or one of its descendants, is a video view, and that flag
 * f is unset. An accepted click gets its tag from the registry i and may be deferred through an on
 * interceptor. After that, e() asks the live manager, k() tries a live room or falls back to
 * clickInfo.b, and m() runs the two follow-up handlers. Components must be set through h() first,
 * or a() returns 0.
 */
package com.bytedance.sdk.openadsdk.core.gs.fx.gs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.dj;
import com.bytedance.sdk.openadsdk.core.a.gz;
import com.bytedance.sdk.openadsdk.core.a.y;
import com.bytedance.sdk.openadsdk.core.gs.fx.u_2;
import com.bytedance.sdk.openadsdk.core.live.gs_2;
import com.bytedance.sdk.openadsdk.core.v_2;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.core.zp.z;

import java.util.HashMap;
import java.util.Map;

public class eb extends gs {
    private com.bytedance.sdk.openadsdk.core.gs.gs i;

    private int e;
    private com.bytedance.sdk.openadsdk.core.video.nativevideo.qa g;
    private boolean h;
    private boolean f;

    public eb(z a, Context b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int a(final Map<String, Object> params, final u_2 callback) {
        boolean allowPause = false;
        if (a != null && !h) {
            if (z.U1(a)) {
                // The type is fetched from gz.o0 only while e is still 0, so a result of 0 is
                // looked up again on the next click.
                if (this.e == 0) {
                    this.e = gz.o0(a);
                }

                if (g != null) {
                    g.a();
                }

                p();

                if (g != null) {
                    g.b();
                }

                // 类型 5 在满足设备条件且视频未处理时不响应
                boolean blockedOnDevice = false;
                // Type 5 is blocked only when every condition holds: a.p() is 1, U1 holds, p() is
                // true, and neither g.a() nor g.b() returns true (a null controller counts as both
                // false).
                if (this.e == 5) {
                    blockedOnDevice = a != null && a.p() == 1 && z.U1(a)
                            && p() && (g == null ? true : !g.a())
                            && (g == null ? true : !g.b());
                }

                if (!blockedOnDevice && (this.e == 1 || this.e == 2 || this.e == 5)) {
                    allowPause = true;
                }
            }
        }

        // Even an accepted type also needs a video view under d and f unset; returning 0 tells the
        // caller this handler did not consume the click.
        allowPause = allowPause && o(d) && !f;

        if (!allowPause) {
            return 0;
        }

        // Without the registry from h() no click handler can be looked up, so the click is
        // reported as not consumed.
        if (i == null) {
            return 0;
        }

        final com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs clickHandler = i.e(com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs.class);
        final com.bytedance.sdk.openadsdk.core.gs.fx.fx.qa clickBase = clickHandler.t();
        final com.bytedance.sdk.openadsdk.core.gs.fx.fx.o clickInfo = clickHandler.z();

        boolean isDpa = y.c(a);
        // DPA ads keep clickBase's own t() tag, while others derive one from clickBase.y() through
        // gz.i; the tag and DPA flag are written back before clickInfo records the ad and params.
        final String tag = isDpa ? clickBase.t() : gz.i(clickBase.y());
        clickBase.l(tag);
        clickBase.r(isDpa);

        clickInfo.a(a, params);

        // When on.h applies, e() runs only once the interceptor calls back, yet a() still returns
        // 1 at once, so the caller treats the click as consumed before the downstream work has
        // run.
        if (on.h(a, false)) {
            final on clickInterceptor = new on(a, b);
            clickInterceptor.d(tag);
            clickInterceptor.a(new on.fx() {
                @Override
                public void fx() {
                    eb.this.e(clickBase, params, isDpa, clickInfo, tag, callback);
                }
            });
        } else {
            e(clickBase, params, isDpa, clickInfo, tag, callback);
        }

        return 1;
    }

    private void e(final com.bytedance.sdk.openadsdk.core.gs.fx.fx.qa clickBase, final Map<String, Object> params, final boolean isDpa, final com.bytedance.sdk.openadsdk.core.gs.fx.fx.o clickInfo, final String tag, final u_2 callback) {
        // The express callback is passed to ch.eb.a inside a Runnable rather than called directly,
        // and it is skipped when clickBase has none.
        final com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs.fx expressHandler = clickBase.c();
        com.bytedance.sdk.openadsdk.ch.eb.a(new Runnable() {
            @Override
            public void run() {
                if (expressHandler != null) {
                    expressHandler.fx(eb.this.d, clickBase.w());
                }
            }
        });

        // The live manager can answer through its return code or later through the callback: fx()
        // leads to m() and fx(int) leads to k(). Codes 1 and 2 go straight to m(), and any other
        // code goes to k().
        int liveEventCode = gs_2.g().e(a, new com.bytedance.sdk.openadsdk.core.live.fx.u() {
            @Override
            public void fx() {
                eb.this.m(params, callback);
            }

            @Override
            public void fx(int type) {
                eb.this.k(clickBase, params, isDpa, clickInfo, tag, callback);
            }
        }, clickBase.t());

        if (liveEventCode == 1 || liveEventCode == 2) {
            m(params, callback);
        } else {
            k(clickBase, params, isDpa, clickInfo, tag, callback);
        }
    }

    private void k(final com.bytedance.sdk.openadsdk.core.gs.fx.fx.qa clickBase, final Map<String, Object> params, final boolean isDpa, final com.bytedance.sdk.openadsdk.core.gs.fx.fx.o clickInfo, String tag, final u_2 callback) {
        gs_2 liveRoomManager = gs_2.g();
        // liveData holds the event tag (an empty string when clickBase is null) plus dpa_tag from
        // c.Q() when c exists and the tag is non-null.
        HashMap<String, Object> liveData = new HashMap<>(2);
        liveData.put("event_tag", clickBase != null ? clickBase.t() : "");
        if (c != null) {
            String dpaTag = c.Q();
            if (dpaTag != null) {
                liveData.put("dpa_tag", dpaTag);
            }
        }
        gs_2.g().h(d, a.G5(), liveData, params);

        int liveRoomCode = liveRoomManager.b(b, a, liveData);
        // 低 8 位为处理结果，8~15 位为 click_saas_action
        int roomType = liveRoomCode & 0xff;

        if (params != null) {
            // Example: a code of 0x0300 gives roomType 0 and a click_saas_action of 3, while
            // 0x0001 gives roomType 1 and puts no action.
            int clickSaasAction = (liveRoomCode & 0xff00) >> 8;
            if (clickSaasAction > 0) {
                params.put("click_saas_action", clickSaasAction);
            }
        }

        // A roomType of 0 means the live room took the click, so it goes straight to m().
        // Otherwise clickInfo.b gets a chance, and m() runs only if it returns true.
        boolean isLiveRoom = (roomType == 0);
        boolean noIntercept = !isLiveRoom;

        if (noIntercept) {
            noIntercept = !clickInfo.b(params, isDpa, tag, true, true, false);
        }

        if (noIntercept) {
            return;
        }

        m(params, callback);
    }

    private void m(Map<String, Object> params, u_2 callback) {
        // i is non-null here because a() returns before this path when it is null; both handlers
        // receive the same params and callback, fx first and then u.
        i.e(com.bytedance.sdk.openadsdk.core.gs.fx.u.fx.class).a(params, callback);
        i.e(com.bytedance.sdk.openadsdk.core.gs.fx.u.u.class).a(params, callback);
    }

    /**
     * Depth-first search that returns true for a NativeVideoTsView, for one of the listed view
     * ids, or for any descendant that matches, and false for null.
     */
    private boolean o(View view) {
        if (view == null) {
            return false;
        }

        if (view instanceof NativeVideoTsView) {
            return true;
        }

        int viewId = view.getId();
        if (viewId == 2114387961 || viewId == 2114387670 || viewId == 2114387957
                || viewId == 2114387770 || viewId == 2114387692) {
            return true;
        }
        if (viewId == 2114387632) {
            return true;
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (o(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    public void h(com.bytedance.sdk.openadsdk.core.gs.gs components) {
        this.i = components;
    }

    public void i(com.bytedance.sdk.openadsdk.core.video.nativevideo.qa controller) {
        this.g = controller;
    }

    /**
     * A true value makes a() reject every click until it is reset.
     */
    public void j(boolean paused) {
        this.h = paused;
    }

    /**
     * A true value makes a() return 0 even for an accepted video click.
     */
    public void n(boolean blocked) {
        this.f = blocked;
    }

    /**
     * Returns true when the ad is null or the level from v_2.F is not listed, and false for level
     * 3. Levels 1, 2 and 5 depend on dj checks of the context; for example, level 5 is true when
     * dj.f or dj.g is true.
     */
    protected boolean p() {
        if (a == null) {
            return true;
        }
        int negCode = gz.n0(a);
        int filterLevel = v_2.e().F(negCode);

        switch(filterLevel) {
            case 1:
                return dj.f(b);

            case 2:
                return (dj.e(b) || dj.f(b) || dj.g(b));

            case 3:
                return false;

            case 5:
                return (dj.f(b) || dj.g(b));

            default:
                return true;
        }
    }
}
