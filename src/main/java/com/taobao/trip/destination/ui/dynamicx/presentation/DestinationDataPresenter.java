/*
 * Loads destination page data from one API over the fusion bus and passes the parsed results to
 * dataView. loadFirstPage and loadMoreData each turn a DestinationMoreDataRequest into a params
 * map, set the shared isRequesting flag so that overlapping calls return early, and hand off to
 * sendRequest, which builds and sends the message on the global executor. Their callbacks clear
 * the flag, parse the response, record the GYL-title flag and render either a full page or an
 * appended page. A first-page response that parses is written to DestinationDXCacheUtil, and a
 * failed or unreadable first page is replaced by the cached copy when that parses.
 */
package com.taobao.trip.destination.ui.dynamicx.presentation;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.destination.ui.dynamicx.DestinationData;
import com.taobao.trip.destination.ui.dynamicx.net.RequestDestinationPageNet;
import com.taobao.trip.destination.ui.utils.DestinationDXCacheUtil;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the destination page: the first page and later pages come from one API, and a failed or
 * unreadable first-page response falls back to the last cached first page.
 */
public class DestinationDataPresenter extends DestinationDataBasePresenter {
    public static final String TAG = "DestinationDataPresenter";
    private static final String API_NAME = "tripmdd_index_9932";
    /**
     * Holds the latest result of either load path; a first-page or later-page callback overwrites
     * it even when the parse yields null.
     */
    private DestinationData destinationData;

    /**
     * Static, so it is shared by every presenter instance; sendRequest stamps it with
     * System.nanoTime() and the later-page callback logs the time elapsed since then.
     */
    private static long lastRequestTime;

    /**
     * Set to true before each send and cleared in every callback, so a load that starts while
     * another is in flight is dropped rather than queued.
     */
    private volatile Boolean isRequesting = false;
    /**
     * Reset from hasGetGYLTitle() on each parsed result and exposed through isGylTitleShown().
     */
    private boolean hasGylTitle = false;


    public boolean isGylTitleShown() {
        return hasGylTitle;
    }

    public void loadFirstPage(DestinationMoreDataRequest destinationMoreRequest, boolean isResumed) {
        if (isRequesting) {
            UniApi.getLogger().d(TAG, "is requesting data!");
            return;
        }
        UniApi.getLogger().d(TAG, "rowan begin to request data!");
        isRequesting = true;
        HashMap<String, Object> loadMoreParams = new HashMap<>();
        // buildRequestParams returns null for a null request, and sendRequest then sends only its
        // base fields with empty args.
        loadMoreParams = buildRequestParams(destinationMoreRequest);
        this.sendRequest(loadMoreParams, API_NAME, new FusionCallBack() {

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                UniApi.getLogger().d(TAG, "rowan presenter fail data !");
                // The flag is cleared before rendering, so the view can start another load from
                // inside its failure handling.
                isRequesting = false;
                if (null != dataView) {
                    dataView.renderLoadDataFailView(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                }
                // There is no response text and caching is off; whether null parses to null or
                // throws, parseResponse moves on to the cached first page. The fail view has
                // already been shown with the bus error, and a cached page is then rendered on top
                // of it.
                DestinationData parsedData = DestinationDataPresenter.this.parseResponse(null, false);
                if(null != parsedData){
                    DestinationDataPresenter.this.renderDestinationData(parsedData);
                }else{
                    if (null != dataView) {
                        // -2 marks a network failure with no usable cache, while -1 in onFinish
                        // marks a response that neither parsed nor had a cached fallback.
                        dataView.renderLoadDataFailView(-2, null);
                    }
                }
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                UniApi.getLogger().d(TAG, "rowan presenter finish data !");
                String response = (String) fusionMessage.getResponseData();
                // Passing true makes a response that parses replace the cache; a response that
                // does not parse returns the cached page instead.
                destinationData = DestinationDataPresenter.this.parseResponse(response, true);
                isRequesting = false;
                if (null != destinationData) {
                    hasGylTitle = false;
                    hasGylTitle = destinationData.hasGetGYLTitle();
                    // Called on the result before rendering; its return value is not used.
                    DestinationData.changeTabContentDataFormart(destinationData);
                    UniApi.getLogger().d(TAG, "rowan presenter render data !");
                    DestinationDataPresenter.this.renderDestinationData(destinationData);
                }else{
                    if (null != dataView) {
                        dataView.renderLoadDataFailView(-1, null);
                    }
                }

            }
        });
    }

    /**
     * 加载下一页
     */
    public void loadMoreData(DestinationMoreDataRequest destinationMoreRequest) {
        if (isRequesting) {
            UniApi.getLogger().d(TAG, "rowan is requesting data!");
            return;
        }
        UniApi.getLogger().d(TAG, "rowan begin to request more data!");
        isRequesting = true;
        HashMap<String, Object> loadMoreParams = new HashMap<>();
        loadMoreParams = buildRequestParams(destinationMoreRequest);
        this.sendRequest(loadMoreParams, API_NAME, new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                isRequesting = false;
                Log.i("DynamicFragment", "onFailed：" + fusionMessage.getErrorCode());
                if (null != dataView) {
                    dataView.renderLoadDataFailView(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                }
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                String response = (String) fusionMessage.getResponseData();
                // Later pages are parsed without the cache, so a parse failure yields null and
                // never the cached first page.
                destinationData = DestinationDataPresenter.this.parsePageResponse(response);
                if (null != destinationData) {
                    hasGylTitle = destinationData.hasGetGYLTitle();
                    DestinationData.changeTabContentDataFormart(destinationData);
                    final long nanoTimeFinish = System.nanoTime();
                    // Elapsed milliseconds since the last send: the nanosecond difference divided
                    // by 1,000,000, e.g. 250,000,000 ns gives 250.
                    UniApi.getLogger().d(TAG, "rowan get more data time is " + (nanoTimeFinish - lastRequestTime) / (1000 * 1000));
                    UniApi.getLogger().d(TAG, "rowan presenter render more data !");
                    // Page number and end flag come from the parsed page itself, not from the
                    // request that asked for it.
                    DestinationDataPresenter.this.renderLoadMoreData(destinationData, destinationData.pageNo(), destinationData.isEnd());
                } else {
                    // handleEmptyResult has an empty body, so an unparseable later page leaves the
                    // view unchanged and shows no fail view.
                    DestinationDataPresenter.this.handleEmptyResult();
                }
                // Here the flag is cleared only after rendering, unlike the first-page callbacks.
                isRequesting = false;
            }
        });
    }

    /**
     * Parses the response; falls back to the cached page data when it cannot be parsed.
     */
    private DestinationData parseResponse(String response, boolean httpIsSuccess) {
        long begin = System.nanoTime();
        DestinationData res = null;
        // First attempt: parse the live response and, if it is from a successful call, store both
        // the raw text and its destination id as the new cache.
        try {
            res = JSON.parseObject(response, DestinationData.class);
            if (null != res) {
                final long endTime = System.nanoTime();
                UniApi.getLogger().d(TAG, "rowan parse response data to json time cost is " + (endTime - begin) / (1000 * 1000));
                if (httpIsSuccess) {
                    DestinationDXCacheUtil.saveCacheData(response);
                    DestinationDXCacheUtil.saveCacheDestId(res.getDestId());
                }
                return res;
            }
        } catch (Exception exp) {
            UniApi.getLogger().d(TAG, "rowan parse data is exception 1" + exp.toString());
        }
        // Reached when the response was null, parsed to null or threw; the cached text is parsed
        // the same way.
        try {
            String content = DestinationDXCacheUtil.getCacheData();
            res = JSON.parseObject(content, DestinationData.class);
            if (null == res) {
                UniApi.getLogger().d(TAG, "rowan parse data is null" + content);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UniApi.getLogger().d(TAG, "rowan parse data is exception 2" + e.toString());
        }
        // Null when there is neither a readable response nor a readable cache.
        return res;
    }

    /**
     * build default request params
     *
     * @return request params map
     */
    private HashMap<String, Object> buildRequestParams(DestinationMoreDataRequest destinationMoreRequest) {
        // A null request yields a null map instead of an empty one; callers pass the result
        // straight to sendRequest.
        if (null == destinationMoreRequest) {
            return null;
        }
        HashMap<String, Object> loadMoreParams = new HashMap<>();
        if (!TextUtils.isEmpty(destinationMoreRequest.latitude)) {
            loadMoreParams.put("latitude", destinationMoreRequest.latitude);
        }
        if (!TextUtils.isEmpty(destinationMoreRequest.longitude)) {
            loadMoreParams.put("longitude", destinationMoreRequest.longitude);
        }
        if (!TextUtils.isEmpty(destinationMoreRequest.pageNo)) {
            // Like every other field, pageNo is added only when non-empty, so an empty pageNo
            // sends no page number at all.
            loadMoreParams.put("pageNo", String.valueOf(destinationMoreRequest.pageNo));
        }
        if (!TextUtils.isEmpty(destinationMoreRequest.destId)) {
            loadMoreParams.put("destId", destinationMoreRequest.destId);
        }
        if (!TextUtils.isEmpty(destinationMoreRequest.from)) {
            loadMoreParams.put("from", destinationMoreRequest.from);
        }
        return loadMoreParams;
    }

    private void sendRequest(final Map<String, Object> loadMoreParams, final String apiName, final FusionCallBack callBack) {
        // The timestamp is taken on the calling thread, before the work is queued on the executor.
        lastRequestTime = System.nanoTime();
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.i("DynamicFragment", "requestData");
                RequestDestinationPageNet.Request request = new RequestDestinationPageNet.Request();
                request.name = apiName;
                // Base fields come from the app version and DestinationGlobalDataUtils,
                // independent of the params map.
                request.version = Utils.GetAppVersion(StaticContext.getContext());
                request.cityName = DestinationGlobalDataUtils.cityName;
                request.cityCode = DestinationGlobalDataUtils.cityCode;
                request.latitude = DestinationGlobalDataUtils.latitude;
                request.longitude = DestinationGlobalDataUtils.longitude;
                JSONObject jsonObject = new JSONObject();
                // The params map is flattened into one JSON string in args, e.g. pageNo "2" and
                // destId "10" become {"pageNo":"2","destId":"10"}.
                Map<String, Object> extra = loadMoreParams;
                if (extra != null) {
                    for (Map.Entry<String, Object> entry : extra.entrySet()) {
                        // Null entries are skipped instead of failing the loop.
                        if (null != entry) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }

                    }
                }
                request.args = jsonObject.toJSONString();
                UniApi.getLogger().d(TAG, request.args);
                FusionMessage msg = new MTopNetTaskMessage<RequestDestinationPageNet.Request>(request,
                        RequestDestinationPageNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object object) {
                        UniApi.getLogger().d(TAG, "rowan convertToNeedObject ");
                        if (object instanceof RequestDestinationPageNet.Response) {
                            return ((RequestDestinationPageNet.Response) object).getData();
                        }
                        return null;
                    }
                };
                msg.setFusionCallBack(callBack);
                FusionBus.getInstance(StaticContext.getApplication()).sendMessage(msg);
            }
        });

    }

    private void renderDestinationData(DestinationData destinationData) {
        // Both the view and the data are checked, so a detached view or a null result renders
        // nothing.
        if (null != dataView && null != destinationData) {
            dataView.renderDestinationView(destinationData);
        }
    }

    private void renderLoadMoreData(DestinationData destinationData, int pageNo, boolean isEnd) {
        if (null != dataView && null != destinationData) {
            dataView.renderLoadMoreDataView(destinationData, pageNo, isEnd);
        }
    }

    private void handleEmptyResult() {

    }

    /**
     * Unlike parseResponse, this neither reads nor writes the cache, so a failure returns null.
     */
    private DestinationData parsePageResponse(String response) {
        try {
            return JSON.parseObject(response, DestinationData.class);
        } catch (Exception exp) {
            UniApi.getLogger().d(TAG, "rowan parse more data is exception " + exp.toString());
            return null;
        }
    }
}
