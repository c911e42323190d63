/*
 * Drives a smart refresh of the first recommendation feed and the guide prompt that follows it.
 * registerSmartCallback listens for a real-time algorithm result, and requestSmartRefresh turns
 * that result into a page-1 request built from the stored guess model. The asynchronous response
 * is only parked in pendingPageModel. A later consumeSmartData call replaces the feed container's
 * children with that response, sets the next page to 2 and hands the response's toast data to
 * showGuide, which picks a guider by toastType. setGuessModel must be called before results
 * arrive, or requests are dropped.
 */
package com.taobao.trip.home.dinamicx.jim.guesslikeguide;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.common.app.realtimedata.IRealTimePythonCallback;
import com.taobao.trip.common.app.realtimedata.RealTimePythonResultManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeGULDataUtils;
import com.taobao.trip.home.dinamicx.model.HomeGuessModel;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGULGuideManager {
    private Context context;

    /**
     * Source of the request parameters copied for a smart refresh, and where the next page number
     * is written after appending. It is null until setGuessModel is called.
     */
    private HomeGuessModel guessModel;

    private DXContainerEngine engine;

    /**
     * Holds the response waiting for consumeSmartData. A newer response overwrites one that was
     * never consumed, and the field is cleared once an append attempt completes.
     */
    private JimHomePageModel pendingPageModel;

    // 包含toast 和 gyl
    private Map<String, BaseGULGuider> guiders = new HashMap<>();

    public HomeGULGuideManager(Context context, DXContainerEngine engine) {
        this.context = context;
        this.engine = engine;

        // Keys are toastType values, and "default" also serves data that has no toastType.
        guiders.put("default", new GULToastGuider(engine));
        guiders.put("guidestripe", new GULFlowGuider(engine));

    }

    public void setGuessModel(HomeGuessModel guessModel) {
        UniApi.getLogger().d("HomeGULGuideManager", "更新请求");
        this.guessModel = guessModel;
    }

    // 注册智能回调
    public void registerSmartCallback() {
        UniApi.getLogger().d("HomeGULGuideManager", "注册端智能");
        // unregisterSmartCallback uses the same scene and algorithm tags to remove this callback.
        RealTimePythonResultManager.getInstance().registerPythonCallback("homefeeds_refresh", "cep_homefeeds_interact", new IRealTimePythonCallback() {
            @Override
            public void onFinish(String sceneTag, String algId, String result) {
                UniApi.getLogger().d("HomeGULGuideManager", "端智能回调正常");
                try {
                    String spm = "smart_behavior";
                    String eventId = "feeds_refresh";
                    String funcName = "181.9476855." + spm + "." + eventId;
                    // Records the trigger as a click on 181.9476855.smart_behavior.feeds_refresh,
                    // with no view and no args.
                    HomeTrackHelper.trackClick(null, spm, funcName, null);
                    requestSmartRefresh(result);
                } catch (Throwable throwable) {
                    UniApi.getLogger().e("HomeGULGuideManager", throwable);
                }

            }

            @Override
            public void onFailed(String algId, String errorMsg) {
                UniApi.getLogger().d("HomeGULGuideManager", "端智能回调失败");
            }
        });
    }

    // 请求端智能刷新
    public void requestSmartRefresh(String result) {
        if (guessModel == null || TextUtils.isEmpty(result)) {
            UniApi.getLogger().d("HomeGULGuideManager", "因无请求参数，请求失败");
            return;
        }

        // Only the first request model is used as the template.
        HomeMoreDataRequestModel requestModel = guessModel.requestModels.get(0);
        if (requestModel == null) {
            return;
        }
        if (requestModel.algoParams == null) {
            requestModel.algoParams = new JSONObject();
        }

        HomeMoreDataRequestModel smartModel = new HomeMoreDataRequestModel();
        smartModel.setUniqueRequestKey(requestModel.getUniqueRequestKey());
        smartModel.gulTabId = requestModel.gulTabId;
        smartModel.tabIndex = requestModel.tabIndex;
        try {
            // Round-tripping through a JSON string gives a separate copy, so the refresh flags
            // added below do not change the stored request's algoParams.
            JSONObject smartParam = JSON.parseObject(JSON.toJSONString(requestModel.algoParams));
            smartModel.algoParams = smartParam;
            smartParam.put("refreshStatus", true);
            smartParam.put("usrBhvData", result);
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeGULGuideManager", e);
        }

        // Page 1 is used because the response replaces the feed from the start rather than
        // extending it.
        smartModel.setPageNo(1);
        // The response is only stored here; nothing is shown until consumeSmartData runs.
        HomeDataCenter.request(3, TriggerType.SMART, context, smartModel, new HomeDataCenterCallBack<JimHomePageModel>() {
            @Override
            public void onFailed(int what, String msg) {
                UniApi.getLogger().d("HomeGULGuideManager", "网络数据返回失败");
            }

            @Override
            public void onFinish(JimHomePageModel data) {
                UniApi.getLogger().d("HomeGULGuideManager", "网络数据已返回");
                pendingPageModel = data;
            }
        });
    }

    // 数据添加新模版
    public void consumeSmartData() {
        // On an error, the pending data is dropped and the smart callback is unregistered, so no
        // further refreshes arrive.
        try {

            UniApi.getLogger().d("HomeGULGuideManager", "consumeSmartData");
            appendLoadMoreData();
        } catch (Throwable e) {
            pendingPageModel = null;
            unregisterSmartCallback();
            UniApi.getLogger().e("HomeGULGuideManager", "consumeSmartData", e);
        }
    }


    // 引擎的更新
    private void appendLoadMoreData() {
        try {
            if (pendingPageModel != null
                    && pendingPageModel.dataModel != null
                    && pendingPageModel.dataModel.getChildren() != null
                    && pendingPageModel.dataModel.getChildren().size() != 0) {

                // 新样式必须不为空
                List<DXContainerModel> models = pendingPageModel.dataModel.getChildren();
                if (models == null || models.size() <= 0) {
                    return;
                }
                DXContainerModel lastModel = models.get(models.size() - 1);
                // A response whose last section has no children is discarded rather than replacing
                // the current feed.
                if (lastModel == null || lastModel.getChildren() == null ||lastModel.getChildren().isEmpty() ) {
                    pendingPageModel = null;
                    return;
                }

                DXContainerModel appendModel = pendingPageModel.dataModel;
                // 先获取
                String guessContainerId = JimHomeGULDataUtils.buildGulRootId(0);
                // Builds the container id for the feed at index 0. Its old children are cleared so
                // the append replaces them rather than adding to them.
                DXContainerModel preGuessContainerModel = engine.getDXCModelByID(guessContainerId);
                // 删除原内容，追加
                preGuessContainerModel.getChildren().clear();

                engine.append(appendModel, preGuessContainerModel);

                // 记录新页号
                guessModel.requestModels.get(0).setPageNo(2);

                // 拉toast
                JSONObject toastData = HomeCommonDataUtils.getGuessItemToast(pendingPageModel.common);
                // Toast data is read from the response's common part. Without it the feed still
                // updates, but no guide appears.
                if (toastData != null) {
                    showGuide(toastData);
                } else {
                    UniApi.getLogger().d("HomeGULGuideManager", "未返回toast");
                }
            }
            // Cleared so the same response is not appended twice.
            pendingPageModel = null;

        } catch (Throwable e) {
            UniApi.getLogger().e("HomeGULGuideManager", "update loadMore failed", e);
        }
    }

    public void dismissAll() {
        // 关闭所有弹窗
        for (BaseGULGuider guider : guiders.values()) {
            // Each guider has its own try, so one failing dismiss does not stop the others.
            try {
                guider.dismiss(context);
            } catch (Throwable e) {
                UniApi.getLogger().e("HomeGULGuideManager", e);
            }
        }
    }

    public void showGuide(JSONObject common) {
        // Selects the guider from toastType: "guidestripe" gives the floating strip and an empty
        // value gives the toast. Unknown types are ignored.
        String type = common.getString("toastType");

        if (TextUtils.isEmpty(type)) {
            type = "default";
        }

        BaseGULGuider guider = guiders.get(type);
        if (guider == null) {
            return;
        }

        try {
            guider.show(common, context);
        }catch (Throwable throwable) {
            UniApi.getLogger().e("HomeGULGuideManager", throwable);
        }

    }

    // 反注册智能
    public void unregisterSmartCallback() {
        UniApi.getLogger().d("HomeGULGuideManager", "反注册端智能");
        try {
            // Failures are logged and swallowed, so callers such as consumeSmartData's error path
            // do not throw again.
            RealTimePythonResultManager.getInstance().unRegisterPythonCallback("homefeeds_refresh", "cep_homefeeds_interact");
        } catch (Throwable e) {
            UniApi.getLogger().e("HomeGULGuideManager", "unRegisterSmart " + e);
        }
    }




}
