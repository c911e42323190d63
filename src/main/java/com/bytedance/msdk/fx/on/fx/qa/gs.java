/*
 * Receives loader events through b(), logs most of them under a fixed tag, and forwards each to
 * the fx wrapper given as the loader info. The constructor casts that info to fx, so a non-null
 * info of any other type makes construction throw ClassCastException. d() forwards non-empty info
 * maps to the same wrapper. i(Activity) works in the opposite direction: it sends call 8113 with
 * the activity under key 20033 to the inherited bridge c.
 */
package com.bytedance.msdk.fx.on.fx.qa;

import android.app.Activity;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.fx.o.u;
import com.bytedance.msdk.fx.on.fx.fx_2;

import java.util.Map;

public class gs extends fx_2 {
  private fx wrapper;

  public gs(String adNetworkImpl, com.bytedance.msdk.api.on.fx.gs.gs.gs info) {
    super(adNetworkImpl, info);
    wrapper = (fx) info;
  }

  // Forwards loader events from the bridged ad to the wrapper, keyed by event id.
  @Override
  public <T> T b(int callbackType, ValueSet valueSet, Class<T> type) {
    // Every branch returns null, whatever the id or requested type. Unknown ids are ignored.
    if (callbackType == 8123) {
      int code = valueSet.j(8014);
      String message = valueSet.n(8015);
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callLoaderFail  code:" + code + " msg:" + message);
      if (wrapper != null) {
        wrapper.x(new com.bytedance.msdk.api.on.fx.gs.fx_2(code, message));
      }
    } else if (callbackType == 8107) {
      // Without a valueSet, load success is still reported, with price 0 and a null extra map.
      double price = 0f;
      Map<String, Object> extra = null;
      if (valueSet != null) {
        price = valueSet.l(8409);
        extra = valueSet.h(8075, Map.class);
      }
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callLoadSucceed price:" + price);
      if (wrapper != null) {
        wrapper.v(price, extra);
      }
    } else if (callbackType == 8112) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callAdVideoCache");
      if (wrapper != null) {
        wrapper.E();
      }
    } else if (callbackType == 1008) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoAdShow");
      if (wrapper != null) {
        wrapper.I();
      }
    } else if (callbackType == 1009) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoAdClick");
      if (wrapper != null) {
        wrapper.t();
      }
    } else if (callbackType == 1014) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoAdClosed");
      if (wrapper != null) {
        wrapper.K();
      }
    } else if (callbackType == 1026) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoComplete");
      if (wrapper != null) {
        wrapper.G();
      }
    } else if (callbackType == 1021) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoError");
      if (wrapper != null) {
        wrapper.C();
      }
    } else if (callbackType == 1037) {
      u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoSkippedVideo");
      if (wrapper != null) {
        wrapper.B();
      }
    } else if (callbackType == 1018) {
      // The reward event is dropped entirely, without logging, when valueSet or wrapper is null.
      if (valueSet != null && wrapper != null) {
        u.c("TTMediationSDK", "GMCustomRewardVideoLoader4csjm callFullVideoRewardVerify");
        // Values are copied into finals first, so the anonymous object returns a fixed snapshot
        // instead of reading the valueSet again later.
        final boolean verified = valueSet.e(8017);
        final float amount = valueSet.b(8018);
        final String name = valueSet.n(8019);
        final Map<String, Object> extraInfo =
                valueSet.h(8075, Map.class);
        wrapper.y(
                new com.bytedance.msdk.api.u.fx() {
                  @Override
                  public boolean fx() {
                    return verified;
                  }

                  @Override
                  public float gs() {
                    return amount;
                  }

                  @Override
                  public String u() {
                    return name;
                  }

                  @Override
                  public Map<String, Object> on() {
                    return extraInfo;
                  }
                });
      }
    }
    return null;
  }

  @Override
  public void d(Map<String, Object> info) {
    // Null or empty maps are not forwarded, so wrapper.z only receives a map with at least one
    // entry.
    if (wrapper != null && info != null && info.size() > 0) {
      wrapper.z(info);
    }
  }

  public void i(Activity activity) {
    // Does nothing until the inherited bridge c is set.
    if (this.c != null) {
      com.bykv.fx.fx.fx.fx.gs bridgeData = com.bykv.fx.fx.fx.fx.gs.a();
      bridgeData.h(20033, activity);
      this.c.call(8113, bridgeData.m(), Void.class);
    }
  }
}
