/*
 * Routes click events from DinamicX templates on the destination page. handleClick reads
 * positional arguments, builds the final spm, and first offers the click to handleCouponType. Only
 * when that declines does it rewrite the target URL through interceptJumpUrl, record click
 * tracking and navigate. The callback passed to the constructor supplies the common info appended
 * to city-change URLs.
 */
package com.taobao.trip.destination.ui.dynamicx.event;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.destination.ui.dynamicx.DXContainerGroup;
import com.taobao.trip.destination.ui.dynamicx.IDestinationCommonInfoCallback;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.dynamicx.poiMultiTab.PoiMultiTabComponent;
import com.taobao.trip.destination.ui.dynamicx.presentation.GetCouponsPresenter;
import com.taobao.trip.fliggydinamicx.protocol.FliggyOpenPageHandler;

import java.lang.ref.WeakReference;

import app.util.StringBuilderPair;

public class DestinationClickHandler implements FliggyOpenPageHandler.IHandleEvent {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Held weakly so the handler does not keep the page callback alive.
   */
  private WeakReference<IDestinationCommonInfoCallback> callbackRef;

  public DestinationClickHandler(IDestinationCommonInfoCallback callback) {
    callbackRef = new WeakReference<>(callback);
  }

  @Override
  public void handleClick(DXEvent dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
    // When the surgeon hook reports support for key "1", the whole call is handed to it and the
    // body below is skipped. The other methods follow the same pattern with their own keys.
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, dxEvent, args, dxRuntimeContext});
      return;
    }
    if (args.length == 0) {
      return;
    }
    // Argument layout: 0 is the type, 1 the target URL, 2 the spm, 3 a replacement last spm
    // segment, 4 a tracking data string, and 5 an optional JSONObject of extra tracking fields.
    // Missing or null entries become "" or null.
    int argsLenght = args.length;
    String type = args[0] != null ? String.valueOf(args[0]) : "";
    String clickEventUrl = argsLenght > 1 && args[1] != null ? String.valueOf(args[1]) : "";
    String spm = argsLenght > 2 && args[2] != null ? String.valueOf(args[2]) : "";
    String spmLast = argsLenght > 3 && args[3] != null ? String.valueOf(args[3]) : "";
    // With spm "a.b.c.d" and spmLast "7" the result is "a.b.c.7". An spm without exactly four
    // dot-separated segments is kept unchanged.
    if (!TextUtils.isEmpty(spm) && !TextUtils.isEmpty(spmLast)) {
      String[] array = spm.split("\\.");// 用“.”分割spm值
      if (array.length == 4) {
        array[3] = spmLast;
        spm = array[0] + "." + array[1] + "." + array[2] + "." + array[3];
      }
    }
    String data = (argsLenght > 4 && args[4] != null) ? String.valueOf(args[4]) : "";

    JSONObject jsonObject = null;
    if (argsLenght > 5 && args[5] != null && args[5] instanceof JSONObject) {
      jsonObject = (JSONObject) args[5];
    }

    // Coupon clicks are consumed here and never reach the navigation below.
    boolean isHandled = handleCouponType(type, clickEventUrl, spm, data, jsonObject, dxRuntimeContext);


    if (isHandled) {
      return;
    }

    // 统一跳转
    if (TextUtils.isEmpty(clickEventUrl)) {
      return;
    }
    // May return null when type is empty; otherwise it returns the URL with extra parameters or
    // with a replaced target.
    clickEventUrl = interceptJumpUrl(type, clickEventUrl);

    // Any exception thrown while tracking or opening the page, for example from a null runtime
    // context, is printed and swallowed so the click does not propagate it.
    try {
      DXRuntimeContext userContext = dxRuntimeContext;
      TripUserTrackUtil.getInstance().trackClickJson(userContext.getRootView(), data, jsonObject, spm);
      NavHelper.openPage(userContext.getRootView().getContext(), clickEventUrl, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 拦截跳转URL
   */
  private String interceptJumpUrl(String type, String clickEventUrl) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (String) surgeon.surgeon$dispatch("2", new Object[]{this, type, clickEventUrl});
    }
    // For "cityChange", a URL without "?" such as "p/city" becomes
    // "p/city?bridge_title_bar_has_menu=true&" followed by the callback's is_from_tab value. A URL
    // that already has a query gets the same pair joined with "&".
    String navUrl = clickEventUrl;
    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(navUrl)) {
      navUrl = null;
    } else {
      if (type.equals("cityChange")) { // 城市选择
        //  拼接页面跳转固定参数
        if (!navUrl.contains("?")) {
          navUrl = StringBuilderPair.appendPair(navUrl, "?bridge_title_bar_has_menu=true&").append(callbackRef.get().getCommonInfo("is_from_tab")).toString();
        } else {
          navUrl = StringBuilderPair.appendPair(navUrl, "&bridge_title_bar_has_menu=true&").append(callbackRef.get().getCommonInfo("is_from_tab")).toString();
        }
      } else if (type.equals("hotPoiMore")) {
        // For "hotPoiMore" the target comes from the MULTI_POI component of the current container
        // when it exists and has a non-empty jump URL; otherwise the original URL is kept.
        PoiMultiTabComponent poiMultiTabComponent = (PoiMultiTabComponent) DXContainerGroup.getInstance().getCurrentContainer().getComponent("MULTI_POI");
        if (poiMultiTabComponent != null) {
          String tmpUrl = poiMultiTabComponent.getJumpUrl();
          if (!TextUtils.isEmpty(tmpUrl)) {
            navUrl = tmpUrl;
          }
        }
      }
    }

    return navUrl;
  }

  public boolean handleCouponType(String typeTitle, String actionUrl, String spm, String data, JSONObject jsonObject, DXRuntimeContext dxRuntimeContext) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, typeTitle, actionUrl, spm, data, jsonObject, dxRuntimeContext});
    }
    // Returns true only for type "get_coupons", after starting a coupon request with the URL,
    // data, spm and the native view of the clicked element. Every other type returns false. Hook
    // key "4" can take over just the coupon request.
    if (!TextUtils.isEmpty(typeTitle) && TextUtils.equals(typeTitle, "get_coupons")) {
      Context context = dxRuntimeContext.getContext();
      View rootView = dxRuntimeContext.getNativeView();
      ISurgeon couponSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(couponSurgeon, "4")) {
        return (Boolean) couponSurgeon.surgeon$dispatch("4", new Object[]{this, context, actionUrl, spm, data, rootView});
      }
      new GetCouponsPresenter(context).requestCoupon(actionUrl, data, null, spm, rootView);
      return true;
    }
    return false;
  }
}
