/*
 * Handles bind-time exposure callbacks from DinamicX templates. It tags the view with the spm for
 * the data board when that board is active. It then rebuilds the spm with a replacement last
 * segment and sends an exposure tracking event for the view.
 */
package com.taobao.trip.destination.ui.dynamicx.event;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.databoard.utils.DataBoardUtil;
import com.taobao.tao.util.DataBoardConfig;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.fliggydinamicx.protocol.FliggyBindCallBack;

import mivevan.android.uniapi.UniApi;

public class DestinationExposureHandler implements FliggyBindCallBack.IBindCallBack {
  private static transient ISurgeon $surgeonFlag;

  @Override
  public void handleExposure(DXEvent dxEvent, Object[] args, View view) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, dxEvent, args, view});
      return;
    }
    int count = args.length;
    // String.valueOf turns a null first argument into the text "null", so only an empty string
    // stops here.
    String actionUrl = String.valueOf(args[0]);
    if (TextUtils.isEmpty(actionUrl)) {
      return;
    }
    if (DataBoardConfig.isDataBoardActive()) {
      DataBoardUtil.setSpmTag(view, actionUrl);
    }
    String lastSPM = count > 1 && args[1] != null ? String.valueOf(args[1]) : null;
    String backSPM ="";
    // With "a.b.c.d" and lastSPM "e", actionUrl becomes "a.b.c.e" and backSPM becomes "c".
    // Otherwise backSPM stays "", and the rewritten spm is used only in the debug log.
    if (!TextUtils.isEmpty(actionUrl) && !TextUtils.isEmpty(lastSPM)){
      String[] array = actionUrl.split("\\.");// 用“.”分割spm值
      if (array.length == 4){
        array[3] =lastSPM;
        actionUrl = array[0] +"."+array[1]+"."+array[2]+"."+array[3];
        backSPM = array[2];
      }
    }
    JSONObject args2 = null;
    if (count > 2 && args[2] instanceof JSONObject) {
      args2 = (JSONObject) args[2];
    }
    UniApi.getLogger().d("HomeExposureHandler", actionUrl + "绑定完成");
    TripUserTrackUtil.getInstance().trackExposureJson(view, backSPM, lastSPM, args2);
  }
}
