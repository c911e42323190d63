/*
 * Fetches another page of destination feed data in the background and reports it to one listener.
 * loadMore creates a callback and posts a PageRequestRunnable to the global executor. The runnable
 * turns the arguments into a request, wraps it in a PageRequestMessage and sends it on the fusion
 * bus with the callback attached. When the call finishes, parseResponse extracts the hasNext flag
 * and the parsed body, and the listener receives onResult or onError. setListener must be called
 * before a response arrives, because the failure paths call the listener without a null check.
 */
package com.taobao.trip.destination.ui.dynamicx.feedsMore;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.destination.ui.dynamicx.net.RequestDestinationPageNet;
import com.taobao.trip.destination.ui.utils.DesinationContentDataChangeUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Map;
import java.util.Set;

import app.util.InfoConcatLogger;
import app.util.StringBuilderFactory2;

/**
 * 获取更多数据的类
 */
public class FeedsMoreDataPresenter {
  private static transient ISurgeon $surgeonFlag;

  /**
   * Single receiver of results; setListener replaces it rather than adding another.
   */
  private DataResponse listener;

  /**
   * Returns a two-element array: index 0 holds the hasNext text, index 1 the parsed JSONObject or
   * null.
   */
  private Object[] parseResponse(String result) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "3")) {
      return (Object[]) surgeon.surgeon$dispatch("3", new Object[]{this, result});
    }
    // Defaults to "true" so a response without extra info reports more data. Extra info that lacks
    // a hasNext key gives null, which onFinish also treats as true.
    String moreData = "true";
    JSONObject dataJson = null;
    // If parsing succeeds but a later step throws, for example because "common" or "containers" is
    // missing, the exception is logged. The already parsed object is still returned, with whatever
    // value moreData had reached.
    try {
      dataJson = JSON.parseObject(result);
      JSONObject common = dataJson.getJSONObject("common");
      JSONArray extraInfoJson = common.getJSONArray("m_dest_content_feeds_extraInfo");
      if (extraInfoJson == null) {
        extraInfoJson = common.getJSONArray("m_tripmdd_goods_extraInfo");
      }
      if (extraInfoJson != null && extraInfoJson.size() > 0) {
        JSONObject extraJson = extraInfoJson.getJSONObject(0);
        moreData = extraJson.getString("hasNext");
      }

      // 过滤数据
      JSONArray array = dataJson.getJSONArray("containers");
      // Containers of type "container-tabContent" are converted in place, so the returned object
      // already carries the changed content.
      for (int i = 0; i < array.size(); i++) {
        JSONObject containerItem = array.getJSONObject(i);
        String type = containerItem.getString("type");
        if (type != null && TextUtils.equals(type, "container-tabContent")){
          DesinationContentDataChangeUtils.convertTabContent(containerItem);
        }
      }

    } catch (Exception e) {
      UniApi.getLogger().e("FeedsMoreDataPresenter", e);
    }
    return new Object[]{moreData, dataJson};

  }

  public void loadMore(Map<String, Object> args, String requestName, boolean isBar) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2")) {
      surgeon.surgeon$dispatch("2", new Object[]{this, args, requestName, isBar});
      return;
    }

    // Taken before the task is queued, so the request time reported later also includes executor
    // wait.
    final long requestStartTime = System.nanoTime();
    FusionCallBack fusionCallBack = new FusionCallBack() {
      private static transient ISurgeon $surgeonFlag;

      @Override
      public void onFailed(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
          surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
          return;
        }
        Log.i("DynamicFragment", StringBuilderFactory2.create("onFailed：").append(fusionMessage.getErrorCode()).toString());
        listener.onError();
      }

      @Override
      public void onFinish(FusionMessage fusionMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
          surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
          return;
        }
        long requestEndTime = System.nanoTime();
        String result = (String) fusionMessage.getResponseData();
        InfoConcatLogger.logInfo("result:", result, "FeedsMoreDataPresenter");
        Object[] responseData = parseResponse(result);
        boolean hasNext = true;
        // Only the exact text "false" ends paging; null, "true" or any other value keeps hasNext
        // true.
        if (responseData[0] instanceof String && responseData[0].equals("false")) {
          hasNext = false;
        } else {
          hasNext = true;
        }

        if (responseData[1] != null && responseData[1] instanceof JSONObject) {
          JSONObject bodyString = (JSONObject) responseData[1];

          if (listener != null) {
            long parsEndTime = System.nanoTime();
            // Nanosecond differences divided by 1,000,000 give milliseconds, e.g. 250,000,000 ns
            // is reported as 250.
            long requestCost = (requestEndTime - requestStartTime) / 1000000;
            long parseCost = (parsEndTime - requestEndTime) / 1000000;
            UniApi.getLogger().d("FeedsMoreDataPresenter", StringBuilderFactory2.create("wraith get feeds more data time: ").append(requestCost).append(" parse data time cost ").append(parseCost).toString());
            listener.onResult(hasNext, bodyString);
          }
        } else {
          // A response that did not parse into a JSONObject is reported as an error.
          listener.onError();
        }

        Log.i("FeedsMoreDataPresenter", "hasNext: " + hasNext);
      }
    };
    ISurgeon requestSurgeon = $surgeonFlag;
    if (InstrumentAPI.support(requestSurgeon, "6")) {
      requestSurgeon.surgeon$dispatch("6", new Object[]{this, args, requestName, fusionCallBack});
    } else {
      GlobalExecutorService.getInstance().execute(new PageRequestRunnable(this, requestName, args, fusionCallBack));
    }
  }


  public void setListener(DataResponse listener) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this, listener});
      return;
    }
    this.listener = listener;
  }

  /**
   * onResult delivers the hasNext flag and the parsed body. onError is called on a failed request
   * or an unusable body.
   */
  interface DataResponse {
    void onResult(boolean hasNext, JSONObject moreData);

    void onError();
  }

    /**
     * Static nested class, so the queued task holds only the request name, arguments and callback,
     * not the presenter.
     */
    private static class PageRequestRunnable implements Runnable {
        final String requestName;
        final Map requestArgs;
        final FusionCallBack callback;
        PageRequestRunnable(FeedsMoreDataPresenter presenter, String requestName, Map requestArgs, FusionCallBack callback) {
            this.requestName=requestName;
            this.requestArgs=requestArgs;
            this.callback=callback;
        }
        private static transient ISurgeon $surgeonFlag;
        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Log.i("DynamicFragment", "requestData");
            RequestDestinationPageNet.Request request = new RequestDestinationPageNet.Request();
            request.name = requestName;
            request.version = Utils.GetAppVersion(StaticContext.getContext());
            JSONObject jsonObject = new JSONObject();
            // Each non-null entry is copied with its key cast to String. Null arguments give an
            // empty JSON object, so request.args is at least "{}".
            if (requestArgs != null) {
                Set<Map.Entry> set = (Set<Map.Entry>) requestArgs.entrySet();
                for (Map.Entry entry : set) {
                    if (entry != null) {
                        jsonObject.put((String) entry.getKey(), entry.getValue());
                    }
                }
            }
            request.args = jsonObject.toJSONString();
            FusionMessage fusionMessage1 = new PageRequestMessage(this,request, RequestDestinationPageNet.Response.class);
            fusionMessage1.setFusionCallBack(callback);
            // Sent through the application-wide fusion bus; the callback set just above receives
            // onFinish or onFailed.
            FusionBus.getInstance(StaticContext.getApplication()).sendMessage(fusionMessage1);
        }

    }

    /**
     * Typed network message for the page request; it keeps a reference to the runnable that
     * created it.
     */
    private static class PageRequestMessage extends MTopNetTaskMessage<RequestDestinationPageNet.Request> {
        PageRequestMessage( PageRequestRunnable runnable, RequestDestinationPageNet.Request requestD, Class continueClass) {
            super(requestD,continueClass);
            this.outer=runnable;
        }
        final PageRequestRunnable outer;
        private static final long serialVersionUID = -2504458630781908120L;
        private static transient ISurgeon $surgeonFlag;
        @Override
        public Object convertToNeedObject(Object o) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return surgeon.surgeon$dispatch("1", new Object[]{this,o});
            }
            // Unwraps a RequestDestinationPageNet.Response to its data; any other object converts
            // to null.
            if (o instanceof RequestDestinationPageNet.Response) {
                return ((RequestDestinationPageNet.Response) o).getData();
            }
            return null;
        }

    }
}
