/*
 * Fetches a page's data through the Fusion message bus and passes the parsed result to subclass
 * hooks. loadData reads the subclass's API name, then sends the request from a background
 * executor. The request carries that name, the app version and the params serialized as one JSON
 * string. The callback parses the raw response with parseResponse and calls onLoadSuccess or
 * onLoadFailed. The parsed result is kept in a field that every load on the instance shares.
 */
package com.taobao.trip.destination.ui.dynamicx;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.destination.ui.dynamicx.net.RequestDestinationPageNet;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.Map;

public abstract class BasePresenter {

    /**
     * Written only when parseResponse returns. If it throws, the value left by an earlier load is
     * what the null check in onFinish tests.
     */
    private JSONObject pageData;
    protected String apiName;

    public void setApiName(String apiName){
        this.apiName = apiName;
    }

    public void loadData(final Map<String, Object> params, boolean noRetained) {

        // Resolved on the calling thread, before the background task is queued, and captured for
        // it.
        final String name = buildApiName();

        final FusionCallBack callback = new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                // The response data is cast to String. A parse exception is logged and then falls
                // through to the null check, so on a first load a null or failed parse reports
                // failure.
                String origin = (String) message.getResponseData();
                try {
                    pageData = parseResponse(origin);
                }catch (Exception e) {
                    UniApi.getLogger().e("BasePresenter", e);
                }
                if (pageData != null){
                    onLoadSuccess(pageData);
                }else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                // A transport failure goes straight to onLoadFailed and leaves pageData as it was.
                Log.i("DynamicFragment", "onFailed：" + message.getErrorCode());
                onLoadFailed();
            }
        };

        GlobalExecutorService.getInstance().execute(new Runnable() {
            public void run() {
                Log.i("DynamicFragment", "requestData");
                RequestDestinationPageNet.Request request = new RequestDestinationPageNet.Request();
                request.name = name;
                request.version = Utils.GetAppVersion(StaticContext.getContext());
                JSONObject jsonObject = new JSONObject();
                // A null params map gives an empty JSON object for args, and null entries are
                // skipped.
                if (params != null) {
                    Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        if (entry != null) {
                            jsonObject.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                request.args = jsonObject.toJSONString();
                MTopNetTaskMessage message = new MTopNetTaskMessage<RequestDestinationPageNet.Request>(request, RequestDestinationPageNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object responseObject) {
                        if (responseObject instanceof RequestDestinationPageNet.Response) {
                            return ((RequestDestinationPageNet.Response) responseObject).getData();
                        }
                        return null;
                    }
                };
                message.setFusionCallBack(callback);
                FusionBus.getInstance(StaticContext.getApplication()).sendMessage(message);
            }
        });
    }

    abstract protected JSONObject parseResponse(String response);

    abstract protected String buildApiName();

    abstract protected void onLoadFailed();

    abstract protected void onLoadSuccess(JSONObject data);


}
