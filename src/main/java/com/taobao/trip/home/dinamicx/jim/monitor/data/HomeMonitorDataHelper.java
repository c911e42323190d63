/*
 * Reports home-page monitoring events through the shared FHomeMonitorTrackHelper tracker: failed
 * page navigation, a missing preload, request errors, two checks on the shape of response data and
 * an icon aspect-ratio check. The two list checks count entries in a nested JSON array and, when
 * the count is zero, pass the response trace IDs to trackMtopError, which attaches them before
 * reporting. The icon check compares the drawable's ratio with the view's measured ratio through
 * calculateRatio. All methods are static and keep no state apart from the dispatch hook, and the
 * three checks catch exceptions and only log them.
 */
package com.taobao.trip.home.dinamicx.jim.monitor.data;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监控数据相关字段，判断数据的有效性
 */
public class HomeMonitorDataHelper {
  /**
   * Dispatch hook checked at the start of each method; when InstrumentAPI reports support for that
   * method's id, the arguments go to surgeon$dispatch and the body below is skipped.
   */
  private static transient ISurgeon $surgeonFlag;

  public static void trackNavigateError(String url, String trackName, String spm) {
    if (InstrumentAPI.support($surgeonFlag, "1")) {
      $surgeonFlag.surgeon$dispatch("1", new Object[]{url, trackName, spm});
      return;
    }
    UniApi.c().e("HomeMonitorDataHelper", "navigate failed, url: " + url);

    // All three values are put as given, so a null url, trackName or spm becomes a null map value
    // in the report.
    HashMap<String, String> customInfo = new HashMap<>();
    customInfo.put("url", url);
    customInfo.put("trackName", trackName);
    customInfo.put("spm", spm);

    //跳转失败监控
    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_NAVIGATE", "open page error", customInfo);
  }

  /**
   * 预加载数据没回来
   *
   * @param spm        dx模板名字数据
   * @param customInfo 自定义数据，不会上报
   */
  public static void trackPreloadError(final String spm, @Nullable Map<String, String> customInfo) {
    if (InstrumentAPI.support($surgeonFlag, "2")) {
      $surgeonFlag.surgeon$dispatch("2", new Object[]{spm, null});
      return;
    }

    // Only the spm reaches the tracker, as the event message; no custom map is sent with this
    // event.
    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_PRELOAD_ERROR", spm, null);
  }


  public static void trackMtopError(String msg, @Nullable List<String> traceIds, @Nullable Map<String, String> customInfo) {
    if (InstrumentAPI.support($surgeonFlag, "3")) {
      $surgeonFlag.surgeon$dispatch("3", new Object[]{msg, traceIds, customInfo});
      return;
    }

    // A null map is replaced so traceId can be added; a non-null caller map is modified in place
    // and keeps the traceId entry afterwards.
    if (customInfo == null) {
      customInfo = new HashMap<>();
    }
    // A null or empty list adds nothing; otherwise the list's string form, such as [abc, def], is
    // stored under traceId.
    if ((traceIds != null) && (!traceIds.isEmpty())) {
      customInfo.put("traceId", traceIds.toString());
    }

    FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_MTOP_ERROR", msg, customInfo);

  }

  /**
   * 猜喜列表数据
   *
   * @param fusionMessage 接口返回的消息
   * @param currentType   tab 下标（从 0 开始）
   */
  public static void checkGuessYouData(FusionMessage fusionMessage, int currentType) {
    if (InstrumentAPI.support($surgeonFlag, "5")) {
      $surgeonFlag.surgeon$dispatch("5", new Object[]{fusionMessage, currentType});
      return;
    }
    try {
      // A response that is not a JSONObject, or null headers, throw here; the catch below logs the
      // error and no event is sent.
      JSONObject data = (JSONObject)fusionMessage.getResponseData();
      List<String> traceIds = fusionMessage.getResponseHeaders().get("eagleeye-traceid");
      // size stays 0 when data, container or container.data is missing, so a missing level is
      // reported the same way as an empty list.
      int size = 0;
      if (data != null) {
        JSONObject container = data.getJSONObject("container");
        if (container != null) {
          JSONArray dataArray = container.getJSONArray("data");
          if (dataArray != null) {
            size = dataArray.size();
          }
        }
      }
      if (size == 0) {
        // The tab index goes into the message as received, counting from 0.
        HomeMonitorDataHelper.trackMtopError("猜喜数据为空, tabIndex(from 0):" + currentType, traceIds, null);
      }
    } catch (Exception e) {
      UniApi.c().e("HomeMonitorDataHelper", e);
    }
  }

  /**
   * 猜喜 tab 数据
   *
   * @param itemData 接口返回的数据
   * @param traceId  接口
   */
  public static void checkGuessYouTabData(JSONObject itemData, List<String> traceId) {
    if (InstrumentAPI.support($surgeonFlag, "4")) {
      $surgeonFlag.surgeon$dispatch("4", new Object[]{itemData, traceId});
      return;
    }
    try {
      // As in checkGuessYouData, a missing itemData, fields or items counts as zero entries and is
      // reported.
      int size = 0;
      if (itemData != null) {
        JSONObject fields = itemData.getJSONObject("fields");
        if (fields != null) {
          JSONArray dataArray = fields.getJSONArray("items");
          if (dataArray != null) {
            size = fields.getJSONArray("items").size();
          }
        }
      }
      if (size == 0) {
        HomeMonitorDataHelper.trackMtopError("猜喜tab数据为空", traceId, null);
      }
    } catch (Exception e) {
      UniApi.c().e("HomeMonitorDataHelper", e);
    }
  }

  private static float calculateRatio(int iconWidth, int iconHeight) {
    if (InstrumentAPI.support($surgeonFlag, "7")) {
      return (float)$surgeonFlag.surgeon$dispatch("7", new Object[]{iconWidth, iconHeight});
    }
    float imageRatio;
    // Zero height yields 0 instead of dividing by zero; otherwise width over height, so 100x50
    // gives 2.0.
    if (iconHeight == 0) {
      imageRatio = 0;
    } else {
      imageRatio = (float)iconWidth / (float)iconHeight;
    }
    return imageRatio;
  }

  /**
   * 图片宽高比与控件宽高比相差过大时上报
   */
  public static void checkKingKongIconSize(ImageView imageView, BitmapDrawable bitmapDrawable, String imageUrl) {
    if (InstrumentAPI.support($surgeonFlag, "6")) {
      $surgeonFlag.surgeon$dispatch("6", new Object[]{imageView, bitmapDrawable, imageUrl});
      return;
    }
    if (imageView != null && bitmapDrawable != null) {
      try {
        int bitmapWidth = bitmapDrawable.getIntrinsicWidth();
        int bitmapHeight = bitmapDrawable.getIntrinsicHeight();
        float imageRatio = calculateRatio(bitmapWidth, bitmapHeight);
        int imageViewWidth = imageView.getMeasuredWidth();
        int imageViewHeight = imageView.getMeasuredHeight();
        float imageViewRatio = calculateRatio(imageViewWidth, imageViewHeight);
        // A view ratio of 0 (zero-height view) skips the check. Example: bitmap 100x50 gives 2.0,
        // view 120x80 gives 1.5, difference 0.5 is at least 0.2, so the event is sent; a 90x60
        // view against a 150x100 bitmap gives 1.5 both ways and nothing is sent.
        if (imageViewRatio != 0 && Math.abs(imageRatio - imageViewRatio) >= 0.2f) {
          String msg = "checkKingKongIconSize exception, imageRatio:" + imageRatio + ", imageViewRatio:" + imageViewRatio;
          UniApi.c().e("HomeMonitorDataHelper", msg);

          HashMap<String, String> customInfo = new HashMap<>();
          // Only the image URL is attached; the two ratios appear in the local log line only.
          customInfo.put("url", imageUrl);
          FHomeMonitorTrackHelper.getInstance().trackEvent("DATA_KINGKONG", "kingkong icon size is not correct", customInfo);
        }
      } catch (Exception e) {
        UniApi.c().e("HomeMonitorDataHelper", e);
      }
    }
  }

}
