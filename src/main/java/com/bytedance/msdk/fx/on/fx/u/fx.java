/*
 * Adapts one ad object that is reached through a Bridge to the inherited ad base class, and is
 * itself a Bridge so the wrapped side can call back. The constructor registers this object with
 * the wrapped bridge and copies the bridge's ValueSet into the inherited setters. It then installs
 * a dialog provider through n0. After that, each public override becomes one z.call with a numeric
 * code, plus a ValueSet from the gs builder where needed. call() receives numeric events from the
 * other side and routes them to objects taken from the inherited field b. When z is null, each
 * forwarding method returns null, false or a fixed default.
 */
package com.bytedance.msdk.fx.on.fx.u;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.on.fx.eb.k;
import com.bytedance.msdk.api.on.fx.gs.fx_2;
import com.bytedance.msdk.api.on.fx.gs.xx.eb;
import com.bytedance.msdk.fx.adbridge.o;
import com.bytedance.msdk.fx.adbridge.on;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.qa;

import java.util.List;
import java.util.Map;

public class fx extends com.bytedance.msdk.api.on.fx.gs.on.fx implements Bridge {

    /**
     * Ad configuration given at construction; call() reads its a() value to answer codes 8110 and
     * 8226.
     */
    private com.bytedance.msdk.api.on.fx.gs.gs.gs y;
    /**
     * Wrapped bridge; a null value leaves this object inert, because the constructor, the dialog
     * provider and every forwarding method check it first.
     */
    private Bridge z;

    public fx(com.bytedance.msdk.api.on.fx.gs.gs.gs adConfig, Bridge bridge) {
        this.y = adConfig;
        this.z = bridge;

        if (this.z != null) {
            // The builder carries this object under key 8034 and is sent with code 8127, so the
            // wrapped side has a Bridge to send events back into call().
            com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
            builder.h(8034, this);
            this.z.call(8127, builder.m(), Void.class);
            // values() may be null, in which case no inherited setter runs but the dialog provider
            // is still installed below.
            ValueSet params = this.z.values();
            if (params != null) {
                Map<String, Object> localExtraParams = params.h(8006, Map.class);
                String adNetworkPlatformId = params.n(8045);
                String adNetworkRitId = params.n(8046);
                String preEcpm = params.n(8048);
                String levelTag = params.n(8049);
                String errorMsg = params.n(8050);
                int reqBiddingType = params.j(8051);
                int errorCode = params.j(8052);
                List<String> allAdNetworkName = params.h(8053, List.class);
                String appId = params.n(8054);
                double winEcpm = params.l(8016);
                boolean isNetworkDownTime = params.e(8033);
                int algorithmType = params.j(8060);
                String adId = params.n(8061);
                double rewardPlayAgainEcpm = params.l(8082);
                int adSourceType = params.j(8420);
                int templateType = params.j(8421);
                int downloadFailedCount = params.j(8059);
                Bridge sdkSettingBridge = params.h(8315, Bridge.class);

                // Each value read above goes to its matching inherited setter as is, with no null
                // or range check on any of them.
                u(winEcpm);
                d(localExtraParams);
                p(adNetworkPlatformId);
                w(adNetworkRitId);
                O(preEcpm);
                G(errorMsg);
                v(errorCode);
                N(reqBiddingType);
                E(adId);
                J(appId);
                F(adSourceType);
                D(templateType);
                M(rewardPlayAgainEcpm);
                q(allAdNetworkName);
                l(levelTag);
                r(isNetworkDownTime);
                I(algorithmType);
                k(downloadFailedCount);
                // The settings bridge is wrapped in on and passed to o only when the ValueSet
                // holds one.
                if (sdkSettingBridge != null) {
                    o(new on(sdkSettingBridge));
                }
            }

            // Runs only when z is non-null; code 6085 in call() runs it again later.
            n0();
        }
    }

    /**
     * Builds a provider that, given an Activity, asks the wrapped bridge for a dialog bridge with
     * code 6072 and exposes it through the eb interface. The provider is handed to b.fx only if b
     * is already non-null at that moment.
     */
    private void n0() {
        eb dialogProvider = new eb() {
            @Override
            public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(Activity activity) {
                // Returns null when z is null or code 6072 returns no bridge, so callers must
                // handle a missing dialog.
                if (fx.this.z != null) {
                    com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
                    builder.h(20033, activity);
                    Bridge simpleBridge = fx.this.z.call(6072, builder.m(), Bridge.class);
                    if (simpleBridge != null) {
                        // Only a() and b() of the returned object forward to this qa wrapper; c
                        // and d do nothing and e always answers false.
                        qa callbacks = new qa(simpleBridge);
                        return new com.bytedance.sdk.openadsdk.m.gs.gs.eb() {
                            @Override
                            public void a() {
                                callbacks.a();
                            }

                            @Override
                            public void b(com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx dialogListener) {
                                // The dialog listener is wrapped in o before it is passed to the
                                // bridge side.
                                callbacks.b(new o(dialogListener));
                            }

                            @Override
                            public void c(String tag) {
                            }

                            @Override
                            public void d() {

                            }

                            @Override
                            public boolean e() {
                                return false;
                            }
                        };
                    }
                }
                return null;
            }
        };

        if (b != null) {
            b.fx(dialogProvider);
        }
    }


    /**
     * Returns the string from code 8228, or null when there is no bridge.
     */
    @Override
    public String H() {
        if (this.z != null) {
            return z.call(8228, null, String.class);
        }
        return null;
    }

    @Override
    public void c0() {
        if (this.z != null) {
            z.call(8149, null, Void.class);
        }
    }


    @Override
    public void T() {
        if (this.z != null) {
            z.call(8109, null, Void.class);
        }
    }


    @Override
    public void h0() {
        if (this.z != null) {
            z.call(8148, null, Void.class);
        }
    }


    @Override
    public void U() {
        if (this.z != null) {
            z.call(6083, null, Void.class);
        }
    }

    @Override
    public boolean e0() {
        if (this.z != null) {
            return z.call(8135, null, Boolean.class);
        }
        return false;
    }

    /**
     * Falls back to ADN_NO_READY_API both when there is no bridge and when the bridge replies
     * null.
     */
    @Override
    public MediationConstant.AdIsReadyStatus l0() {
        if (this.z != null) {
            MediationConstant.AdIsReadyStatus isReadyStatus = z.call(8121, null, MediationConstant.AdIsReadyStatus.class);
            if (isReadyStatus != null) {
                return isReadyStatus;
            }
        }
        return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
    }

    @Override
    public void V(@Nullable Activity activity, ViewGroup videoContainer, List<View> clickViewList, List<View> creativeViewList, k interactionCallback) {
        // Z() is read before the bridge check, so it runs even when z is null; a null activity is
        // passed on unchanged.
        List<View> dislikeViews = Z();
        if (z != null) {
            com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
            builder.h(20033, activity);
            builder.h(8067, videoContainer);
            builder.h(8068, clickViewList);
            builder.h(8069, creativeViewList);
            builder.h(8070, dislikeViews);
            // The interaction callback goes through k.b before it is packed with the views into
            // the ValueSet for code 8159.
            builder.h(8071, k.b(interactionCallback));
            z.call(8159, builder.m(), Void.class);
        }
    }

    @Override
    public View X() {
        if (this.z != null) {
            return z.call(6081, null, View.class);
        }
        return null;
    }

    @Override
    public com.bytedance.msdk.api.on.fx.u.on i0() {
        if (this.z != null) {
            // The bridge returned by code 8320 is converted with qa.a; the method returns null
            // when either the wrapped bridge or its reply is missing.
            Bridge interactionBridge = z.call(8320, null, Bridge.class);
            if (interactionBridge != null) {
                return com.bytedance.msdk.core.fx.qa.a(interactionBridge);
            }
        }
        return null;
    }


    // Events coming back from the wrapped bridge, dispatched by type
    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> clazz) {
        if (type == 8134) {
            // Codes 8134 and 8133 read valueSet before checking b, so they need a non-null
            // valueSet even when nothing will be notified.
            int interactionType = valueSet.j(8014);
            String dislikeText = valueSet.n(8015);
            View shakeView = valueSet.h(8042, View.class);
            if (b != null && b.ee() != null) {
                // Listener exceptions are caught and printed, so a failing listener does not
                // prevent call() from returning to the bridge side.
                try {
                    ((com.bytedance.msdk.api.on.fx.u.o) b.ee()).d(shakeView, dislikeText, interactionType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 8133) {
            float tiltX = valueSet.b(8040);
            float tiltY = valueSet.b(8041);
            if (b != null && b.ee() != null) {
                try {
                    ((com.bytedance.msdk.api.on.fx.u.o) b.ee()).f(tiltX, tiltY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 8130) {
            // Codes 8130 and 8113 run the inherited Y() and a0() with no arguments.
            Y();
        } else if (type == 8113) {
            a0();
        } else if (type == 8145) {
            if (b != null && b.x() != null) {
                b.x().S();
            }
        } else if (type == 8146) {
            if (b != null && b.x() != null) {
                b.x().xs();
            }
        } else if (type == 8150) {
            if (b != null && b.x() != null) {
                b.x().J();
            }
        } else if (type == 8118) {
            if (b != null && b.x() != null) {
                b.x().V();
            }
        } else if (type == 8117) {
            int errorCode = valueSet.j(8014);
            String errorMsg = valueSet.n(8015);
            fx_2 adError = new fx_2(errorCode, errorMsg);
            if (b != null && b.x() != null) {
                // The bridge's own code and message are carried inside a fixed error 49016, whose
                // message comes from fx_2.a(49016).
                b.x().a(new com.bytedance.msdk.api.fx_2(49016,
                        com.bytedance.msdk.api.fx_2.a(49016), adError.a(), adError.b()));
            }
        } else if (type == 8154) {
            long playCompleteDuration = valueSet.i(8072);
            long duration = valueSet.i(8073);

            if (b != null && b.x() != null) {
                b.x().fx(playCompleteDuration, duration);
            }

        } else if (type == 8185) {
            if (b != null && b.my() != null) {
                b.my().a();
            }
        } else if (type == 8184) {
            if (b != null && b.my() != null) {
                b.my().c();
            }
        } else if (type == 6085) {
            n0();
        } else if (type == 8110) {
            // Boolean replies: 8110 is true only when y.a() equals 1, 8136 only when b.qo() equals
            // 2, and 8160 is false when b is null.
            return (T) Boolean.valueOf(y != null && y.a() == 1);
        } else if (type == 8136) {
            return (T) Boolean.valueOf(b != null && b.qo() == 2);
        } else if (type == 8160) {
            return (T) Boolean.valueOf(b == null ? Boolean.FALSE : b.vk());
        } else if (type == 8226) {
            // The integer from y.a() is returned only when y is non-null; otherwise execution
            // falls through to the default reply below.
            if (y != null) {
                return (T) Integer.valueOf(y.a());
            }
        } else if (type == 8132) {
            int errorCode = valueSet.j(8038);
            String errorMsg = valueSet.n(8039);
            if (b != null && b.my() != null) {
                b.my().b(errorCode, errorMsg, false);
            }
        }
        // Codes that only notify, and unknown codes, return the default from h.fx.a for the
        // requested class.
        return com.bytedance.msdk.core.h.fx.a(clazz);
    }

    @Override
    public ValueSet values() {
        // The wrapped side gets no values from this object.
        return null;
    }

    @Override
    public void s(boolean isSuccess, double price, int firstLevel, Map<String, Object> extra) {
        // Sends the success flag, price, first level and extra map with code 8225; nothing is sent
        // when there is no bridge.
        if (z != null) {
            com.bykv.fx.fx.fx.fx.gs builder = com.bykv.fx.fx.fx.fx.gs.a();
            builder.j(8406, isSuccess);
            builder.c(8407, price);
            builder.e(8408, firstLevel);
            builder.h(8075, extra);
            z.call(8225, builder.m(), Void.class);
        }
    }
}
