/*
 * Saves a search task configuration sent by the page and merges it with
 * RealTimeDataUtils.getBehaviRData(), then answers success or an error message.
 */
package mivevan.android.jsbridge.ext.plugin;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.app.realtimedata.RealTimeDataUtils;
import com.taobao.trip.common.app.realtimedata.searchtask.SearchTaskConfigUtils;
import com.taobao.trip.common.util.TLog;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 *
 * 更新realtime接口请求任务template配置
 *
 */
@JsApiMetaData(method = "update_search_task_config",securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class UpdateSearchTaskConfig extends JsApiPlugin {
    @Override
    protected boolean execute(String action, JSONObject params,
                              JsCallBackContext callback) {
        if (null != params) {
            String config = params.getString("config");
            // The config is stored before the merge is tried, so a config whose merge throws stays
            // stored even though the page gets "Invalid config.".
            SearchTaskConfigUtils.storeConfig(config);
            try {
                SearchTaskConfigUtils.mergeAndUpdateConfig(config, RealTimeDataUtils.getBehaviRData());
                callback.success();
            } catch (Exception e) {
                callback.error("Invalid config.");
                TLog.e("UpdateSearchTaskConfig", e.toString());
            }
        } else {
            // Null params get an error, but a params object without "config" still reaches
            // storeConfig with a null config.
            callback.error("Config is empty.");
        }
        return true;
    }

}
