/*
 * Wraps a gs loader created in the constructor, passing itself as that loader's info, and forwards
 * each overridden base-class method to one loader method. With a null loader, each method does
 * nothing, except b(), which returns ADN_NO_READY_API.
 */
package com.bytedance.msdk.fx.on.fx.qa;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.on.fx.gs.u.u;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;

import java.util.Map;

public class fx extends com.bytedance.msdk.api.on.fx.gs.p.gs {

  private com.bytedance.msdk.fx.on.fx.qa.gs loader;

  public fx(String adNetworkImpl) {
    // The loader casts this instance back to fx and keeps it, so events the loader receives are
    // forwarded to this wrapper.
    loader = new com.bytedance.msdk.fx.on.fx.qa.gs(adNetworkImpl, this);
  }

  @Override
  public void n() {
    if (loader!=null) {
      loader.h();
    }
  }

  @Override
  public void l() {
    if (loader!=null) {
      loader.a();
    }
  }

  @Override
  public void w(Context context, com.bytedance.msdk.api.fx.gs info2, u callback) {
    if (loader!=null) {
      loader.c(context, info2, callback);
    }
  }

  @Override
  public MediationConstant.AdIsReadyStatus b() {
    if (loader != null) {
      return loader.g();
    }
    return MediationConstant.AdIsReadyStatus.ADN_NO_READY_API;
  }

  @Override
  public void q(Activity activity) {
    if (loader != null) {
      loader.i(activity);
    }
  }


  @Override
  public void g() {
    if (loader!=null) {
      loader.f();
    }
  }

  @Override
  public void f(boolean isWin, double lossPrice, int lossReason, Map<String, Object> adN) {
    if (loader!=null) {
      loader.e(isWin, lossPrice, lossReason, null);
    }
  }
}
