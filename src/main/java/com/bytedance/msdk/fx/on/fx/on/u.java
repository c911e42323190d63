/*
 * Adapts an ad object reached through a Bridge to the base ad type this class extends, and also
 * serves as the Bridge the remote side calls back into. The constructor hands this object to the
 * remote side, copies the remote ValueSet fields into inherited setters and installs a
 * show-listener factory. The overridden getters and actions each forward one numbered call to the
 * bridge, and return a fallback when the bridge is null. Incoming events arrive through call(),
 * which routes them by id to listeners taken from the inherited field b, or answers queries from
 * loaderInfo.
 */
package com.bytedance.msdk.fx.on.fx.on;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.api.on.fx.eb.k;
import com.bytedance.msdk.api.on.fx.gs.fx_2;
import com.bytedance.msdk.api.on.fx.gs.xx.eb;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.ad.qa;

import java.util.List;
import java.util.Map;

public class u extends com.bytedance.msdk.api.on.fx.gs.xx.gs implements Bridge {

  /**
   * Remote ad object. Every forwarding method and the show factory check it for null first, so a
   * null bridge makes this instance do nothing and return default results.
   */
  private Bridge bridge;
  /**
   * Answers queries 8110 and 8226 through its a() value. When it is null, 8110 answers false and
   * 8226 falls through to the generic fallback.
   */
  private com.bytedance.msdk.api.on.fx.gs.gs.gs loaderInfo;

  public u(com.bytedance.msdk.api.on.fx.gs.gs.gs loaderInfo, Bridge bridge) {
    this.loaderInfo = loaderInfo;
    this.bridge = bridge;

    // With no bridge, nothing is registered, no fields are copied and no show listener is
    // installed.
    if (bridge != null) {
      // Call 8127 passes this object under key 8034, which is how the remote side gets a reference
      // to invoke call() below.
      com.bykv.fx.fx.fx.fx.gs bridgeValues = com.bykv.fx.fx.fx.fx.gs.a();
      bridgeValues.h(8034, this);
      bridge.call(8127, bridgeValues.m(), Void.class);

      ValueSet valueSet = this.bridge.values();
      // A null ValueSet leaves every inherited field at its default, but the show listener is
      // still installed afterwards.
      if (valueSet != null) {
        Map<String, Object> extra = valueSet.h(8006, Map.class);

        String creativeId = valueSet.n(8045);
        String adNetworkSlotId = valueSet.n(8046);

        String adNetworkRitId = valueSet.n(8048);
        String preEcpm = valueSet.n(8049);
        String requestId = valueSet.n(8050);
        int ab_test_id = valueSet.j(8051);
        int scenarioId = valueSet.j(8052);
        List<String> multiBiddingEcpm = valueSet.h(8053, List.class);
        String chainsWfId = valueSet.n(8054);
        double price = valueSet.l(8016);
        boolean isBidding = valueSet.e(8033);
        int ritType = valueSet.j(8060);
        String ritSceneTags = valueSet.n(8061);
        double rewardAmount = valueSet.l(8082);
        int fullVideoWidth = valueSet.j(8420);
        int fullVideoHeight = valueSet.j(8421);
        int adSourceStatusReason = valueSet.j(8059);
        Bridge adBridge = valueSet.h(8315,Bridge.class);

        // Each value read above is passed unchanged to one inherited method of the base class.
        u(price);
        d(extra);
        p(creativeId);
        w(adNetworkSlotId);
        O(adNetworkRitId);
        G(requestId);
        v(scenarioId);
        N(ab_test_id);
        E(ritSceneTags);
        J(chainsWfId);
        F(fullVideoWidth);
        D(fullVideoHeight);
        M(rewardAmount);
        q(multiBiddingEcpm);
        l(preEcpm);
        r(isBidding);
        I(ritType);
        k(adSourceStatusReason);

        // The nested ad bridge is wrapped in on and passed to o() only when present; otherwise o()
        // is never called.
        if (adBridge!=null) {
          o(new on(adBridge));
        }
      }

      // Also rerun from call() on event 6085, which builds and installs a fresh factory.
      registerShowListener();
    }
  }

  /**
   * The factory asks the bridge, through call 6072 with the activity under key 20033, for an
   * ad-slot bridge and wraps it. It returns null when the bridge or that reply is null. The
   * factory is handed to b only if b is non-null, so running this before b is set has no effect.
   */
  private void registerShowListener() {
    eb factory =
            new eb() {
              @Override
              public com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(Activity activity) {
                if (u.this.bridge != null) {
                  final com.bykv.fx.fx.fx.fx.gs bridgeValues = com.bykv.fx.fx.fx.fx.gs.a();
                  bridgeValues.h(20033, activity);
                  Bridge adSlotBridge = u.this.bridge.call(6072, bridgeValues.m(), Bridge.class);
                  if (adSlotBridge!=null) {
                    // The adapter below forwards only a() and b(listener) to this wrapper, with
                    // the listener wrapped in o.
                    final qa callbacks = new qa(adSlotBridge);
                    return new com.bytedance.sdk.openadsdk.m.gs.gs.eb() {
                      @Override
                      public void a() {
                        callbacks.a();
                      }

                      // Always reports false without asking the remote side.
                      @Override
                      public boolean e() {
                        return false;
                      }

                      @Override
                      public void b(com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx listener) {
                        callbacks.b(new o(listener));
                      }

                      // c and d do nothing, and the string argument is discarded.
                      @Override
                      public void c(String str) {
                      }

                      @Override
                      public void d() {
                      }
                    };
                  }
                }


                return null;
              }
            };

    if (this.b!=null) {
      this.b.fx(factory);
    }
  }



  @Override
  public String H() {
    // H, V, W, a0, j0, k0 and o0 each map to one fixed call id with no arguments, and return null
    // or nothing when the bridge is absent.
    if (this.bridge != null) {
      return bridge.call(8228, null, String.class);
    }
    return null;
  }

  @Override
  public void V() {
    if (this.bridge != null) {
      bridge.call(8148, null, Void.class);
    }
  }

  @Override
  public void W() {
    if (this.bridge != null) {
      bridge.call(6083, null, Void.class);
    }
  }

  /**
   * Z() and m0() run before the null check. One call 8159 then carries the activity, container,
   * both view lists, that catch list and k.b(clickOption), under keys 20033 and 8067 through 8071.
   */
  @Override
  public void X(ViewGroup container, List<View> clickViews,
                List<View> creativeViews, k clickOption) {
    Activity activity = Z();
    List<View> catchViewList = m0();
    if (this.bridge != null) {
      com.bykv.fx.fx.fx.fx.gs bridgeValues = com.bykv.fx.fx.fx.fx.gs.a();
      bridgeValues.h(20033, activity);
      bridgeValues.h(8067, container);
      bridgeValues.h(8068, clickViews);
      bridgeValues.h(8069, creativeViews);
      bridgeValues.h(8070, catchViewList);
      bridgeValues.h(8071, k.b(clickOption));
      bridge.call(8159, bridgeValues.m(), Void.class);
    }
  }

  @Override
  public View a0() {
    if (this.bridge != null) {
      return bridge.call(6081, null, View.class);
    }
    return null;
  }

  // Handles events sent back from the bridged ad, keyed by event id.
  @Override
  public <T> T call(int callType, ValueSet valueSet, Class<T> type) {

    // Query ids 8110, 8136 and 8160 always return a Boolean, and 8226 returns an Integer when
    // loaderInfo is set. Every other path, including unknown ids, ends in h.fx.a(type). Each
    // listener is fetched from b and used only when both b and that listener are non-null, so an
    // event that arrives before b is set is dropped silently.
    if (callType == 8134) {
      int code = valueSet.j(8014);
      String msg = valueSet.n(8015);
      View view = valueSet.h(8042, View.class);
      if (b != null && b.j() != null) {
        // An exception from the listener is printed instead of propagating back across the bridge
        // to the caller.
        try {
          b.j().d(view, msg, code);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (callType == 8133) {
      float width = valueSet.b(8040);
      float height = valueSet.b(8041);
      if (b != null && b.j() != null) {
        try {
          b.j().f(width, height);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else if (callType == 8130) {
      b0();
    } else if (callType == 8113) {
      S();
    } else if (callType == 8145) {
      if (b != null && b.x() != null) {
        b.x().S();
      }
    } else if (callType == 8146) {
      if (b != null && b.x() != null) {
        b.x().xs();
      }
    } else if (callType == 8150) {
      if (b != null && b.x() != null) {
        b.x().J();
      }
    } else if (callType == 8118) {
      if (b != null && b.x() != null) {
        b.x().V();
      }
    } else if (callType == 8117) {
      int code = valueSet.j(8014);
      String msg = valueSet.n(8015);
      // The remote code and message are wrapped in fx_2. They are then reported under the fixed
      // code 49012, with its text from fx_2.a(49012), and with error.a() and error.b() as the last
      // two arguments.
      fx_2 error = new fx_2(code, msg);
      if (b != null && b.x() != null) {
        b.x().a(new com.bytedance.msdk.api.fx_2(49012, com.bytedance.msdk.api.fx_2.a(49012), error.a(), error.b()));
      }
    } else if (callType == 8154) {
      long clickTimeMillis = valueSet.i(8072);
      long impressionTimMillis = valueSet.i(8073);
      if (b != null && b.x() != null) {
        b.x().fx(clickTimeMillis, impressionTimMillis);
      }
    } else if (callType == 8152) {
      if (b != null && b.n() != null) {
        b.n().fx();
      }
    } else if (callType == 8187) {
      long width = valueSet.i(8062);
      long height = valueSet.i(8063);
      valueSet.j(8064);
      valueSet.j(8065);
      if (b != null && b.n() != null) {
        // Only width and height come from the event. The remaining four arguments are the fixed
        // values -1, 1 and two empty strings.
        b.n().e(width, height, -1, 1, "", "");
      }
    } else if (callType ==8158) {
      long clickTimeMillis = valueSet.i(8062);
      long impressionTimeMillis = valueSet.i(8063);
      String clickAreaType = valueSet.n(8066);
      String clickArea = valueSet.n(8056);
      if (b != null && b.n() != null) {
        b.n().fx(clickTimeMillis, impressionTimeMillis,clickAreaType,clickArea);
      }
    } else if (callType ==8157) {
      long clickTimeMillis = valueSet.i(8062);
      long impressionTimeMillis = valueSet.i(8063);
      String clickAreaType = valueSet.n(8066);
      String clickArea = valueSet.n(8056);
      if (b != null && b.n() != null) {
        b.n().gs(clickTimeMillis, impressionTimeMillis,clickAreaType,clickArea);
      }
    } else if (callType == 8155) {
      long impressionTimMillis = valueSet.i(8062);
      String clickAreaType = valueSet.n(8066);
      String clickArea = valueSet.n(8056);
      if (b != null && b.n() != null) {
        b.n().fx(impressionTimMillis,clickAreaType,clickArea);
      }
    } else if (callType ==8156) {
      String clickAreaType = valueSet.n(8066);
      String clickArea = valueSet.n(8056);
      if (b != null && b.n() != null) {
        b.n().fx(clickAreaType,clickArea);
      }
    } else if (callType == 8185) {
      if (b != null) {
        if (b.my()!=null) {
          b.my().a();
        }
      }
    } else if (callType ==8184) {
      if (b != null) {
        if (b.my()!=null) {
          b.my().c();
        }
      }
    } else if (callType == 6085) {
      // A remote request rebuilds the show factory and installs it again on b.
      registerShowListener();
    } else if (callType == 8110) {
      if (this.loaderInfo != null) {
        // True only when loaderInfo.a() equals 1; for example, a value of 2 gives false.
        return (T) Boolean.valueOf(loaderInfo.a() == 1);
      } else {
        return (T) Boolean.valueOf(false);
      }
    } else if (callType == 8136) {
      // True only when b is set and b.qo() returns exactly 2.
      return (T) Boolean.valueOf(b != null && this.b.qo() == 2);
    } else if (callType == 8160) {
      return (T) Boolean.valueOf(b!=null&&b.vk());
    } else if (callType == 8226) {
      // With loaderInfo null, this branch returns nothing itself and reaches the fallback at the
      // end.
      if (this.loaderInfo != null) {
        return (T) Integer.valueOf(loaderInfo.a());
      }
    } else if (callType == 8132) {
      int code = valueSet.j(8038);
      String message = valueSet.n(8039);
      if (b != null) {
        if (b.my()!=null) {
          // The message goes to b.gs first, then the listener's b() receives the code, the message
          // and false. Both happen only when b.my() is non-null.
          b.gs(message);
          b.my().b(code, message, false);
        }
      }
    } else {
      // Unknown ids get the same fallback as handled events.
      return com.bytedance.msdk.core.h.fx.a(type);
    }
    return com.bytedance.msdk.core.h.fx.a(type);
  }

  @Override
  public MediationConstant.AdIsReadyStatus d0() {
    // A null reply from call 8121 is treated like a missing bridge: both yield ADN_NO_READY_API.
    if (this.bridge != null) {
      MediationConstant.AdIsReadyStatus status =
          bridge.call(8121, null, MediationConstant.AdIsReadyStatus.class);
      if (status != null) {
        return status;
      }
    }
    return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
  }

  @Override
  public boolean f0() {
    if (this.bridge != null) {
      return (boolean) bridge.call(8135, null, Boolean.class);
    }
    return false;
  }

  @Override
  public com.bytedance.msdk.api.on.fx.eb.qa g0() {
    // The native-ad bridge from call 8320 is converted by qa.a only when non-null; otherwise null
    // is returned.
    if (this.bridge != null) {
      Bridge nativeAd = bridge.call(8320, null, Bridge.class);
      if (nativeAd != null) {
        return com.bytedance.msdk.core.fx.qa.a(nativeAd);
      }
    }
    return null;
  }

  @Override
  public void j0() {
    if (this.bridge != null) {
      bridge.call(8149, null, Void.class);
    }
  }

  @Nullable
  @Override
  public View k0() {
    if (this.bridge != null) {
      return bridge.call(6164, null, View.class);
    }
    return null;
  }

  @Override
  public void o0() {
    if (this.bridge != null) {
      bridge.call(8109, null, Void.class);
    }
  }

  @Override
  public void s(boolean isWin, double lossPrice, int lossReason, Map<String, Object> adNetworkId) {
    // The bid result is packed into one call 8225: the win flag under 8406, loss price under 8407,
    // loss reason under 8408 and the map under 8075.
    if (this.bridge != null) {
      com.bykv.fx.fx.fx.fx.gs bridgeValues = com.bykv.fx.fx.fx.fx.gs.a();
      bridgeValues.j(8406, isWin);
      bridgeValues.c(8407, lossPrice);
      bridgeValues.e(8408, lossReason);
      bridgeValues.h(8075, adNetworkId);
      bridge.call(8225, bridgeValues.m(), Void.class);
    }
  }

  /**
   * Returns null, so this object offers no ValueSet of its own to callers.
   */
  @Override
  public ValueSet values() {
    return null;
  }
}
