/*
 * Records SKU events and render callbacks during an auto-test session and hands the collected
 * array over when the session ends. onEventTriggered appends one node per event keyed by token,
 * the two render callbacks then attach bizData to the first node with the same token, and
 * onAutoTestFinished delivers the array once to a debug activity and to an optional outer
 * listener. The four callbacks also forward to that listener, and they do nothing at all when the
 * app is not debuggable.
 */
package com.taobao.android.sku.autotest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.ultron.event.base.UltronEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.android.sku.AliXSkuCore;
import com.taobao.android.sku.data.GlobalWeakDataHolder;
import com.taobao.android.sku.utils.ToastUtils;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.utils.DebugUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AutoTestManager {
  private Context mContext;
  private AliXSkuCore mAliXSkuCore;
  private IAutoTestListener mOuterAutoTestListener;

  // Holds one JSONObject per recorded event with token, eventName, opData, extInput and, for some
  // events, mtopData; it is replaced with a fresh array once the session finishes.
  private JSONArray mAutoTestData = new JSONArray();

  // Fixed at construction; when true the four public callbacks return at once, so a non-debuggable
  // build records and forwards nothing.
  private volatile boolean mIsSkipAllPublicMethod = false;
  private volatile boolean mHasFinished = false;

  public AutoTestManager(Context context, AliXSkuCore aliXSkuCore) {
    mContext = context;
    mAliXSkuCore = aliXSkuCore;

    mIsSkipAllPublicMethod = !DebugUtils.isDebuggable(context);

  }

  public void setOuterAutoTestListener(IAutoTestListener outerAutoTestListener) {
    mOuterAutoTestListener = outerAutoTestListener;
  }

  private void appendJsCallbackData(String token, JSONObject eventData,
                                    JSONObject extraData, JSONObject viewData, JSONObject bizData) {
    if (TextUtils.isEmpty(token)) {
      return;
    }
    // Only the first node with the token receives bizData, overwriting any value stored by an
    // earlier callback; several matches trigger a debug toast.
    List<JSONObject> data = findNodeWithToken(token);
    JSONObject node = null;
    if (!data.isEmpty()) {
      node = data.get(0);
    }
    if (node == null) {
      return;
    }
    reduplicatedTokenToast(node, data.size());
    node.put("bizData", bizData);
  }

  private List<JSONObject> findNodeWithToken(String token){
    List<JSONObject> list = new ArrayList<>();
    for (Object next : mAutoTestData) {
      if (next instanceof JSONObject) {
        JSONObject node = (JSONObject) next;
        if (token.equals(node.getString("token"))) {
          list.add(node);
        }
      }

    }
    return list;
  }





  // Builds the opData shape stored by onEventTriggered, with eventData, extraParams and userInput
  // each replaced by an empty object or list when missing, so a non-null result always carries all
  // three keys. Returns null when the event is null or yields no IDMEvent with a type.
  public static JSONObject getEventOpData(UltronEvent event) {
    if (event == null) {
      return null;
    }
    IDMEvent dmEvent = event.c();
    if (dmEvent == null || TextUtils.isEmpty(dmEvent.getType())) {
      return null;
    }

    JSONObject eventData = dmEvent.getFields();
    List<Object> extraParams = null;
    Object[] varExtraParams = (Object[])event.f("extraParams");
    // The first extra parameter is dropped: [a, b, c] becomes [b, c], and an array of length one
    // leaves an empty list.
    if (varExtraParams != null && varExtraParams.length > 1) {
      extraParams = new ArrayList<>();
      for (int i = 1; i < varExtraParams.length; i++) {
        extraParams.add(varExtraParams[i]);
      }
    }
    List<Object> userInput = (List<Object>) event.f("viewParams");
    if (eventData == null) {
      eventData = new JSONObject();
    }
    if (extraParams == null) {
      extraParams = new ArrayList<>();
    }
    if (userInput == null) {
      userInput = new ArrayList<>();
    }
    JSONObject out = new JSONObject();
    out.put("eventData", eventData);
    out.put("extraParams", extraParams);
    out.put("userInput", userInput);
    return out;

  }

  public void onEventTriggered(final String token, final String eventName, final JSONObject mtopData, JSONObject opData, JSONObject extInput, JSONObject bizData) {
    if (mIsSkipAllPublicMethod) {
      return;
    }
    boolean isSkipCollectData = false;
    // A skuUserTrack event whose eventData.eventId is "2201" is not recorded, yet it is still
    // forwarded to the outer listener below.
    if ("skuUserTrack".equals(eventName) && opData != null) {
      JSONObject eventData = opData.getJSONObject("eventData");
      if (eventData != null && "2201".equals(eventData.getString("eventId"))) {
        isSkipCollectData = true;
      }
    }

    if (!isSkipCollectData) {
      mAutoTestData.add(new JSONObject() {
        {
          put("token", token);
          put("eventName", eventName);
          // The mtop response is kept only for showSku and updateSku events; other nodes have no
          // mtopData key.
          if ("showSku".equals(eventName) || "updateSku".equals(eventName)) {
            put("mtopData", mtopData);
          }
          put("opData", opData);
          put("extInput", extInput);
        }
      });
    }
    if (mOuterAutoTestListener != null) {
      mOuterAutoTestListener.onEventTriggered(token, eventName, mtopData, opData, extInput, bizData);
    }
  }

  public void onRenderDataPrepared(String token, JSONObject bizData) {
    if (mIsSkipAllPublicMethod) {
      return;
    }
    appendJsCallbackData(token, null, null, null, bizData);
    if (mOuterAutoTestListener != null) {
      mOuterAutoTestListener.onRenderDataPrepared(token, bizData);
    }

  }

  public void onJsRenderFinished(String token, JSONObject eventData,
                                 JSONObject extraData, JSONObject viewData, JSONObject bizData) {
    if (mIsSkipAllPublicMethod) {
      return;
    }
    appendJsCallbackData(token, eventData, extraData, viewData, bizData);
    if (mOuterAutoTestListener != null) {
      mOuterAutoTestListener.onJsRenderFinished(token, eventData, extraData, viewData, bizData);
    }
  }

  public void onAutoTestFinished() {
    if (mIsSkipAllPublicMethod) {
      return;
    }
    if (mHasFinished) {
      return;
    }

    mHasFinished = true;
    onDebugAutoTestFinished(mAutoTestData);
    if (mOuterAutoTestListener != null) {
      mOuterAutoTestListener.onAutoTestFinished(mAutoTestData);
    }
    // The delivered array stays with its receivers and a new one takes its place, so later appends
    // never reach what was handed over.
    mAutoTestData = new JSONArray();

  }

  private void onDebugAutoTestFinished(final JSONArray mAutoTestData) {
    if (!DebugUtils.isDebuggable(mContext)) {
      return;
    }
    // Runs on the shared executor and shows nothing unless the presenter engine's
    // onAutoTestAfterClose returns true.
    AliXSkuCore.mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (!mAliXSkuCore.getSkuPresenterEngine().onAutoTestAfterClose()) {
          return;
        }
        // Circular reference detection is off, so objects that appear more than once are written
        // out in full instead of as fastjson reference markers.
        String msg = JSON.toJSONString(mAutoTestData,
                SerializerFeature.DisableCircularReferenceDetect);

        String id = UUID.randomUUID().toString();
        // The JSON text goes into a global holder under a random UUID, and only that id travels in
        // the intent, not the payload.
        GlobalWeakDataHolder.setData(id, msg);
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setClassName(mContext, "com.taobao.android.tbsku" +
                ".autotest.TBXSkuAutoCheckActivity");
        action.putExtra("autoTestId", id);
        mContext.startActivity(action);
      }
    });

  }

  private void reduplicatedTokenToast(JSONObject node, int length) {
    if (!DebugUtils.isDebuggable(mContext)) {
      return;
    }
    String token = node.getString("token");
    String eventName = node.getString("eventName");
    // Shown only in debuggable builds and only when more than one node matched the token.
    if (length > 1) {
      ToastUtils.postMainThreadToastInDebug(mContext,
              "more than 1 target: \nAction: " + eventName + " \n withToken: " + token);
    }
  }

  // Receives the manager's callbacks, including events the manager chose not to record;
  // onAutoTestFinished gets the array of the finished session.
  public interface IAutoTestListener {
    void onEventTriggered(String token, String eventName, JSONObject mtopData, JSONObject
            opData, JSONObject extInput, JSONObject bizData);

    void onRenderDataPrepared(String token, JSONObject bizData);

    void onJsRenderFinished(String token, JSONObject eventData,
                            JSONObject extraData, JSONObject viewData, JSONObject
                                    bizData);

    void onAutoTestFinished(JSONArray jsonArray);
  }
}
