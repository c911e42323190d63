/*
 * Decides whether to offer a spoken, AI-generated summary of the item on a detail page, requests
 * it, and shows or speaks the result. requestAIAnalyseIfNeed runs the host-app and config gates.
 * requestAIAnalyse then builds the request from the container structure, creates the TextToSpeech
 * engine and picks one of two paths: a single Mtop request, or a streamed ACCS push request. On
 * the push path, ACCSDataListener matches each frame's session id, puts chunks back in sequence
 * order, appends them to a11yContentDescription and speaks them while the floating view holds
 * accessibility focus. OnA11yFocusChangeListener replays the accumulated text when focus arrives,
 * and destroy must run at page teardown to shut down TTS and unregister the listener.
 */
package com.taobao.android.detail.core.utils.ai4a11y;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.AccsException;
import com.taobao.accs.base.AccsAbstractDataListener;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.fragment.desc.view.DescFloatingViewHolder;
import com.taobao.android.detail.core.detail.kit.utils.DetailUtils;
import com.taobao.android.detail.core.model.viewmodel.container.DetailDescViewModel;
import com.taobao.android.detail.core.model.viewmodel.container.DetailHomeViewModel;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.desc.DescMtopStaticRequestParams;
import com.taobao.android.detail.core.request.desc.DescRequestParams;
import com.taobao.android.detail.core.utils.DetailTLog;
import com.taobao.android.detail.core.utils.ai4a11y.config.A11yConfigUtil;
import com.taobao.android.detail.core.utils.ai4a11y.request.AIForA11yRequestClient;
import com.taobao.android.detail.core.utils.ai4a11y.request.AIForA11yRequestParams;
import com.taobao.android.detail.core.utils.ai4a11y.request.AIForA11yStructure;
import com.taobao.android.detail.core.utils.ai4a11y.view.AIForA11yView;
import com.taobao.android.detail.core.utils.ocr.AccessibilityUtils;
import com.taobao.android.detail.datasdk.engine.structure.ContainerStructure;
import com.taobao.android.detail.datasdk.model.datamodel.node.NodeBundleWrapper;
import com.taobao.android.detail.datasdk.model.viewmodel.container.DetailContainerViewModel;
import com.taobao.android.detail.datasdk.protocol.utils.TrackUtils;
import com.taobao.android.utils.Debuggable;
import com.taobao.aranger.exception.IPCException;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;

import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;
import app.util.StringPair;

public class AIForA11yManager {

    /**
     * The same id registers the data listener, addresses the push request and unregisters the
     * listener in destroy.
     */
    private static final String ACCS_SERVICE_ID = "a11y-content-ai";

    /**
     * Serves as the utterance id for every speak call and as the event name for both tracking
     * events.
     */
    private static final String TTS_UTTERANCE_ID = "AIForA11y";

    private static final String TAG = "AIForA11yManager";

    /**
     * Set when the floating view gains accessibility focus and cleared by the TTS audio callback
     * once focus is gone. processDescription speaks incoming chunks at once only while it is true.
     */
    private boolean viewA11yFocused;

    /**
     * Set to true as soon as the push path is chosen, before the client lookup. destroy
     * unregisters the data listener only when it is true.
     */
    private boolean accsRegistered = false;

    /**
     * Concatenation of every non-empty chunk processed in sequence order so far. It is null until
     * the first chunk arrives and is reset before each push request.
     */
    private String a11yContentDescription;

    /**
     * Id returned by sendRequest. Data frames must carry it as sessionId and the acknowledgment
     * must carry it as dataId.
     */
    private String accsDataId;

    private TextToSpeech tts;

    /**
     * Once true, onData drops every further chunk for the current request.
     */
    private boolean accsLinkError;

    /**
     * Next chunk sequence number to process. resetAccsStatus sets it to 1 before each push
     * request.
     */
    private int expectedSeq;

    /**
     * Holds chunks that arrive ahead of expectedSeq, keyed by sequence number, until the gap
     * before them is filled.
     */
    private HashMap<Integer, String> accsSeqContentMap = new HashMap<>();

    private DetailCoreActivity activity;

    private DescFloatingViewHolder floatingViewHolder;

    private MtopRequestListener<AIForA11yStructure> aiForA11yStructureMtopRequestListener;

    /**
     * The view holder is captured once here. If the controller or main page is missing it stays
     * null, and requestAIAnalyse then returns without doing anything.
     */
    public AIForA11yManager(DetailCoreActivity activity){
        this.activity = activity;
        if(activity.detailController!=null && activity.detailController.detailMainPage!=null){
            floatingViewHolder = activity.detailController.detailMainPage.mFloatingViewHolder;
        }
    }

    /**
     * Tracks that the feature was offered for this item. requestAIAnalyse calls it once per
     * request, after dispatch.
     */
    private void commitUTAIForA11yAppeared() {
        String itemId = activity.getController().nodeBundleWrapper.getItemId();
        TrackUtils.commitEvent(activity, TTS_UTTERANCE_ID, 2201, "Page_Detail_Icon_AI4A11y", null, null, StringPair.concatPair("itemId=",itemId));
    }

    /**
     * Tracks each time the floating view gains accessibility focus.
     */
    private void commitUTAIForA11yFocused() {
        String itemId = activity.getController().nodeBundleWrapper.getItemId();
        TrackUtils.commitEvent(activity, TTS_UTTERANCE_ID, 19999, "Page_Detail_Icon_AI4A11y", null, null, StringPair.concatPair("itemId=",itemId));
    }

    /**
     * Returns true only when the remote master switch is on and then either a debug-build
     * whitelist match or all four numbered checks pass. The first failing check ends the
     * evaluation.
     */
    private boolean enableAIForA11y() {
        // 首先要增加总强开关控制
        if(!A11yConfigUtil.isAIForA11yOrangeEnabled())return false;
        // A whitelist match skips the accessibility, blacklist, setting and AB checks. A non-match
        // falls through to them.
        if(Debuggable.isDebug()){
            if(A11yConfigUtil.isInAIForA11yOrangeDebugWhitelist())return true;
        }
        // 1. 辅助功能已打开
        if(!AccessibilityUtils.isAccessibilityEnabled(activity))return false;
        // 2. AT黑名单控制
        if(A11yConfigUtil.isInAIForA11yOrangeBlacklist())return false;
        // 3. 淘宝侧辅助功能开关已打开
        if(!A11yConfigUtil.isAIForA11yTBSettingEnabled())return false;
        // 4. AB实验命中
        return A11yConfigUtil.isAIForA11yABTestMatched();
    }

    /**
     * Holds the manager only through a weak reference, so the listener registered on the floating
     * view does not by itself keep the manager reachable.
     */
    static class OnA11yFocusChangeListener implements AIForA11yView.OnA11yFocusChangeListener{
        WeakReference<AIForA11yManager> aiForA11yManagerWeakReference;

        OnA11yFocusChangeListener(AIForA11yManager aiForA11yManager){
            aiForA11yManagerWeakReference = new WeakReference<>(aiForA11yManager);
        }

        @Override
        public void onA11yFocusChange(boolean focused) {
            // Loss of focus is ignored here. viewA11yFocused is cleared instead in the TTS
            // onAudioAvailable callback.
            if(focused){
                AIForA11yManager aiForA11yManager = aiForA11yManagerWeakReference.get();
                if(aiForA11yManager == null)return;
                aiForA11yManager.commitUTAIForA11yFocused();
                aiForA11yManager.viewA11yFocused = true;
                HashMap<String, String> params = SingleEntryMapFactory.newSingleMap(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TTS_UTTERANCE_ID);
                TextToSpeech currentTTS = aiForA11yManager.tts;
                if (currentTTS != null) {
                    // QUEUE_FLUSH drops anything still queued. If no chunk has arrived yet, a
                    // fixed in-progress phrase is spoken instead of the text. Because
                    // viewA11yFocused is now true, later chunks are appended behind it with
                    // QUEUE_ADD.
                    if(TextUtils.isEmpty(aiForA11yManager.a11yContentDescription))
                        currentTTS.speak("关键信息提取中", TextToSpeech.QUEUE_FLUSH, params);
                    else currentTTS.speak(aiForA11yManager.a11yContentDescription, TextToSpeech.QUEUE_FLUSH, params);
                }
            }
        }
    }

    /**
     * Returns null when the home view model is missing, and requestAIAnalyseAccs shows failure
     * text for that. Otherwise the params always carry the item id and title. Description params
     * are added only when a desc view model with non-empty module params exists; for example, a
     * container list with no DetailDescViewModel yields params built from null, itemId and title.
     */
    private AIForA11yRequestParams getRequestParams(ContainerStructure containerStructure){
        DetailHomeViewModel detailHomeViewModel = (DetailHomeViewModel) containerStructure.mDetailHomeViewModel;
        // 逻辑补充（fail的case）
        if(detailHomeViewModel == null)return null;

        DetailDescViewModel detailDescViewModel = null;
        // The first DetailDescViewModel in the list is used.
        for(DetailContainerViewModel containerViewModel : detailHomeViewModel.mContainerViewModelList){
            if(containerViewModel instanceof DetailDescViewModel) {
                detailDescViewModel = (DetailDescViewModel) containerViewModel;
                break;
            }
        }
        NodeBundleWrapper nodeBundleWrapper = activity.getController().nodeBundleWrapper;
        String title = nodeBundleWrapper.getItemTitle();
        String itemId = nodeBundleWrapper.getItemId();

        AIForA11yRequestParams aiForA11yRequestParams = new AIForA11yRequestParams(null, itemId, title);

        if(detailDescViewModel != null && detailDescViewModel.mModuleDescParams != null && detailDescViewModel.mModuleDescParams.size()>0) {
            DescRequestParams descRequestParams = new DescRequestParams(detailDescViewModel.mItemId, detailDescViewModel.mUserId, null);
            descRequestParams.moduleDescParams = detailDescViewModel.mModuleDescParams;
            String shopId = detailDescViewModel.mShopId;
            // The shop id of the description module goes into extParams, which is built as an
            // anonymous HashMap subclass.
            descRequestParams.extParams = new HashMap<String, String>(){{put( "shopId", shopId);}};
            DescMtopStaticRequestParams descRequestParamsMap = new DescMtopStaticRequestParams(descRequestParams);
            aiForA11yRequestParams = new AIForA11yRequestParams(descRequestParamsMap, itemId, title);
        }
        return aiForA11yRequestParams;
    }

    /**
     * Marks the view as analysing, builds the params and creates the TTS engine once, reusing it
     * on later calls. It then branches on the downgrade flag, and the appearance event is
     * committed after either branch.
     */
    private void requestAIAnalyse(ContainerStructure containerStructure) {
        if (floatingViewHolder == null) return;
        floatingViewHolder.startRequestAIAnalyse();
        AIForA11yRequestParams aiForA11yRequestParams = getRequestParams(containerStructure);

        if (tts == null) {
            // Engine initialisation is asynchronous. The init listener attaches the utterance
            // progress listener only after the engine reports SUCCESS.
            tts = new TextToSpeech(activity.getApplicationContext(), new AIForA11yTextToSpeechOnInitListener(this));
        }
        // When the remote downgrade flag is on, the single Mtop request is used, the result is
        // shown as text only, and no focus listener is attached here.
        if(shouldDowngradeAIForA11yRequest()){
            accsRegistered = false;
            requestAIAnalyseMtop(aiForA11yRequestParams);
        }else {
            // The focus listener is attached before the request is sent, so a focus gain during
            // streaming can already speak chunks.
            accsRegistered = true;
            floatingViewHolder.setAIForA11yFocusChangeListener(new OnA11yFocusChangeListener(this));
            requestAIAnalyseAccs(aiForA11yRequestParams);
        }
        commitUTAIForA11yAppeared();
    }

    /**
     * Runs before each push request so state from an earlier session cannot mix in. It clears the
     * text and session id, clears the link error, resets the counter to 1 and empties the buffer.
     */
    private void resetAccsStatus(){
        // reset
        a11yContentDescription = null;
        accsDataId = null;
        accsLinkError = false;
        expectedSeq = 1;
        accsSeqContentMap.clear();
    }

    /**
     * Receives both the acknowledgment of the sent request (onResponse) and the streamed chunks
     * (onData) for the service id.
     */
    static class ACCSDataListener extends AccsAbstractDataListener {
        WeakReference<AIForA11yManager> aiForA11yManagerWeakReference;

        ACCSDataListener(AIForA11yManager aiForA11yManager){
            aiForA11yManagerWeakReference = new WeakReference<>(aiForA11yManager);
        }

        /**
         * Empty chunks are skipped entirely: they are neither spoken nor appended, although the
         * caller still advances the sequence counter past them.
         */
        private void processDescription(String gptDesc, AIForA11yManager aiForA11yManager){
            DetailTLog.d(TAG, "process description is "+gptDesc);
            if (!TextUtils.isEmpty(gptDesc)) {
                HashMap<String, String> params = SingleEntryMapFactory.newSingleMap(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TTS_UTTERANCE_ID);
                if(aiForA11yManager.viewA11yFocused) {
                    TextToSpeech currentTTS = aiForA11yManager.tts;
                    if (currentTTS != null) {
                        // QUEUE_ADD places the chunk behind whatever is playing, so chunks are
                        // heard in processing order without cutting each other off.
                        currentTTS.speak(gptDesc, TextToSpeech.QUEUE_ADD, params);
                    }
                }
                // Accumulate description
                String curDesc = aiForA11yManager.a11yContentDescription;
                aiForA11yManager.a11yContentDescription = TextUtils.isEmpty(curDesc)?gptDesc:StringPair.concatPair(curDesc, gptDesc);
            }
        }

        @Override
        public void onData(String serviceId, String dataId, String userId, byte[] data, TaoBaseService.ExtraInfo extraInfo) throws IPCException {
            // The frame is decoded with the platform default charset and parsed before the
            // weak-reference check.
            AIForA11yStructure aiForA11yStructure = JSON.parseObject(new String(data), AIForA11yStructure.class);

            AIForA11yManager aiForA11yManager = aiForA11yManagerWeakReference.get();
            if(aiForA11yManager == null)return;
            // Frames that report failure or carry no data are ignored. They neither advance
            // expectedSeq nor set accsLinkError.
            if(aiForA11yStructure.success && aiForA11yStructure.data!=null) {
                String gptDesc = aiForA11yStructure.data.content;
                DetailTLog.d(TAG, StringBuilderFactory2.newBuilder("sequence").append(aiForA11yStructure.sequence).append(":gpt description is ").append(gptDesc).toString());
                // Frames whose sessionId differs from accsDataId are dropped, for example frames
                // from an earlier request after resetAccsStatus replaced the id.
                if (TextUtils.equals(aiForA11yStructure.sessionId, aiForA11yManager.accsDataId)) {
                    if(aiForA11yManager.accsLinkError)return;
                    int curSeq = aiForA11yStructure.sequence;
                    int expectedSeq = aiForA11yManager.expectedSeq;
                    // Worked example with expectedSeq 1 and frames arriving as 2, 3, 1. Frames 2
                    // and 3 are buffered. Frame 1 is processed and the counter becomes 2, then the
                    // loop drains 2 and 3 and ends at 4. A repeated sequence number overwrites the
                    // buffered chunk.
                    if(expectedSeq == curSeq) {
                        processDescription(gptDesc, aiForA11yManager);
                        expectedSeq++;
                        aiForA11yManager.expectedSeq = expectedSeq;
                        HashMap<Integer, String> accsSeqContentMap = aiForA11yManager.accsSeqContentMap;
                        // Each buffered chunk is removed before it is processed, so the map keeps
                        // only chunks still ahead of the counter.
                        while (accsSeqContentMap.containsKey(expectedSeq)) {
                            String mapContent = accsSeqContentMap.get(expectedSeq);
                            accsSeqContentMap.remove(expectedSeq);
                            processDescription(mapContent, aiForA11yManager);
                            expectedSeq++;
                            aiForA11yManager.expectedSeq = expectedSeq;
                        }
                    }else{
                        // Temporarily store it in the map until it is processed in sequence
                        aiForA11yManager.accsSeqContentMap.put(curSeq, gptDesc);
                    }
                }
            }
        }

        @Override
        public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) throws IPCException {
            // empty, do nothing
        }

        @Override
        public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) throws IPCException {
            // empty, do nothing
        }

        @Override
        public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) throws IPCException {
            // empty, do nothing when send ack
        }

        /**
         * Handles the acknowledgment of the sent request. An empty payload, or a payload with
         * success false, shows failure text and sets accsLinkError. A success whose dataId differs
         * from accsDataId does the same. A matching success clears the status text, applies the
         * pitch and speaks the in-progress phrase.
         */
        @Override
        public void onResponse(String serviceId, String dataId, int errorCode, byte[] data, TaoBaseService.ExtraInfo extraInfo) throws IPCException {
            DetailTLog.d(TAG, "errorCode:" + errorCode);
            AIForA11yManager aiForA11yManager = aiForA11yManagerWeakReference.get();
            if(aiForA11yManager == null)return;
            DescFloatingViewHolder floatingViewHolder = aiForA11yManager.floatingViewHolder;
            // Without a view holder the response is ignored, and accsLinkError stays unchanged.
            if(floatingViewHolder == null)return;
            if (data != null && data.length>0) {
                String resp = new String(data);
                DetailTLog.d(TAG, "onResponse: "+resp);
                AIForA11yStructure aiForA11yStructure = JSON.parseObject(resp, AIForA11yStructure.class);
                if (aiForA11yStructure.success) {
                    // 如果onResponse返回的dataId和sendRequest返回的不一致，抛错到商详层，商详层不再显示
                    if(!TextUtils.equals(dataId, aiForA11yManager.accsDataId)) {
                        aiForA11yManager.accsLinkError = true;
                        floatingViewHolder.updateAIAnalyse("商品概要分析失败");
                        DetailTLog.e(TAG, "accs onResponse failed: dataId not matched");
                        return;
                    }
                    // An empty string is passed on success, in contrast to the failure text passed
                    // on every error branch.
                    floatingViewHolder.updateAIAnalyse("");
                    // 用返回的speed设置TTS音调
                    TextToSpeech currentTTS = aiForA11yManager.tts;
                    if(currentTTS != null) {
                        currentTTS.setPitch(aiForA11yStructure.speed);
                        HashMap<String, String> params = new HashMap<>();
                        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, TTS_UTTERANCE_ID);
                        currentTTS.speak("关键信息提取中", TextToSpeech.QUEUE_FLUSH, params);
                    }
                } else {
                    floatingViewHolder.updateAIAnalyse("商品概要分析失败");
                    DetailTLog.e(TAG, "accs onResponse failed: response said not success");
                    aiForA11yManager.accsLinkError = true;
                }
            }else{
                floatingViewHolder.updateAIAnalyse("商品概要分析失败");
                DetailTLog.e(TAG, "accs onResponse failed: empty response");
                aiForA11yManager.accsLinkError = true;
            }
        }
    }

    /**
     * Null params show failure text and send nothing. If the client lookup fails, the method
     * returns without failure text and without resetting state. Otherwise state is reset before
     * the listener is registered and the request is sent, and accsDataId is filled only once
     * sendRequest returns.
     */
    private void requestAIAnalyseAccs(AIForA11yRequestParams aiForA11yRequestParams) {
        if (aiForA11yRequestParams == null) {
            floatingViewHolder.updateAIAnalyse("商品概要分析失败");
            return;
        }
        ACCSClient client = null;
        try {
            client = ACCSClient.getAccsClient();
        } catch (AccsException e) {
            DetailTLog.e(TAG, "requestAIAnalyseAccs get accsClient failed ", e);
        }
        if (client == null) return;

        resetAccsStatus();
        client.registerDataListener(ACCS_SERVICE_ID, new ACCSDataListener(this));
        // Only paramsContent is serialised as the request body.
        String paramJsonStr = JSON.toJSONString(aiForA11yRequestParams.paramsContent);
        ACCSManager.AccsRequest accsRequest = new ACCSManager.AccsRequest(null, ACCS_SERVICE_ID, paramJsonStr.getBytes(), null);
        String dataId = client.sendRequest(accsRequest);
        accsDataId = dataId;
    }



    /**
     * Reads the remote flag that sends requestAIAnalyse down the single Mtop request path.
     */
    private boolean shouldDowngradeAIForA11yRequest(){
        return A11yConfigUtil.isAIForA11yOrangeDowngrade();
    }

    /**
     * On any status other than SUCCESS, no utterance listener is attached and nothing is logged.
     */
    static class AIForA11yTextToSpeechOnInitListener implements TextToSpeech.OnInitListener {
        WeakReference<AIForA11yManager> aiForA11yManagerWeakReference;

        AIForA11yTextToSpeechOnInitListener(AIForA11yManager aiForA11yManager){
            aiForA11yManagerWeakReference = new WeakReference<>(aiForA11yManager);
        }

        @Override
        public void onInit(int status) {
            if (status == TextToSpeech.SUCCESS) {
                AIForA11yManager aiForA11yManager = aiForA11yManagerWeakReference.get();
                if(aiForA11yManager == null)return;
                TextToSpeech currentTTS = aiForA11yManager.tts;
                if(currentTTS == null)return;
                // Of these callbacks only onAudioAvailable changes state. The error callbacks only
                // log.
                currentTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {

                    }

                    @Override
                    public void onDone(String utteranceId) {
                    }

                    @Override
                    public void onError(String utteranceId) {
                        DetailTLog.e(TAG, "tts OnError");
                    }

                    @Override
                    public void onAudioAvailable(String utteranceId, byte[] audio) {
                        super.onAudioAvailable(utteranceId, audio);

                        // Re-checks focus while audio is being produced. If the floating view has
                        // lost accessibility focus, speech stops and viewA11yFocused is cleared,
                        // so later chunks are accumulated silently until focus returns.
                        AIForA11yManager aiForA11yManager = aiForA11yManagerWeakReference.get();
                        if(aiForA11yManager == null)return;
                        TextToSpeech currentTTS = aiForA11yManager.tts;
                        if(currentTTS == null)return;
                        DescFloatingViewHolder floatingViewHolder = aiForA11yManager.floatingViewHolder;
                        if(floatingViewHolder == null)return;
                        if (!floatingViewHolder.getAIForA11yFocused()) {
                            // 说话时，如果气泡没有获焦则停止播报
                            currentTTS.stop();
                            aiForA11yManager.viewA11yFocused = false;
                        }
                    }

                    @Override
                    public void onStop(String utteranceId, boolean interrupted) {
                        super.onStop(utteranceId, interrupted);
                    }

                    @Override
                    public void onBeginSynthesis(String utteranceId, int sampleRateInHz, int audioFormat, int channelCount) {
                        super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount);
                    }

                    @Override
                    public void onRangeStart(String utteranceId, int start, int end, int frame) {
                        super.onRangeStart(utteranceId, start, end, frame);
                    }

                    @Override
                    public void onError(String utteranceId, int errorCode) {
                        super.onError(utteranceId, errorCode);
                        DetailTLog.e(TAG, "tts OnError "+errorCode);
                    }
                });
            }
        }
    }

    /**
     * One-shot request path. The content is shown prefixed with a fixed label. Empty content,
     * success false, missing data and a request failure all show the same failure text, and
     * nothing is spoken. floatingViewHolder was checked non-null in requestAIAnalyse and is
     * assigned only in the constructor.
     */
    private void requestAIAnalyseMtop(AIForA11yRequestParams aiForA11yRequestParams){
        aiForA11yStructureMtopRequestListener = new MtopRequestListener<AIForA11yStructure>() {
            @Override
            public void onSuccess(AIForA11yStructure data) {
                if(data.success && data.data!=null){
                    String descStr = data.data.content;
                    DetailTLog.d(TAG, "gpt description is " + descStr);
                    if(TextUtils.isEmpty(descStr)){
                        floatingViewHolder.updateAIAnalyse("商品概要分析失败");
                        return;
                    }
                    floatingViewHolder.updateAIAnalyse("识别核心信息："+descStr);
                }else{
                    floatingViewHolder.updateAIAnalyse("商品概要分析失败");
                }
            }

            @Override
            public void onFailure(MtopResponse response) {
                floatingViewHolder.updateAIAnalyse("商品概要分析失败");
            }
        };
        // The request uses the global ttid from the SDK config and the application context rather
        // than the activity.
        MtopRequestClient<AIForA11yRequestParams, AIForA11yStructure> factoryRequest = new AIForA11yRequestClient(aiForA11yRequestParams, SDKConfig.getInstance().getGlobalTtid(), aiForA11yStructureMtopRequestListener);
        factoryRequest.setContext(activity.getApplicationContext());
        factoryRequest.execute();
    }

    // 页面销毁，释放客户端并取消注册数据监听器
    public void destroy(){
        // tts is set to null after shutdown, so the focus, data and audio callbacks that read it
        // find null and skip speaking.
        if(tts!=null){
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        // Unregistering happens only on the push path. A failed client lookup is logged and
        // unregistering is skipped.
        if (accsRegistered) {
            ACCSClient client = null;
            try {
                client = ACCSClient.getAccsClient();
            } catch (AccsException e) {
                DetailTLog.e(TAG, "destroy get accsClient failed", e);
            }
            if (client != null) {
                client.unRegisterDataListener(ACCS_SERVICE_ID);
            }
        }
    }

    /**
     * Public entry point. Every call that passes the app check and enableAIForA11y starts a new
     * request, and on the push path that request resets the accumulated state.
     */
    public void requestAIAnalyseIfNeed(ContainerStructure containerStructure){
        if(!DetailUtils.isTaobaoApp())return;
        if(!enableAIForA11y()) return;
        requestAIAnalyse(containerStructure);
    }
}
