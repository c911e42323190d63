/*
 * Builds tracking payloads for the flight and international flight buy pages and sends exposure
 * and click events through UniApi's user tracker. buildTrackParams is the common source: it reads
 * trace and tracking values from a ZenvelixBuyNewActivity and its argument bundle into a JSON
 * object. buildTrackMap, buildEncodedTrackMap and buildBizArgs wrap that object under a single
 * bizArgs key, and the URL-encoded form is used for exposures. Most public track methods first
 * check isFlightBizType on the context's biz type and send nothing otherwise. Every method first
 * asks InstrumentAPI whether $surgeonFlag supports its key; if so, it hands its arguments to
 * surgeon$dispatch and uses that result instead of running its own body.
 */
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

public class SpmFlightUtil
{
  /**
   * Read into a local before each support check; when support is false for a key, the method's own
   * body runs.
   */
  private static transient ISurgeon $surgeonFlag;

  /**
   * Returns a one-entry map whose bizArgs value is the unencoded JSON text of the page tracking
   * params merged with params, e.g. params {pos=1} with tracking {traceId=t} gives a bizArgs
   * object holding both traceId t and pos 1.
   */
  public static Map<String, String> buildBizArgs(Context context, Map<String, String> params)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      return (Map)surgeon.surgeon$dispatch("2", new Object[] { context, params });
    }
    HashMap<String, String> map = new HashMap<>();
    JSONObject json = buildTrackParams(context);
    // Caller entries are applied after the tracking params, so a caller key replaces a tracking
    // key of the same name. params must be non-null.
    json.putAll(params);
    map.put("bizArgs", json.toJSONString());
    return map;
  }

  /**
   * Reports an error dialog as a click on control error_dialog_action with spm C error_dialog,
   * using a label built from errorJson as spm D. For proName P, action A and an extraInfo string
   * holding process X and errorDesc E, the label is PA_X_E, and the whole parsed map goes along as
   * click params.
   */
  public static void trackErrorDialog(Context context, String errorJson)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "28")) {
      surgeon.surgeon$dispatch("28", new Object[] { context, errorJson });
      return;
    }
    surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "29")) {
      surgeon.surgeon$dispatch("29", new Object[] { context, errorJson, null });
      return;
    }
    try
    {
      StringBuilder builder = new StringBuilder();
      Map<String, String> trackMap;
      try
      {
        trackMap = JSON.parseObject(errorJson, new TypeReference<Map<String, String>>() {});
        if (trackMap.containsKey("proName")) {
          builder.append(trackMap.get("proName"));
        }
        if (trackMap.containsKey("action")) {
          builder.append(trackMap.get("action"));
        }
        if (trackMap.containsKey("extraInfo")) {
          try
          {
            // extraInfo is a JSON string nested inside a string value, so it is parsed separately;
            // if it fails, only the process and error parts are lost, and proName and action
            // already appended stay in the label.
            JSONObject json = JSON.parseObject(trackMap.get("extraInfo"));
            if (json != null)
            {
              // An underscore is added only when something precedes it, so with no proName or
              // action there is no leading underscore. A missing process still leaves both
              // underscores, e.g. PA plus errorDesc E gives PA__E.
              int i = builder.length();
              if (i != 0) {
                builder.append("_");
              }
              if (json.containsKey("process")) {
                builder.append(json.getString("process"));
              }
              if (builder.length() != 0) {
                builder.append("_");
              }
              if (json.containsKey("errorDesc")) {
                builder.append(json.getString("errorDesc"));
              }
            }
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }
      }
      catch (Exception e)
      {
        // not a JSON map: report the raw text
        trackMap = new HashMap<>();
        builder.append(errorJson);
      }
      if (!TextUtils.isEmpty(null)) {
        trackMap.put("renderId", null);
      }
      // Sent with a null view; the caller's keys in trackMap override tracking keys of the same
      // name inside uploadClickEvent.
      uploadClickEvent(context, null, "error_dialog_action", trackMap, "error_dialog", builder.toString());
    }
    catch (Exception e)
    {
      // Any failure while building or sending the event is printed and swallowed, so the caller
      // sees no exception.
      e.printStackTrace();
    }
  }

  /**
   * Sends an exposure using spm's code and name with the URL-encoded payload; the "" +
   * concatenation turns a null spm code into the text null instead of passing null.
   */
  public static void trackSpmExposure(Context context, Spm spm)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "18")) {
      surgeon.surgeon$dispatch("18", new Object[] { context, spm });
      return;
    }
    surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "19")) {
      surgeon.surgeon$dispatch("19", new Object[] { context, spm, "" });
    } else if (isFlightBizType(BizTypeUtil.getBizType(context))) {
      UniApi.getUserTracker().trackExposure("" + spm.getSpm(), getPageName(context), spm.getName(), buildEncodedTrackMap(context));
    }
  }

  /**
   * Like trackSpmExposure, but params are merged into the payload. Key 4 is checked for the merge
   * step alone, so it can replace just the payload while the exposure itself still goes out.
   */
  public static void trackSpmExposureWithArgs(Context context, Spm spm, Map<String, String> params)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "20")) {
      surgeon.surgeon$dispatch("20", new Object[] { context, spm, params });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(context)))
    {
      surgeon = $surgeonFlag;
      Map<String, String> trackMap;
      if (InstrumentAPI.support(surgeon, "4"))
      {
        trackMap = (Map)surgeon.surgeon$dispatch("4", new Object[] { context, params });
      }
      else
      {
        HashMap<String, String> map = new HashMap<>();
        JSONObject json = buildTrackParams(context);
        // This is the same merge as buildBizArgs, but the JSON is URL-encoded for exposure.
        // spm is not null-checked here.
        json.putAll(params);
        map.put("bizArgs", Uri.encode(json.toJSONString()));
        trackMap = map;
      }
      UniApi.getUserTracker().trackExposure(spm.getSpm(), getPageName(context), spm.getName(), trackMap);
    }
  }

  /**
   * Builds the full spm as 181.B.C.D, with B chosen by business type: a flight context with spmC
   * error_dialog and spmD PA gives 181.7513889.error_dialog.PA, and any other type leaves B empty,
   * giving 181..C.D. The click is sent with a null view and ctrlName as the control name.
   */
  public static void uploadClickEvent(Context context, View view, String ctrlName, Map<String, String> params, String spmC, String spmD)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "6")) {
      surgeon.surgeon$dispatch("6", new Object[] { context, null, ctrlName, params, spmC, spmD });
      return;
    }
    Map<String, String> trackMap = buildBizArgs(context, params);
    StringBuilder builder = new StringBuilder("181.");
    surgeon = $surgeonFlag;
    String spmB;
    // Key 26 lets only the B segment be supplied while the rest is built here.
    if (InstrumentAPI.support(surgeon, "26")) {
      spmB = (String)surgeon.surgeon$dispatch("26", new Object[] { context });
    } else if (BizTypeUtil.isFlight(context)) {
      spmB = "7513889";
    } else if (BizTypeUtil.isIflight(context)) {
      spmB = "7513769";
    } else {
      spmB = "";
    }
    builder.append(spmB).append(".").append(spmC).append(".");
    String spm = builder.append(spmD).toString();
    UniApi.getUserTracker().uploadClickProps(null, ctrlName, trackMap, spm);
  }

  /**
   * Sends a click for spm with the unencoded tracking payload; a null spm is ignored inside
   * uploadSpmClick.
   */
  public static void trackSpmClick(Context context, View view, Spm spm)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "8")) {
      surgeon.surgeon$dispatch("8", new Object[] { context, view, spm });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(context))) {
      uploadSpmClick(view, spm, buildTrackMap(context));
    }
  }

  /**
   * Appends suffix to spm's code, e.g. code a.b.c.d with suffix _2 gives a.b.c.d_2. The tracking
   * map is built before the key 15 check, so a dispatched handler receives it, and a null spm
   * sends nothing.
   */
  public static void trackSpmClickWithSuffix(Context context, View view, Spm spm, String suffix)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "11")) {
      surgeon.surgeon$dispatch("11", new Object[] { context, view, spm, suffix });
      return;
    }
    if (isFlightBizType(BizTypeUtil.getBizType(context)))
    {
      Map<String, String> trackMap = buildTrackMap(context);
      surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "15"))
      {
        surgeon.surgeon$dispatch("15", new Object[] { view, spm, suffix, trackMap });
      }
      else if (spm != null)
      {
        UniApi.getUserTracker().uploadClickProps(view, spm.getName(), trackMap, spm.getSpm() + suffix);
      }
    }
  }

  /**
   * spm is checked before the payload is built, so a null spm sends nothing and builds no JSON;
   * the click goes out with a null view and the merged payload from buildBizArgs.
   */
  public static void trackSpmClickWithArgs(Context context, View view, Spm spm, Map<String, String> params)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "9")) {
      surgeon.surgeon$dispatch("9", new Object[] { context, null, spm, params });
      return;
    }
    if ((spm != null) && (isFlightBizType(BizTypeUtil.getBizType(context)))) {
      uploadSpmClick(null, spm, buildBizArgs(context, params));
    }
  }

  /**
   * Only a ZenvelixBuyNewActivity context contributes values, and any other context yields an empty
   * object. Empty values are left out rather than written as blanks.
   */
  public static JSONObject buildTrackParams(Context context)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "5")) {
      return (JSONObject)surgeon.surgeon$dispatch("5", new Object[] { context });
    }
    JSONObject json = new JSONObject();
    String traceId = null;
    String trackerParams = null;
    String trackInfo = null;
    String exParams = null;
    String linkedId = null;
    String otaItemId = null;
    String adultPassengerNum = null;
    String childPassengerNum = null;
    String infantPassengerNum = null;
    if ((context instanceof ZenvelixBuyNewActivity))
    {
      ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity)context;
      activity.getBizPayActionHandler(activity.biz);
      traceId = activity.getTraceId();
      Bundle bundle = activity.getArguments();
      if (bundle != null)
      {
        trackerParams = bundle.getString("trackerParams");
        // pre_trackInfo is read after trackInfo, so when both are set the pre_trackInfo value
        // wins; either way it is written out under the pre_trackInfo key.
        if (!TextUtils.isEmpty(bundle.getString("trackInfo"))) {
          trackInfo = bundle.getString("trackInfo");
        }
        if (!TextUtils.isEmpty(bundle.getString("pre_trackInfo"))) {
          trackInfo = bundle.getString("pre_trackInfo");
        }
        adultPassengerNum = bundle.getString("adultPassengerNum");
        childPassengerNum = bundle.getString("childPassengerNum");
        infantPassengerNum = bundle.getString("infantPassengerNum");
        exParams = bundle.getString("exParams");
        // For iflight, trackerParams is URL-decoded here and decoded again below to read linkedId.
        // A failure here, including a null value, is printed and leaves the value as it was.
        if (BizTypeUtil.isIflight(context)) {
          try
          {
            trackerParams = URLDecoder.decode(trackerParams, "utf-8");
          }
          catch (Throwable t)
          {
            t.printStackTrace();
          }
        }
        // linkedId starts empty; a failed decode or parse, or an absent key, leaves it empty or
        // null, and both are skipped when writing.
        linkedId = "";
        try
        {
          linkedId = JSON.parseObject(URLDecoder.decode(trackerParams, "utf-8")).getString("linkedId");
        }
        catch (Throwable t) {}
        try
        {
          JSONObject exParamsObject;
          JSONArray buyParams;
          JSONObject buyParam;
          // Only the first verticalBuyParam entry is read, and its trackInfo is used only when
          // none was found earlier. A null exParams or an empty array throws here, is caught, and
          // leaves otaItemId null.
          if ((!exParams.isEmpty()) && ((exParamsObject = JSON.parseObject(exParams)) != null) && ((buyParams = exParamsObject.getJSONArray("verticalBuyParam")) != null) && ((buyParam = buyParams.getJSONObject(0)) != null))
          {
            if (TextUtils.isEmpty(trackInfo)) {
              trackInfo = buyParam.getString("trackInfo");
            }
            otaItemId = buyParam.getString("otaItemId");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          otaItemId = null;
        }
      }
    }
    // trackerParams and trackInfo are stored as nested JSON objects, not strings. Both share one
    // catch, so a trackerParams parse failure also skips pre_trackInfo, while a trackInfo failure
    // keeps the trackerParams already put.
    try
    {
      if (!TextUtils.isEmpty(trackerParams)) {
        json.put("trackerParams", JSON.parseObject(trackerParams));
      }
      if (!TextUtils.isEmpty(trackInfo)) {
        json.put("pre_trackInfo", JSON.parseObject(trackInfo));
      }
    }
    catch (Throwable t) {}
    if (!TextUtils.isEmpty(linkedId))
    {
      // The same value is written under both linkedId and linked_id.
      json.put("linkedId", linkedId);
      json.put("linked_id", linkedId);
    }
    if (!TextUtils.isEmpty(null)) {
      json.put("renderId", null);
    }
    if (!TextUtils.isEmpty(traceId)) {
      json.put("traceId", traceId);
    }
    // exParams is copied as raw text under the lower-case key exparams.
    if (!TextUtils.isEmpty(exParams)) {
      json.put("exparams", exParams);
    }
    if (!TextUtils.isEmpty(otaItemId)) {
      json.put("otaItemId", otaItemId);
    }
    if (!TextUtils.isEmpty(adultPassengerNum)) {
      json.put("adultPassengerNum", adultPassengerNum);
    }
    if (!TextUtils.isEmpty(childPassengerNum)) {
      json.put("childPassengerNum", childPassengerNum);
    }
    if (!TextUtils.isEmpty(infantPassengerNum)) {
      json.put("infantPassengerNum", infantPassengerNum);
    }
    return json;
  }

  /**
   * Unencoded payload map, used by the click methods; buildEncodedTrackMap below differs only by
   * Uri.encode and is used for exposures.
   */
  public static Map<String, String> buildTrackMap(Context context)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      return (Map)surgeon.surgeon$dispatch("1", new Object[] { context });
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("bizArgs", buildTrackParams(context).toJSONString());
    return map;
  }

  /**
   * Uri.encode percent-escapes the JSON text, e.g. {"a":"b"} becomes %7B%22a%22%3A%22b%22%7D.
   */
  public static Map<String, String> buildEncodedTrackMap(Context context)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Map)surgeon.surgeon$dispatch("3", new Object[] { context });
    }
    HashMap<String, String> map = new HashMap<>();
    map.put("bizArgs", Uri.encode(buildTrackParams(context).toJSONString()));
    return map;
  }

  /**
   * Flight is checked before iflight, and an empty string is returned for any other context, which
   * then goes into exposures as the page name.
   */
  public static String getPageName(Context context)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "25")) {
      return (String)surgeon.surgeon$dispatch("25", new Object[] { context });
    }
    if (BizTypeUtil.isFlight(context)) {
      return "Page_Domestic_Flight_Zenvelix_Buy";
    }
    if (BizTypeUtil.isIflight(context)) {
      return "Page_IFlight_Zenvelix_Buy";
    }
    return "";
  }

  /**
   * True only when bizType equals one of INTER, IFLIGHT, FLIGHT or FLIGHT2; bizType is passed as
   * the equals argument, not its receiver.
   */
  public static boolean isFlightBizType(String bizType)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "17")) {
      return ((Boolean)surgeon.surgeon$dispatch("17", new Object[] { bizType })).booleanValue();
    }
    return (BizType.INTER.equals(bizType)) || (BizType.IFLIGHT.equals(bizType)) || (BizType.FLIGHT.equals(bizType)) || (BizType.FLIGHT2.equals(bizType));
  }

  /**
   * Shared sender for the click methods: spm's name becomes the control name and spm's code the
   * full spm, and a null spm is ignored without error.
   */
  private static void uploadSpmClick(View view, Spm spm, Map<String, String> params)
  {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "10")) {
      surgeon.surgeon$dispatch("10", new Object[] { view, spm, params });
      return;
    }
    if (spm != null) {
      UniApi.getUserTracker().uploadClickProps(view, spm.getName(), params, spm.getSpm());
    }
  }
}
