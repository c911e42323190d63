/*
 * Times a flow and its nested stages, then reports the finished flow once as a custom UT analytics
 * event. start records a flow model under its flow code, makes it the current flow in mFlowCode,
 * and gives it an empty flat stage map. stageStart/stageEnd and commonArgs act on that current
 * flow; finish(flowCode) closes it. Once the flow and all its registered stages have ended, the
 * flow moves into the pending map and its working data is cleared. A single-thread executor then
 * removes it from the pending map, serialises it to JSON and sends it. Callers are expected to
 * call init, then start, then stages, then finish.
 */
package com.taobao.android.ultron.performence.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.alibaba.fastjson.JSON;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.android.ultron.performence.AbsUltronPerformanceImpl;
import com.taobao.android.ultron.performence.model.UltronPerformanceFlowModel;
import com.taobao.android.ultron.performence.model.UltronPerformanceStageModel;
import com.taobao.android.ultron.utils.UltronSchedules;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 性能UT埋点实现
 *
 * EndToEnd_Performance_Detection 自定义性能埋点
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class UltronUTPerformance extends AbsUltronPerformanceImpl {
    /**
     * 日志标记
     */
    private static final String TAG = "UltronUTPerformance";
    /**
     * UT页面
     */
    private static final String UT_PAGE = "EndToEnd_Performance_Detection";
    /**
     * UT事件ID
     */
    private static final int UT_EVENT_ID = 19997;
    /**
     * 性能参数
     */
    private static final String UMBRELLA_ARGS_PARAM_KEY = "auraPerformance";
    /**
     * 业务码
     */
    @NonNull
    private String mBizCode;
    /**
     * 业务名称
     */
    @NonNull
    private String mBizName;
    /**
     * 流程code
     */
    @Nullable
    private String mFlowCode;
    /**
     * 内部执行器
     */
    @NonNull
    private final ThreadPoolExecutor mExecutor = UltronSchedules.newThreadPoolExecutor(1, 1,
            3, TimeUnit.SECONDS,
            "UltronUTPerformance");

    /**
     * 所有流程节点缓存
     */
    @NonNull
    private final ConcurrentHashMap<String, UltronPerformanceFlowModel> mModelMap =
            new ConcurrentHashMap<>();
    /**
     * 待上报的流程节点缓存
     */
    @NonNull
    private final ConcurrentHashMap<String, UltronPerformanceFlowModel> mPendingForUploadModeMap =
            new ConcurrentHashMap<>();
    /**
     * 所有阶段节点缓存
     */
    @NonNull
    private final ConcurrentHashMap<String, Map<String, UltronPerformanceStageModel>> mAllStageMap =
            new ConcurrentHashMap<>();

    /**
     * @param flowCode 需要清除数据的流程code
     */
    private void clearFlowData(@NonNull String flowCode) {
        // Only the working maps are cleared; mPendingForUploadModeMap is left alone, so a model
        // already queued for upload still goes out.
        removeFromAllStageMap(flowCode);
        removeFromModelMap(flowCode);
    }

    @Nullable
    private UltronPerformanceFlowModel consumePendingModel(@NonNull String flowCode) {
        // remove both returns and deletes the entry, so each pending model is uploaded at most
        // once; a second call for the same code gets null.
        return mPendingForUploadModeMap.remove(flowCode);
    }

    /**
     * @return 当前流程的所有阶段Map
     */
    @Nullable
    private Map<String, UltronPerformanceStageModel> getAllStageModelsOfCurrentFlow() {
        // Before any start the current code is "", so this looks up the "" key and normally finds
        // nothing.
        return getAllStageModelsOfFlow(getFlowCode());
    }

    /**
     * @param flowCode 流程code
     * @return 整个流程所有阶段Map
     */
    @Nullable
    private Map<String, UltronPerformanceStageModel> getAllStageModelsOfFlow(@NonNull String flowCode) {
        return mAllStageMap.get(flowCode);
    }

    @NonNull
    private String getFlowCode() {
        String flowCode = mFlowCode;
        // Mapping null to "" keeps null keys away from the ConcurrentHashMaps, which reject them
        // with a NullPointerException.
        return flowCode == null ? "" : flowCode;
    }

    /**
     * @return 获取flow的性能模型
     */
    @Nullable
    private UltronPerformanceFlowModel getFlowModel(@NonNull String flowCode) {
        return mModelMap.get(flowCode);
    }

    /**
     * Starts from the flow's own end and takes the largest stage end. Example: flow ends at 1000
     * and stages end at 1200 and 900, giving 1200. Custom stages with end 0 never raise the
     * result.
     */
    private long getLatestEndTimeOfAllStage(@NonNull UltronPerformanceFlowModel model) {
        Map<String, UltronPerformanceStageModel> stageModelMap = getAllStageModelsOfFlow(model.mFlowCode);
        long latestEndTime = model.getEndMills();
        if (stageModelMap == null || stageModelMap.isEmpty()) {
            return latestEndTime;
        }
        for (UltronPerformanceStageModel stageModel : stageModelMap.values()) {
            long itemEndTime = stageModel.getEndMills();
            if (itemEndTime > latestEndTime) {
                latestEndTime = itemEndTime;
            }
        }
        return latestEndTime;
    }

    /**
     * @param flowCode 返回当前flow下是否所有的stage都完成了上报。避免上报后面补录的stage时的数据为空，
     * @return 所有都上报完成返回true，否则false
     */
    private boolean isAllStageRecordFinished(@NonNull String flowCode) {
        // A stage map stands for any stage still open, so one unfinished stage is enough to hold
        // back the upload.
        Map<String, UltronPerformanceStageModel> itemMap = mAllStageMap.get(flowCode);
        if (itemMap == null) {
            UnifyLog.e(TAG, "isAllStageRecordFinished#流程节点不存在,flowCode=" + flowCode);
            // A missing map, for example one already cleared, counts as finished so the flow is
            // not blocked forever.
            return true;
        }
        for (UltronPerformanceStageModel stageModel : itemMap.values()) {
            if (!stageModel.isRecordFinished()) {
                UnifyLog.d(TAG, "isAllStageRecordFinished#阶段尚未完成,flowCode="
                        + flowCode + ",stageCode=" + stageModel.mStageCode);
                return false;
            }
        }
        return true;
    }

    /**
     * A flow counts as recording until clearFlowData drops its model, either on failure or after
     * it moves to pending.
     */
    private boolean isFlowRecording(@NonNull String flowCode) {
        return mModelMap.containsKey(flowCode);
    }

    private void onFlowEnd(@NonNull UltronPerformanceFlowModel model, boolean isFail) {
        String flowCode = model.mFlowCode;
        // A failed flow is dropped without any upload.
        if (isFail) {
            clearFlowData(flowCode);
            return;
        }
        // If stages are still open this returns false, and the last stageEnd of the flow retries
        // the upload.
        if (tryProducePendingModel(model)) {
            uploadPerformanceAsync(flowCode);
        }
    }

    /**
     * @param stageModel 缓存该节点的性能数据
     * @param isError    fail or not
     */
    private void onStageEnd(@NonNull UltronPerformanceStageModel stageModel, boolean isError) {
        // The errored stage is taken out of its parent and the stage map first, so it neither
        // blocks isAllStageRecordFinished nor appears in the report.
        if (isError) {
            removeStageModelWhenError(stageModel);
        }
        String flowCode = getFlowCode();
        // The flow may already be cleared or never started, in which case there is nothing to
        // complete.
        UltronPerformanceFlowModel flowModel = getFlowModel(flowCode);
        if (flowModel == null) {
            return;
        }
        // Re-checking on each stage end lets a flow that finished before its stages upload as soon
        // as the last stage ends.
        if (tryProducePendingModel(flowModel)) {
            uploadPerformanceAsync(flowCode);
        }
    }

    private void onStageStart(@NonNull UltronPerformanceStageModel stageModel) {
        String flowCode = getFlowCode();
        String stageCode = stageModel.mStageCode;
        UltronPerformanceFlowModel flowModel = getFlowModel(flowCode);
        if (flowModel == null) {
            UnifyLog.e(TAG, "onStageStart,找不到流程数据,flowCode="
                    + flowCode + ",stageCode=" + stageCode);
            return;
        }
        // The flat map holds every stage of the flow at all nesting levels, keyed by stage code,
        // so codes must be unique within a flow.
        Map<String, UltronPerformanceStageModel> flowModelMap = mAllStageMap.get(flowCode);
        if (flowModelMap == null) {
            UnifyLog.e(TAG, "请确保上报了流程的开始点，否则无法记录、上报子阶段的性能耗时,flowCode="
                    + flowCode + ",stageCode=" + stageCode);
            return;
        }
        // The first stage registered under a code wins, and later duplicates are ignored.
        if (flowModelMap.containsKey(stageCode)) {
            return;
        }
        flowModelMap.put(stageCode, stageModel);
    }

    private void removeFromAllStageMap(String flowCode) {
        mAllStageMap.remove(flowCode);
    }

    private void removeFromModelMap(String flowCode) {
        mModelMap.remove(flowCode);
    }

    /**
     * 出错时需要将数据弹出父阶段，并从allStageMap中移除
     */
    private void removeStageModelWhenError(@NonNull UltronPerformanceStageModel model) {
        model.removeFromParentStage();
        // remove from map
        Map<String, UltronPerformanceStageModel> itemMap = getAllStageModelsOfCurrentFlow();
        if (itemMap == null) {
            return;
        }
        itemMap.remove(model.mStageCode);
    }

    private void saveToAllStageWhenFlowStart(@NonNull UltronPerformanceFlowModel flowModel) {
        String flowCode = flowModel.mFlowCode;
        // An existing stage map is kept, so restarting a code does not wipe stages still stored
        // for it.
        if (mAllStageMap.containsKey(flowCode)) {
            return;
        }
        mAllStageMap.put(flowCode, new ConcurrentHashMap<String, UltronPerformanceStageModel>());
    }

    private void saveToModelMapWhenFlowStart(@NonNull UltronPerformanceFlowModel model) {
        // put overwrites any earlier model under the same flow code.
        mModelMap.put(model.mFlowCode, model);
    }

    /**
     * 流程及其所有阶段都结束后，将流程移入待上报缓存
     */
    private boolean tryProducePendingModel(@NonNull UltronPerformanceFlowModel flowModel) {
        String flowCode = flowModel.mFlowCode;
        // Both the flow's own start and end must be recorded, as judged by isRecordFinished.
        if (!flowModel.isRecordFinished()) {
            UnifyLog.d(TAG, "producePendingModel#流程尚未开始或者尚未结束，不追加性能上报数据,flowCode="
                            + flowModel.mFlowCode + ",startTime=" + flowModel.mStartMills);
            return false;
        }
        if (!isAllStageRecordFinished(flowCode)) {
            UnifyLog.d(TAG, "producePendingModel#流程下还有阶段尚未完成上报，不追加性能上报数据,flowCode="
                            + flowModel.mFlowCode);
            return false;
        }
        // The reported end is stretched to the latest stage end, so stages that end after finish
        // still fall inside the flow's span.
        flowModel.setEndMills(getLatestEndTimeOfAllStage(flowModel));
        // The model is queued before clearFlowData runs, so it stays reachable after the working
        // maps drop it.
        mPendingForUploadModeMap.put(flowCode, flowModel);
        clearFlowData(flowCode);
        return true;
    }

    private void uploadPerformanceAsync(@NonNull String flowCode) {
        // The executor has one core and one maximum thread, so uploads run one at a time in
        // submission order, off the caller's thread.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                uploadPerformanceSync(flowCode);
            }
        });
    }

    private void uploadPerformanceSync(@NonNull String flowCode) {
        try {
            // Consuming here means a second upload request for the same flow finds nothing and
            // only logs.
            UltronPerformanceFlowModel flowModel = consumePendingModel(flowCode);
            if (flowModel == null) {
                UnifyLog.e(TAG, "uploadPerformanceSync#找不到该流程的性能数据,flowCode=" + flowCode);
                return;
            }
            if (!flowModel.isRecordFinished()) {
                UnifyLog.e(TAG, "uploadPerformanceSync#流程没有开始或者结束时间点,flowCode" + flowCode);
                return;
            }
            HashMap<String, String> argsMap = new HashMap<String, String>();
            // The whole flow model, including its stages and common args, is sent as one JSON
            // string under the "auraPerformance" argument.
            argsMap.put(UMBRELLA_ARGS_PARAM_KEY, JSON.toJSONString(flowModel));
            // The hit uses the fixed page and event id, with mBizCode as the first argument and
            // empty second and third arguments.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(UT_PAGE, UT_EVENT_ID, mBizCode, "", "",
                    argsMap);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            UnifyLog.d(TAG, "成功上报埋点，flowCode=" + flowCode);
        } catch (Exception e) {
            // This logs the current mFlowCode, which may differ from the flowCode being uploaded
            // if another flow has started since.
            UnifyLog.e(TAG, "flowCode=" + mFlowCode + ",上报性能埋点异常:" + e.getMessage());
        }
    }

    @Override
    public void commonArgs(@Nullable Map<String, String> args) {
        // Args go only to the current flow; with no recording flow the call is silently ignored.
        String flowCode = getFlowCode();
        UltronPerformanceFlowModel flowModel = getFlowModel(flowCode);
        if (flowModel == null) {
            return;
        }
        flowModel.addCommonArgs(args);
    }

    @Override
    public void customStage(@NonNull String stageName, @Nullable String parentStageName, long stageCost,
                            boolean isError,
                            @Nullable Map<String, String> argsMap) {
        // The normal start/end path registers the stage. If that end completes the flow, or
        // isError removes the stage, the lookups below find nothing and the timing override is
        // skipped.
        stageStart(stageName, parentStageName);
        stageEnd(stageName, isError, argsMap);
        Map<String, UltronPerformanceStageModel> flowStageModelMap = getAllStageModelsOfCurrentFlow();
        if (flowStageModelMap == null) {
            return;
        }
        UltronPerformanceStageModel model = flowStageModelMap.get(stageName);
        if (model == null) {
            return;
        }
        // Start and end are zeroed and the given cost is stored as the duration. The zero end
        // keeps this stage out of getLatestEndTimeOfAllStage.
        model.setStartMills(0);
        model.setEndMills(0);
        model.setDurationMills(stageCost);
        model.setArgs(argsMap);
    }

    @Override
    public void finish(@NonNull String flowCode, boolean isError, @Nullable Map<String, String> argsMap) {
        UltronPerformanceFlowModel flowModel = getFlowModel(flowCode);
        if (flowModel == null) {
            UnifyLog.e(TAG, "finish#流程埋点没有起始点,flowCode=" + flowCode);
            return;
        }
        // Guards against a second finish, which would overwrite the end time and queue the flow
        // again.
        if (flowModel.isRecordFinished()) {
            UnifyLog.e(TAG, "finish#流程阶段已经结束了,flowCode=" + flowCode);
            return;
        }
        // The end time and args are set before onFlowEnd, so the model is complete when it may
        // move to pending.
        flowModel.setEndMills(System.currentTimeMillis());
        flowModel.addCommonArgs(argsMap);
        onFlowEnd(flowModel, isError);
    }

    @Override
    public void init(@NonNull Context context, @NonNull String bizCode, @NonNull String bizName) {
        // mBizCode is copied into each flow model created by start and sent with each hit, so init
        // must come before start.
        mBizCode = bizCode;
        mBizName = bizName;

    }

    @Override
    public void onDestroy(@NonNull Context context) {
        try {
            // Only a flow already moved to pending for the current code is sent here; an
            // unfinished flow just logs and is then discarded by the clears below.
            uploadPerformanceSync(getFlowCode());
            mModelMap.clear();
            mAllStageMap.clear();
        } catch (Exception e) {
            UnifyLog.e(TAG, "destroy异常,flowCode=" + getFlowCode() + ",error=" + e.getMessage());
        }
    }

    @Override
    public void stageEnd(@NonNull String stageCode, boolean isError, @Nullable Map<String, String> argsMap) {
        String flowCode = getFlowCode();
        // Stage ends always apply to the current flow, never to the flowCode of an earlier flow.
        Map<String, UltronPerformanceStageModel> stageModelMap = mAllStageMap.get(flowCode);
        if (stageModelMap == null) {
            UnifyLog.e(TAG, "没有流程节点，无法设置结束点,flowCode=" + flowCode + ",stageCode=" + stageCode);
            return;
        }
        UltronPerformanceStageModel stageModel = stageModelMap.get(stageCode);
        if (stageModel == null) {
            UnifyLog.e(TAG, "阶段没有起始点，无法设置结束点,flowCode=" + flowCode + ",stageCode=" + stageCode);
            return;
        }
        // A stage can be ended once; repeated ends are logged and ignored.
        if (stageModel.isRecordFinished()) {
            UnifyLog.e(TAG, "阶段已经结束，无法重复结束点,flowCode=" + flowCode + ",stageCode="
                    + stageCode);
            return;
        }
        // The args replace the stage's args when the stage ends, before completion is checked.
        stageModel.setEndMills(System.currentTimeMillis());
        stageModel.setArgs(argsMap);
        onStageEnd(stageModel, isError);

    }

    @Override
    public void stageStart(@NonNull String stageCode, @Nullable String parentStageCode) {
        // A flow must be started first; otherwise no stage map exists and the stage is not
        // recorded.
        Map<String, UltronPerformanceStageModel> itemMap = getAllStageModelsOfCurrentFlow();
        if (itemMap == null) {
            UnifyLog.e(TAG, "没有流程节点，无法设置开始点,stageCode=" + stageCode);
            return;
        }
        UltronPerformanceStageModel old = itemMap.get(stageCode);
        if (old != null) {
            UnifyLog.e(TAG, "开始阶段埋点#该阶段已经在父阶段中了，无法添加阶段,stageCode=" + stageCode);
            return;
        }
        // The start time is taken before the parent check, so if the parent is missing this model
        // is simply discarded.
        UltronPerformanceStageModel stageModel = new UltronPerformanceStageModel(stageCode);
        {
            stageModel.setStartMills(System.currentTimeMillis());
        }

        // With a parent code, the stage nests under that stage, which must already be registered
        // in this flow; without one it becomes a top-level child of the flow model.
        if (parentStageCode != null) {
            UltronPerformanceStageModel parentStageModel = itemMap.get(parentStageCode);
            if (parentStageModel == null) {
                UnifyLog.e(TAG, "开始阶段埋点#父阶段不存在，无法添加阶段,stageCode="
                        + stageCode + ",parentCode=" + parentStageCode);
                return;
            }
            parentStageModel.addChildStage(stageModel);
        } else {
            UltronPerformanceFlowModel flowModel = getFlowModel(getFlowCode());
            if (flowModel == null) {
                UnifyLog.e(TAG, "开始阶段埋点#父流程不存在，无法添加阶段,stageCode=" + stageCode
                        + ",flowCode=" + getFlowCode());
                return;
            }
            flowModel.addChildStage(stageModel);
        }
        // Registration in the flat map comes last, after the stage has been attached to its parent
        // or flow.
        onStageStart(stageModel);
    }

    @Override
    public void start(@NonNull String flowCode) {
        // The model is built before the duplicate check and discarded if a flow with this code is
        // still recording.
        UltronPerformanceFlowModel flowModel =
                new UltronPerformanceFlowModel(mBizCode, mBizName, null, null, flowCode);
        if (isFlowRecording(flowCode)) {
            return;
        }
        // Later stage and commonArgs calls go to this flow. An earlier flow still in the maps can
        // only be closed through finish with its own code.
        mFlowCode = flowCode;
        flowModel.mStartMills = (System.currentTimeMillis());
        saveToModelMapWhenFlowStart(flowModel);
        saveToAllStageWhenFlowStart(flowModel);
    }

    @Override
    public void commonArgs(@NonNull String argsKey, @NonNull String argsValue) {
        String flowCode = getFlowCode();
        UltronPerformanceFlowModel flowModel = getFlowModel(flowCode);
        if (flowModel == null) {
            return;
        }
        // Adds a single key/value pair to the current flow's common args; the call is ignored when
        // no flow is recording.
        flowModel.addCommonArgs(argsKey, argsValue);
    }

    @Override
    public void customStage(@NonNull UltronPerformanceStageModel stageModel, @Nullable String parentStageCode,
                            boolean isTryCatch) {
        // An empty map also returns, so a prebuilt stage is accepted only after at least one other
        // stage is registered in the current flow.
        Map<String, UltronPerformanceStageModel> itemMap = getAllStageModelsOfCurrentFlow();
        if (itemMap == null || itemMap.isEmpty()) {
            return;
        }
        String stageName = stageModel.mStageCode;
        UltronPerformanceStageModel old = itemMap.get(stageName);
        if (old != null) {
            return;
        }
        // With a null parent code the stage is not attached to the flow model, only registered in
        // the flat map.
        if (parentStageCode != null) {
            UltronPerformanceStageModel parentStageModel = itemMap.get(parentStageCode);
            if (parentStageModel == null) {
                return;
            }
            parentStageModel.addChildStage(stageModel);
        }
        // The prebuilt model keeps its own timings. isTryCatch is passed as the error flag, so
        // true removes the stage right after adding it.
        onStageStart(stageModel);
        onStageEnd(stageModel, isTryCatch);
    }
}
