/*
 * Click tracker, registered with AutoService as a ClickTracker, that marks search tasks finished
 * when a click's spm matches the local task config. trackClickWithArgs and uploadPageProps both
 * route into uploadClickProps. That method looks up the task id array for the spm, passes it to
 * batchFinish, and requests a fresh config when both a user id and task ids are present.
 */
package com.taobao.trip.home.ut;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.app.realtimedata.searchtask.SearchTaskConfigUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.tracker.api.ClickTracker;
import mivevan.android.tracker.api.TrackContext;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

@AutoService(ClickTracker.class)
public class SearchTaskTracker implements ClickTracker {

    private TrackContext trackContext;

    public SearchTaskTracker() {}

    @Override
    public void setTrackContext(TrackContext context) {
        this.trackContext = context;
    }

    @Override
    public void trackClickWithArgs(String pageName, String spmCnt, String unionParam, Map<String, String> args) {
        // unionParam is passed through as the control name, with no view.
        uploadClickProps(null, unionParam, args, spmCnt);
    }

    @Override
    public void uploadClickProps(View view, String controlName, Map<String, String> params, String spm) {
        String localTaskConfig = SearchTaskConfigUtils.getLocalTaskConfig();
        String taskIds=null;
        // With an empty config or spm the lookup is skipped, and taskIds stays null.
        if (!TextUtils.isEmpty(localTaskConfig) && !TextUtils.isEmpty(spm)) {
            try {
                JSONObject localTaskObj = JSON.parseObject(localTaskConfig);
                if (localTaskObj.containsKey("taskParamConfigArray")) {
                    JSONArray taskParamConfigArray = localTaskObj.getJSONArray("taskParamConfigArray");
                    if (taskParamConfigArray != null && !taskParamConfigArray.isEmpty()) {
                        for (int i = 0; i < taskParamConfigArray.size(); ++i) {
                            JSONObject jsonObject = taskParamConfigArray.getJSONObject(i);
                            // The first entry whose spm matches and which has a taskIdArray wins;
                            // matching entries without an array are skipped. Example: config
                            // {"taskParamConfigArray":[{"spm":"a.b","taskIdArray":[1,2]}]} with
                            // spm "a.b" gives taskIds "[1,2]".
                            if (jsonObject != null && jsonObject.containsKey("spm") && spm.equals(jsonObject.getString("spm"))) {
                                JSONArray taskIdArray = jsonObject.getJSONArray("taskIdArray");
                                if (taskIdArray != null) {
                                    taskIds = taskIdArray.toJSONString();
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Malformed config is logged, and taskIds remains null.
                UniApi.getLogger().e("Tracker.SearchTaskTracker", e.toString());
            }
        }
        String userId = UniApi.getLogin().getUserId();
        // Called for every click, even with null taskIds or an empty user id.
        SearchTaskConfigUtils.batchFinish(StaticContext.application(), userId, taskIds);
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(taskIds)) {
            SearchTaskConfigUtils.requestConfig(StaticContext.application(), userId);
        }
    }

    @Override
    public void uploadPageProps(String pageName, String controlName, Map<String, String> params) {
        // params must not be null. A page event without a non-null spm is ignored.
        if (params.containsKey("spm") && params.get("spm") != null) {
            uploadClickProps(null, controlName, params, params.get("spm"));
        }
    }
}
