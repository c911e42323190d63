package com.taobao.trip.fliggybuy.biz.flight.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.bus.spm.Spm;
import com.taobao.trip.fliggybuy.biz.flight.model.BizType;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import mivevan.android.uniapi.UniApi;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and uploads exposure and click tracking for the flight and iflight buy pages. Every
 * method first asks InstrumentAPI whether its id is supported. If so, the call is handed to the
 * dispatcher and the body below is skipped.
 */
public class SpmFlightUtil
{
  private static transient ISurgeon $surgeonFlag;

  public static Map<String, String> buildBizArgs(Context paramContext, Map<String, String> paramMap)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "2")) {
      return (Map)localISurgeon.surgeon$dispatch("2", new Object[] { paramContext, paramMap });
    }
    HashMap<String, String> localHashMap = new HashMap<>();
    JSONObject localJSONObject = buildTrackParams(paramContext);
    // Caller entries are applied after the tracking params, so a caller key replaces a tracking
    // key of the same name. paramMap must be non-null.
    localJSONObject.putAll(paramMap);
    localHashMap.put("bizArgs", localJSONObject.toJSONString());
    return localHashMap;
  }

  /**
   * Reports an error dialog as a click with spmC "error_dialog". The spmD is built from proName,
   * action and extraInfo's process and errorDesc.
   */
  public static void trackErrorDialog(Context paramContext, String paramString)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "28")) {
      localISurgeon.surgeon$dispatch("28", new Object[] { paramContext, paramString });
      return;
    }
    localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "29")) {
      localISurgeon.surgeon$dispatch("29", new Object[] { paramContext, paramString, null });
      return;
    }
    try
    {
      StringBuilder localStringBuilder = new StringBuilder();
      Map<String, String> localMap;
      try
      {
        localMap = JSON.parseObject(paramString, new TypeReference<Map<String, String>>() {});
        if (localMap.containsKey("proName")) {
          localStringBuilder.append(localMap.get("proName"));
        }
        if (localMap.containsKey("action")) {
          localStringBuilder.append(localMap.get("action"));
        }
        if (localMap.containsKey("extraInfo")) {
          try
          {
            JSONObject localJSONObject = JSON.parseObject(localMap.get("extraInfo"));
            if (localJSONObject != null)
            {
              // The first "_" is added only after a non-empty prefix. The second is added whenever
              // anything precedes it, even if process is absent. For example, proName "pay",
              // action "submit", process "create" and errorDesc "timeout" give
              // "paysubmit_create_timeout". Without process they give "paysubmit__timeout".
              int i = localStringBuilder.length();
              if (i != 0) {
                localStringBuilder.append("_");
              }
              if (localJSONObject.containsKey("process")) {
                localStringBuilder.append(localJSONObject.getString("process"));
              }
              if (localStringBuilder.length() != 0) {
                localStringBuilder.append("_");
              }
              if (localJSONObject.containsKey("errorDesc")) {
                localStringBuilder.append(localJSONObject.getString("errorDesc"));
              }
            }
          }
          catch (Exception localException)
          {
            // A bad extraInfo only logs, and the text built so far is still sent.
            localException.printStackTrace();
          }
        }
      }
      catch (Exception localException)
      {
        // not a JSON map: report the raw text
        localMap = new HashMap<>();
        localStringBuilder.append(paramString);
      }
      if (!TextUtils.isEmpty(null)) {
        localMap.put("renderId", null);
      }
      uploadClickEvent(paramContext, null, "error_dialog_action", localMap, "error_dialog", localStringBuilder.toString());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public static void trackSpmExposure(Context paramContext, Spm paramSpm)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "18")) {
      localISurgeon.surgeon$dispatch("18", new Object[] { paramContext, paramSpm });
      return;
    }
    localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "19")) {
      localISurgeon.surgeon$dispatch("19", new Object[] { paramContext, paramSpm, "" });
    } else if (isFlightBizType(BizTypeUtil.getBizType(paramContext))) {
      // Concatenating with "" turns a null spm into the text "null". Exposure sends URL-encoded
      // bizArgs, while clicks send the raw JSON.
      UniApi.getUserTracker().trackExposure("" + paramSpm.getSpm(), getPageName(paramContext), paramSpm.getName(), buildEncodedTrackMap(paramContext));
    }
  }

  public static void trackSpmExposureWithArgs(Context paramContext, Spm paramSpm, Map<String, String> paramMap)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "20")) {
      localISurgeon.surgeon$dispatch("20", new Object[] { paramContext, paramSpm, paramMap });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(paramContext)))
    {
      localISurgeon = $surgeonFlag;
      Map<String, String> localMap;
      if (InstrumentAPI.support(localISurgeon, "4"))
      {
        localMap = (Map)localISurgeon.surgeon$dispatch("4", new Object[] { paramContext, paramMap });
      }
      else
      {
        HashMap<String, String> localHashMap = new HashMap<>();
        JSONObject localJSONObject = buildTrackParams(paramContext);
        // This is the same merge as buildBizArgs, but the JSON is URL-encoded for exposure.
        // paramSpm is not null-checked here.
        localJSONObject.putAll(paramMap);
        localHashMap.put("bizArgs", Uri.encode(localJSONObject.toJSONString()));
        localMap = localHashMap;
      }
      UniApi.getUserTracker().trackExposure(paramSpm.getSpm(), getPageName(paramContext), paramSpm.getName(), localMap);
    }
  }

  public static void uploadClickEvent(Context paramContext, View paramView, String paramCtrlName, Map<String, String> paramMap, String paramSpmC, String paramSpmD)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "6")) {
      localISurgeon.surgeon$dispatch("6", new Object[] { paramContext, null, paramCtrlName, paramMap, paramSpmC, paramSpmD });
      return;
    }
    Map<String, String> localMap = buildBizArgs(paramContext, paramMap);
    // The spm is "181.<b>.<spmC>.<spmD>", for example
    // "181.7513889.error_dialog.paysubmit_create_timeout". Outside flight and iflight, b is empty,
    // giving "181..error_dialog.<spmD>".
    StringBuilder localStringBuilder = new StringBuilder("181.");
    localISurgeon = $surgeonFlag;
    String spmB;
    if (InstrumentAPI.support(localISurgeon, "26")) {
      spmB = (String)localISurgeon.surgeon$dispatch("26", new Object[] { paramContext });
    } else if (BizTypeUtil.isFlight(paramContext)) {
      spmB = "7513889";
    } else if (BizTypeUtil.isIflight(paramContext)) {
      spmB = "7513769";
    } else {
      spmB = "";
    }
    localStringBuilder.append(spmB).append(".").append(paramSpmC).append(".");
    String spm = localStringBuilder.append(paramSpmD).toString();
    // The view argument is ignored and null is passed instead. Unlike the trackSpm methods, this
    // upload has no biz-type check.
    UniApi.getUserTracker().uploadClickProps(null, paramCtrlName, localMap, spm);
  }

  public static void trackSpmClick(Context paramContext, View paramView, Spm paramSpm)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "8")) {
      localISurgeon.surgeon$dispatch("8", new Object[] { paramContext, paramView, paramSpm });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(paramContext))) {
      uploadSpmClick(paramView, paramSpm, buildTrackMap(paramContext));
    }
  }

  public static void trackSpmClickWithSuffix(Context paramContext, View paramView, Spm paramSpm, String paramString)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "11")) {
      localISurgeon.surgeon$dispatch("11", new Object[] { paramContext, paramView, paramSpm, paramString });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(paramContext)))
    {
      Map<String, String> localMap = buildTrackMap(paramContext);
      localISurgeon = $surgeonFlag;
      if (InstrumentAPI.support(localISurgeon, "15"))
      {
        localISurgeon.surgeon$dispatch("15", new Object[] { paramView, paramSpm, paramString, localMap });
      }
      else if (paramSpm != null)
      {
        // The suffix is joined with no separator, and a null suffix appends the text "null".
        UniApi.getUserTracker().uploadClickProps(paramView, paramSpm.getName(), localMap, paramSpm.getSpm() + paramString);
      }
    }
  }

  public static void trackSpmClickWithArgs(Context paramContext, View paramView, Spm paramSpm, Map<String, String> paramMap)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "9")) {
      localISurgeon.surgeon$dispatch("9", new Object[] { paramContext, null, paramSpm, paramMap });
      return;
    }
    // The view is dropped, and the click is sent with a null view.
    if ((paramSpm != null) && (isFlightBizType(BizTypeUtil.getBizType(paramContext)))) {
      uploadSpmClick(null, paramSpm, buildBizArgs(paramContext, paramMap));
    }
  }

  /**
   * Only a ZenvelixBuyNewActivity context contributes values, and any other context yields an empty
   * object. Empty values are left out rather than written as blanks.
   */
  public static JSONObject buildTrackParams(Context paramContext)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "5")) {
      return (JSONObject)localISurgeon.surgeon$dispatch("5", new Object[] { paramContext });
    }
    JSONObject localJSONObject = new JSONObject();
    String traceId = null;
    String trackerParams = null;
    String trackInfo = null;
    String exParams = null;
    String linkedId = null;
    String otaItemId = null;
    String adultPassengerNum = null;
    String childPassengerNum = null;
    String infantPassengerNum = null;
    if ((paramContext instanceof ZenvelixBuyNewActivity))
    {
      ZenvelixBuyNewActivity localActivity = (ZenvelixBuyNewActivity)paramContext;
      localActivity.getBizPayActionHandler(localActivity.biz);
      traceId = localActivity.getTraceId();
      Bundle localBundle = localActivity.getArguments();
      if (localBundle != null)
      {
        trackerParams = localBundle.getString("trackerParams");
        if (!TextUtils.isEmpty(localBundle.getString("trackInfo"))) {
          trackInfo = localBundle.getString("trackInfo");
        }
        // This check runs after trackInfo, so a non-empty pre_trackInfo wins when both are
        // present.
        if (!TextUtils.isEmpty(localBundle.getString("pre_trackInfo"))) {
          trackInfo = localBundle.getString("pre_trackInfo");
        }
        adultPassengerNum = localBundle.getString("adultPassengerNum");
        childPassengerNum = localBundle.getString("childPassengerNum");
        infantPassengerNum = localBundle.getString("infantPassengerNum");
        exParams = localBundle.getString("exParams");
        if (BizTypeUtil.isIflight(paramContext)) {
          try
          {
            trackerParams = URLDecoder.decode(trackerParams, "utf-8");
          }
          catch (Throwable localThrowable)
          {
            localThrowable.printStackTrace();
          }
        }
        linkedId = "";
        try
        {
          // This decodes trackerParams again, so for iflight the value is decoded twice before
          // linkedId is read. A null or non-JSON value is swallowed and leaves linkedId as "",
          // which keeps it out of the result.
          linkedId = JSON.parseObject(URLDecoder.decode(trackerParams, "utf-8")).getString("linkedId");
        }
        catch (Throwable localThrowable) {}
        try
        {
          JSONObject exParamsObject;
          JSONArray buyParams;
          JSONObject buyParam;
          // If exParams is null, isEmpty() throws and lands in the catch, so otaItemId stays null.
          // Only the first entry of verticalBuyParam is read, and its trackInfo is used only when
          // the bundle supplied none.
          if ((!exParams.isEmpty()) && ((exParamsObject = JSON.parseObject(exParams)) != null) && ((buyParams = exParamsObject.getJSONArray("verticalBuyParam")) != null) && ((buyParam = buyParams.getJSONObject(0)) != null))
          {
            if (TextUtils.isEmpty(trackInfo)) {
              trackInfo = buyParam.getString("trackInfo");
            }
            otaItemId = buyParam.getString("otaItemId");
          }
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
          otaItemId = null;
        }
      }
    }
    // Both parses share one try, so a trackerParams value that is not JSON also drops
    // pre_trackInfo.
    try
    {
      if (!TextUtils.isEmpty(trackerParams)) {
        localJSONObject.put("trackerParams", JSON.parseObject(trackerParams));
      }
      if (!TextUtils.isEmpty(trackInfo)) {
        localJSONObject.put("pre_trackInfo", JSON.parseObject(trackInfo));
      }
    }
    catch (Throwable localThrowable) {}
    if (!TextUtils.isEmpty(linkedId))
    {
      // The same value is written under both key spellings.
      localJSONObject.put("linkedId", linkedId);
      localJSONObject.put("linked_id", linkedId);
    }
    if (!TextUtils.isEmpty(null)) {
      localJSONObject.put("renderId", null);
    }
    if (!TextUtils.isEmpty(traceId)) {
      localJSONObject.put("traceId", traceId);
    }
    if (!TextUtils.isEmpty(exParams)) {
      // This key is lowercase and holds the raw string, not parsed JSON.
      localJSONObject.put("exparams", exParams);
    }
    if (!TextUtils.isEmpty(otaItemId)) {
      localJSONObject.put("otaItemId", otaItemId);
    }
    if (!TextUtils.isEmpty(adultPassengerNum)) {
      localJSONObject.put("adultPassengerNum", adultPassengerNum);
    }
    if (!TextUtils.isEmpty(childPassengerNum)) {
      localJSONObject.put("childPassengerNum", childPassengerNum);
    }
    if (!TextUtils.isEmpty(infantPassengerNum)) {
      localJSONObject.put("infantPassengerNum", infantPassengerNum);
    }
    return localJSONObject;
  }

  public static Map<String, String> buildTrackMap(Context paramContext)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "1")) {
      return (Map)localISurgeon.surgeon$dispatch("1", new Object[] { paramContext });
    }
    HashMap<String, String> localHashMap = new HashMap<>();
    localHashMap.put("bizArgs", buildTrackParams(paramContext).toJSONString());
    return localHashMap;
  }

  public static Map<String, String> buildEncodedTrackMap(Context paramContext)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "3")) {
      return (Map)localISurgeon.surgeon$dispatch("3", new Object[] { paramContext });
    }
    HashMap<String, String> localHashMap = new HashMap<>();
    localHashMap.put("bizArgs", Uri.encode(buildTrackParams(paramContext).toJSONString()));
    return localHashMap;
  }

  public static String getPageName(Context paramContext)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "25")) {
      return (String)localISurgeon.surgeon$dispatch("25", new Object[] { paramContext });
    }
    if (BizTypeUtil.isFlight(paramContext)) {
      return "Page_Domestic_Flight_Zenvelix_Buy";
    }
    if (BizTypeUtil.isIflight(paramContext)) {
      return "Page_IFlight_Zenvelix_Buy";
    }
    // For non-flight types the page name is empty.
    return "";
  }

  public static boolean isFlightBizType(String paramString)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "17")) {
      return ((Boolean)localISurgeon.surgeon$dispatch("17", new Object[] { paramString })).booleanValue();
    }
    // These four types count as flight. All trackSpm methods do nothing for any other type.
    return (BizType.INTER.equals(paramString)) || (BizType.IFLIGHT.equals(paramString)) || (BizType.FLIGHT.equals(paramString)) || (BizType.FLIGHT2.equals(paramString));
  }

  private static void uploadSpmClick(View paramView, Spm paramSpm, Map<String, String> paramMap)
  {
    ISurgeon localISurgeon = $surgeonFlag;
    if (InstrumentAPI.support(localISurgeon, "10")) {
      localISurgeon.surgeon$dispatch("10", new Object[] { paramView, paramSpm, paramMap });
      return;
    }
    if (paramSpm != null) {
      UniApi.getUserTracker().uploadClickProps(paramView, paramSpm.getName(), paramMap, paramSpm.getSpm());
    }
  }
}
