/*
 * Shows a bottom-anchored overlay: a template-engine list rendered from server JSON, with a native
 * text input view laid over its bottom edge. initDXData turns a response into a root model, fills
 * in the input fields and renders it; after that, later calls change single models by id and call
 * engine.update to redraw. Typed text starts suggestion requests. Their results, and hot-tag
 * capsules from updateHotTagInfo, both go into the top model, and hasHotTags and sugDisabled
 * decide which of them is shown. Keyboard changes lift the whole view and report the keyboard
 * height plus the content height, in dip, to one listener. setSpmAB should come before data
 * arrives, because every spm string is built from spmAB.
 */
package com.zenvelix.android.fliggyai.aiask.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.fliggyai.aiask.listener.AiAskEngineLifeListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnCameraButtonClickListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnFindInputViewListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnHeightChangeListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnInputViewStatusChangeListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnMessageActionListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnVoiceRecognitionListener;
import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskClickHandler;
import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskExposureHandler;
import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskRootRecyclerViewBuilder;
import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskShakeImageView;
import com.zenvelix.android.fliggyai.aiask.view.dx.DXAIAskEventHandler;
import com.zenvelix.android.fliggyai.aiask.view.dx.DXAIAskInputView;
import com.zenvelix.android.fliggyai.aiask.view.dx.node.DXZenvelixAiAskInputWidgetNode;
import com.zenvelix.android.fliggyai.aiask.view.dx.node.DXZenvelixAiAskShakeImageViewWidgetNode;
import com.zenvelix.android.fliggyai.aiask.view.dx.node.DXZenvelixLottieViewWidgetNode;
import com.zenvelix.android.fliggyai.net.AIAskSugNet;
import com.zenvelix.android.fliggyai.utils.CommonUtils;
import com.zenvelix.android.fliggyai.utils.DXContainerModelUtils;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerEngineConfig;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.commonbusiness.aiask.manager.AIAskWebMemoryCacheManager;
import com.taobao.trip.common.app.realtimemonitor.FMonitorTrackHelper;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.DXFRichTextViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixCountDownViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixHomeListTitleViewWidgetNode;
import com.taobao.trip.fliggydinamicx.wigetnode.DXZenvelixIconFontViewWidgetNode;
import com.ut.mini.exposure.TrackerFrameLayout;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.webview.TripWebview;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The content view is added before inputView, so the input view draws over the bottom of the list;
 * both use bottom gravity inside this frame.
 */
public class AIAskDXOverLayContainer extends TrackerFrameLayout {
    private Context context;
    private TripWebview webView;

    /**
     * Created once in the constructor; every model change below takes effect only through
     * engine.update(model).
     */
    DXContainerEngine engine;

    private ViewGroup contentView;

    private DXAIAskInputView inputView;

    private AiAskEngineLifeListener engineLifeListener;

    private OnKeyboardHeightChangeListener heightChangeListener;

    /**
     * Set only inside initDXData's posted runnable, so updateDataFromWebView and
     * deleteDataFromWebView do nothing until that runnable has run.
     */
    private DXContainerModel rootModel;

    /**
     * Pixels, as last passed to handleKeyboardHeightChanged; stays 0 until the first keyboard
     * event.
     */
    private int keyboardHeight = 0;

    /**
     * Pixels; the larger of the list height and the input view height, recomputed only when the
     * list's own height changes.
     */
    private int contentHeight = 0;

    /**
     * Pixels as the input view reports them; converted to ap units before being written into the
     * model.
     */
    int inputHeight = 0;

    /**
     * Last dip value sent from the layout listener, so the same height is not reported twice;
     * handleKeyboardHeightChanged reports without reading or updating it.
     */
    private int lastKeyboardHeight = 0;

    /**
     * True while hot-tag capsules are shown; suggestion input and late suggestion responses are
     * ignored while it is set.
     */
    boolean hasHotTags = false;

    /**
     * Mirrored into both the top and the input model as "isKeyboardVisibility", and passed to the
     * height listener.
     */
    private boolean keyboardVisible = false;

    /**
     * Remembered so that initDXData and expandInputView can put the photo button state back into
     * freshly built or updated models.
     */
    private boolean cameraButtonVisible = false;

    /**
     * Makes the shake animation play at most once per container instance, even if the engine
     * reports the view more than once.
     */
    boolean shakeAnimated = false;

    /**
     * Checked only when input changes; a request already in flight still delivers its result.
     */
    boolean sugDisabled = false;

    String spmAB = "";

    /**
     * Null until setSpmAB is called, so errors caught before that are not committed to it.
     */
    FMonitorTrackHelper mMonitorTrackHelper;

    /**
     * Order matters: the engine must exist before its content view is taken, both children must be
     * added before setupListener attaches listeners to them, and the widgets are registered before
     * any data can be rendered.
     */
    public AIAskDXOverLayContainer(@NonNull Context context, TripWebview webView) {
        super(context);
        this.context = context;
        this.webView = webView;

        // 初始化 DXContainerEngine
        DXContainerEngineConfig.Builder builder = new DXContainerEngineConfig.Builder("aiask")
                .withRecyclerViewBuilder(new AiAskRootRecyclerViewBuilder())
                .withEnableDXCRootView(true);

        // The "aiask" config uses a custom RecyclerView builder, and this code relies on that
        // builder when it casts the content view to RecyclerView below.
        engine = new DXContainerEngine(context, builder.build());

        // 创建布局参数
        FrameLayout.LayoutParams engineParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom gravity with wrap_content height makes the list grow upward from the bottom edge,
        // not fill the screen.
        engineParams.gravity = Gravity.BOTTOM;

        // 将DXContainer嵌入容器，使用RecyclerView类型
        contentView = engine.getContentView();

        ((RecyclerView) contentView).setItemAnimator(null);
        // The item animator was cleared just above, so the frequent engine.update calls redraw
        // items without change animations.
        addView(contentView, engineParams);

        // 创建输入视图
        inputView = new DXAIAskInputView(this.context);
        FrameLayout.LayoutParams inputParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.gravity = Gravity.BOTTOM;
        addView(inputView, inputParams);

        // 注册事件处理器
        registerEventHandlers();

        // The listener object is kept so the input-view callback can be attached after the
        // listener is handed to the engine.
        engineLifeListener = new AiAskEngineLifeListener();
        engine.setEngineLifeListener(engineLifeListener);

        engineLifeListener.setOnFindInputView(new OnFindInputViewListener() {
            @Override
            public void onFindInputView(AiAskShakeImageView inputView) {
                // shakeAnimated is only set when a real view was found, so a null report does not
                // use up the single shake.
                if (inputView != null && !shakeAnimated) {
                    inputView.animateShake();
                    shakeAnimated = true;
                }
            }
        });
        // Runs last because it attaches listeners to inputView and contentView, which must already
        // exist.
        setupListener();

    }

    /**
     * 注册 DXC 事件处理器和组件
     */
    private void registerEventHandlers() {
        // 注册点击事件处理器
        engine.registerDXEventHandler(
                34118899071L,
                new AiAskClickHandler());

        // 注册曝光事件处理器
        engine.registerDXEventHandler(
                17601670167048L,
                new AiAskExposureHandler());

        // This handler receives the container itself, so its events can reach the methods below.
        engine.registerDXEventHandler(
                12261002626158L,
                new DXAIAskEventHandler(this));

        // 注册iconfont组件
        engine.registerDXWidget(
                -8947414580129928145L,
                new DXZenvelixIconFontViewWidgetNode.Builder());

        // The rich-text widget is registered through reflection: the builder comes from
        // newInstance and the widget id from the public static field DXWIDGET_FRichTextView. If
        // any step throws, only this widget is skipped.
        try {
            final String attributeName = "DXWIDGET_FRichTextView";

            final IDXBuilderWidgetNode IDXBuilderWidgetNode =
                    DXFRichTextViewWidgetNode.Builder.class.newInstance();

            // For a static field, Field.getLong ignores the object argument, so passing the
            // Builder class has no effect on the value read.
            final long DXWIDGET_RICHTEXTVIEW =
                    DXFRichTextViewWidgetNode.class.getField(attributeName).getLong(DXFRichTextViewWidgetNode.Builder.class);

            engine.registerDXWidget(DXWIDGET_RICHTEXTVIEW, IDXBuilderWidgetNode);
        } catch (Exception e) {
            UniApi.c().e("AIAskDXOverLayContainer", "error", e);
        }

        // 注册首页组件
        engine.registerDXWidget(
                7236369784669337263L,
                new DXZenvelixHomeListTitleViewWidgetNode.Builder());
        // These registrations run whether or not the reflective rich-text registration succeeded.
        engine.registerDXWidget(
                -1689784635028431951L,
                new DXZenvelixCountDownViewWidgetNode.Builder());

        engine.registerDXWidget(
                4074744454907509374L,
                new DXZenvelixLottieViewWidgetNode.Builder());

        engine.registerDXWidget(
                -4552471815832388533L,
                new DXZenvelixAiAskInputWidgetNode.Builder());

        engine.registerDXWidget(
                -2971220010155784530L,
                new DXZenvelixAiAskShakeImageViewWidgetNode.Builder());
    }

    /**
     * Wires three listeners: text and input-type changes on the input view, height changes of the
     * list, and height changes of the input view.
     */
    private void setupListener() {
        inputView.setOnInputChangeListener(new OnInputViewStatusChangeListener() {
            @Override
            public void onInputChange(String input) {

                // While hot tags are shown, typing must not replace them with suggestions, and a
                // disabled suggestion feature sends no request.
                if (hasHotTags || sugDisabled) {
                    return;
                }

                // Clearing the box sends an empty sugInfo; updateSugList also removes hotTagInfo,
                // so the top area is emptied.
                if (TextUtils.isEmpty(input)) {
                    JSONObject sugInfo = new JSONObject();
                    updateSugList(sugInfo);
                } else {
                    // The session id comes from the shared memory cache under "aiAskSessionId";
                    // the callback keeps the input captured here for highlighting.
                    AIAskSugNet.request(input, AIAskWebMemoryCacheManager.getInstance().getMemoryCache("aiAskSessionId"),new FusionCallBack() {
                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            super.onFinish(fusionMessage);
                            // hasHotTags is checked again because hot tags may have arrived while
                            // the request was in flight. The response is also dropped if the box
                            // has been emptied since, or if the data is not a JSONObject.
                            if (hasHotTags){
                                return;
                            }
                            // 寻找 response 里 name="suggestVOList" 的List
                            if (!isInputEmpty() && fusionMessage.getResponseData() instanceof JSONObject) {
                                try {
                                    JSONArray sugList = ((JSONObject) fusionMessage.getResponseData()).getJSONArray("suggestVOList");
                                    if (sugList == null) {
                                        return;
                                    }

                                    // Each non-null entry gets highlight segments, a
                                    // position-based track name and an spm. For example, the third
                                    // entry gets trackName "recommend_2" and spm spmAB +
                                    // ".ai_ask_search_key.recommend_2".
                                    for(int position = 0 ; position < sugList.size(); position ++){
                                        JSONObject sugInfo = sugList.getJSONObject(position);
                                        if(sugInfo != null){
                                            String sugText = sugInfo.getString("suggestName");
                                            // Segments are matched against the input that started
                                            // this request, which may differ from the text now in
                                            // the box.
                                            JSONArray sugTags = transformSugTexts(sugText, input);
                                            sugInfo.put("sugTags",sugTags);
                                            String trackName = "recommend_" + position;
                                            String spm = spmAB + ".ai_ask_search_key." + trackName;
                                            JSONObject args = new JSONObject();
                                            HashMap<String, String> rawArgs = new HashMap<>();
                                            args.put("suggestName", sugText);
                                            rawArgs.put("suggestName", sugText);
                                            sugInfo.put("spm",spm);
                                            sugInfo.put("trackName",trackName);
                                            sugInfo.put("trackArgs",args);
                                            // trackExposure is called once per non-null entry
                                            // while it is being decorated, before updateSugList
                                            // shows the list.
                                            UniApi.g().trackExposure(spm,"ai_ask",trackName,rawArgs);
                                        }

                                    }

                                    // The decorated array is wrapped under "sugList", because that
                                    // is the shape updateSugList stores as "sugInfo".
                                    JSONObject data = new JSONObject();
                                    data.put("sugList", sugList);
                                    updateSugList(data);
                                } catch (Exception e) {
                                    // Any failure while decorating clears the suggestions, so a
                                    // half-decorated list is not shown.
                                    JSONObject data = new JSONObject();
                                    updateSugList(data);
                                    UniApi.c().e("AIAskDXOverLayContainer", e);
                                    if(mMonitorTrackHelper != null){
                                        mMonitorTrackHelper.commitDataMonitorEvent("ai_ask_catch_error", e.toString(), "");
                                    }
                                }
                            }
                        }

                        // A failed request changes nothing, so whatever suggestions were shown
                        // before stay on screen.
                        @Override
                        public void onFailed(FusionMessage message) {
                            super.onFailed(message);
                        }
                    });
                }
            }

            // Writes the new input type into the input container model and redraws it; nothing
            // happens if the fields are null.
            @Override
            public void onInputTypeChange(int type) {
                DXContainerModel model = findInputContainerModel();
                JSONObject modelFields = DXContainerModelUtils.getFields(model);
                if (modelFields != null) {
                    modelFields.put("inputType", type);
                    engine.update(model);
                }
            }
        });

        contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only height changes matter; a horizontal move or a change in width alone is
                // ignored.
                boolean heightChanged = oldBottom - oldTop != bottom - top;
                if (heightChanged) {
                    int rvHeight = contentView.getHeight();
                    int previewHeight = inputView.getHeight();
                    // A zero height means one of the views has not been laid out yet; reporting
                    // then would give the listener a wrong combined height.
                    if(rvHeight == 0 || previewHeight == 0){
                        return;
                    }
                    // Both views overlap at the bottom of the frame, so the space they take is the
                    // taller of the two, not their sum.
                    contentHeight = Math.max(rvHeight, previewHeight);
                    // Converted to dip inside getKeyboardHeight. For example, keyboard 0 px and
                    // content 300 px at density 2 give 150, and the listener fires only if that
                    // differs from the last value sent.
                    int newKeyboardHeight = getKeyboardHeight();
                    if (newKeyboardHeight != lastKeyboardHeight) {
                        lastKeyboardHeight = newKeyboardHeight;
                        if (heightChangeListener != null) {
                            heightChangeListener.onHeightChange(newKeyboardHeight, keyboardVisible);
                        }
                    }
                }
            }
        });

        inputView.setOnHeightChangeListener(new OnHeightChangeListener() {
            @Override
            public void onHeightChange(int newHeight) {
                // Stored in pixels and written as ap units through DXScreenTool.px2ap. This
                // replaces the "48np" string that initDXData puts in at first.
                inputHeight = newHeight;
                DXContainerModel model = findInputContainerModel();
                if (model != null) {
                    try {
                        JSONObject modelFields = DXContainerModelUtils.getFields(model);
                        modelFields.put("inputHeight", DXScreenTool.px2ap(context,inputHeight));
                        engine.update(model);
                    } catch (Exception e) {
                        UniApi.c().e("AIAskDXOverLayContainer", "findTopField error", e);
                    }
                }
            }
        });
    }

    /**
     * The listener receives keyboard height plus content height in dip, from both the layout
     * listener and handleKeyboardHeightChanged.
     */
    public void setHeightChangeListener(OnKeyboardHeightChangeListener listener) {
        this.heightChangeListener = listener;
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        inputView.setOnMessageActionListener(listener);
    }

    public void setOnVoiceRecognitionListener(OnVoiceRecognitionListener listener) {
        inputView.setOnVoiceRecognitionListener(listener);
    }

    public void setOnCameraClickListener(OnCameraButtonClickListener listener) {
        inputView.setOnCameraClickListener(listener);
    }

    public DXAIAskInputView getAIAskInputView() {
        return inputView;
    }

    public void setInputViewResponseStatus(boolean isResponseStatus) {
        if (inputView != null) {
            inputView.setResponseStatus(isResponseStatus);
        }
    }

    /**
     * Sets the input style from keyboard state: with the keyboard gone and the box empty the
     * corner is "24np", in all other cases "9np"; the photo button follows the keyboard only when
     * the camera is enabled and the box is empty.
     */
    public void expandInputView(boolean isKeyboardVisible) {
        if (inputView != null) {
            inputView.refreshExpandStatus(isKeyboardVisible);
            boolean isKeyboardGone = !isKeyboardVisible;
            DXContainerModel model = findInputContainerModel();
            if (model != null) {
                try {
                    JSONObject modelFields = DXContainerModelUtils.getFields(model);
                    // With text in the box, the photo button state is left as it was.
                    if (cameraButtonVisible && isInputEmpty()) {
                        modelFields.put("showPhotoButton", isKeyboardGone ? "true" : "false");
                        if (inputView != null) {
                            inputView.setCameraButtonVisible(isKeyboardGone);
                        }
                    }
                    modelFields.put("inputCornerRadius", isKeyboardGone && isInputEmpty() ? "24np" : "9np");
                    engine.update(model);
                } catch (Exception e) {
                    UniApi.c().e("AIAskDXOverLayContainer", "findTopField error", e);
                }
            }
        }
    }

    /**
     * Hot tags are a JSON array string of capsules; an empty string leaves the current hot tags
     * and hasHotTags as they are.
     */
    public void awakenInputView(String leftContent, String hotTags, String inputPlaceholder) {
        if (inputView != null) {
            inputView.awakenInput(leftContent, inputPlaceholder);
        }
        if (!TextUtils.isEmpty(hotTags)) {
            updateHotTagInfo(hotTags, "ai_ask_more_questions");
        }
    }

    public void showInputView(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Order: clear the text, then updateSugList empties suggestions and drops hotTagInfo, then
     * updateHotTagInfo("") clears the flag and restores the hint.
     */
    public void resetInputView() {
        if (inputView != null) {
            inputView.clearInput();
        }
        // 消除热门问法
        JSONObject sugInfo = new JSONObject();
        updateSugList(sugInfo);
        updateHotTagInfo("", "ai_ask_more_questions");
        hasHotTags = false;
    }

    /**
     * Removes the whole "cards" field from the input container model and redraws it.
     */
    public void clearContextCards() {
        DXContainerModel inputViewModel = findInputContainerModel();
        JSONObject modelFields = DXContainerModelUtils.getFields(inputViewModel);
        if (modelFields != null) {
            modelFields.remove("cards");
            engine.update(inputViewModel);
        }
    }

    /**
     * Stored so later model rebuilds in initDXData and expandInputView can apply it again.
     */
    public void setCameraButtonVisible(boolean visible) {
        cameraButtonVisible = visible;
        if (inputView != null) {
            inputView.setCameraButtonVisible(visible);
        }
    }

    /**
     * The work is posted to this view's message queue, so it runs on the main thread after the
     * current frame, not at call time.
     */
    public void initDXData(JSONObject response) {
        post(new Runnable() {
            @Override
            public void run() {
                // 处理模板列表
                try {
                    // If exchange throws, rootModel keeps its previous value, and the second try
                    // block renders that.
                    rootModel = DXContainerModelUtils.exchange(response);
                    // A null children list throws here and is caught below, skipping all field
                    // changes.
                    List<DXContainerModel> models = rootModel.getChildren();
                    // Only children of the one-column container are searched; matching input and
                    // top models get spmAB, and the input model also gets its starting style.
                    for (DXContainerModel model : models) {
                        if (model == null) {
                            continue;
                        }
                        // 匹配单列容器模版
                        if (TextUtils.equals(model.getId(), "s_vertical_homepage_fai_container_one_column")) {
                            List<DXContainerModel> subModels = model.getChildren();
                            if (subModels == null || subModels.isEmpty()) {
                                continue;
                            }
                            for (DXContainerModel subModel : subModels) {
                                if (subModel == null) {
                                    continue;
                                }
                                if (TextUtils.equals(subModel.getId(), "s_vertical_homepage_zenvelix_ai_ask_input_container")) {
                                    JSONObject subFields = DXContainerModelUtils.getFields(subModel);
                                    if (subFields != null) {
                                        // The camera flag goes into both the model and the native
                                        // view, so the two agree from the first render.
                                        subFields.put("showPhotoButton", cameraButtonVisible ? "true" : "false");
                                        if (inputView != null) {
                                            inputView.setCameraButtonVisible(cameraButtonVisible);
                                        }
                                        // "48np" and "24np" match the collapsed, empty style that
                                        // expandInputView restores when the keyboard hides.
                                        subFields.put("inputHeight","48np");
                                        subFields.put("inputCornerRadius","24np");
                                        subFields.put("spmAB",spmAB);
                                    }
                                } else if(TextUtils.equals(subModel.getId(), "s_vertical_homepage_ai_ask_input_top")){
                                    JSONObject subFields = DXContainerModelUtils.getFields(subModel);
                                    if (subFields != null) {
                                        subFields.put("spmAB",spmAB);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    UniApi.c().e("AIAskDXOverLayContainer", "parseTemplateInfo error", e);
                }
                // Runs even if template patching failed, so the response is still rendered, only
                // without those field changes.
                try {
                    engine.initData(rootModel);
                    engine.refresh();
                } catch (Exception e) {
                    UniApi.c().e("AIAskDXOverLayContainer", "initDXData error", e);
                }
            }
        });

    }

    /**
     * A missing input view counts as empty; used to gate suggestion results and the collapsed
     * style.
     */
    final boolean isInputEmpty() {
        return inputView == null || TextUtils.isEmpty(inputView.getTextSafely());
    }

    /**
     * Decorates each capsule key with tracking data and writes the list into the top model as
     * "hotTagInfo". For example, capsule 1, key 0 with spmDType "ai_ask_more_questions" gives spm
     * spmAB + ".ai_ask_more_questions.capsule_1_0".
     */
    public void updateHotTagInfo(String tag, String spmDType) {
        try {
            // An empty tag only clears the flag and restores the hint; the model's hotTagInfo is
            // removed by updateSugList, not here.
            if (TextUtils.isEmpty(tag)) {
                hasHotTags = false;
                if (inputView != null) {
                    inputView.setEditTextHint(true);
                }
            } else {
                JSONArray hotList = JSON.parseArray(tag);
                // A failure while decorating is caught here, so the list is still shown with
                // whatever keys were decorated before it.
                try {
                    for(int i = 0 ; i < hotList.size(); i ++){
                        JSONObject capsule = hotList.getJSONObject(i);
                        if(capsule != null){
                            JSONArray keys = capsule.getJSONArray("keys");
                            // A capsule without "keys" throws here and stops decoration of all
                            // later capsules.
                            for (int j = 0; j < keys.size(); j++) {
                                JSONObject key = keys.getJSONObject(j);
                                if (key != null) {
                                    String clickText = key.getString("clickText");
                                    String trackName = "capsule_" + i + "_" + j;
                                    String spm = spmAB + "." + spmDType + "." + trackName;
                                    JSONObject args = new JSONObject();
                                    HashMap<String,String> rawArgs = new HashMap<>();
                                    args.put("content", clickText);
                                    rawArgs.put("content", clickText);
                                    key.put("spm", spm);
                                    key.put("trackName",trackName);
                                    key.put("trackArgs",args);
                                    UniApi.g().trackExposure(spm, "ai_ask", trackName, rawArgs);
                                }

                            }
                        }
                    }
                    
                } catch (Exception e) {
                    UniApi.c().e("AIAskDXOverLayContainer", "updateHotTagInfo parse error: " + e.getMessage());
                }

                JSONObject data = new JSONObject();
                data.put("hotList", hotList);
                // The flag is set before the model lookup, so suggestions stay suppressed even
                // when the top model does not exist yet.
                hasHotTags = true;
                DXContainerModel model = findTopContainerModel();
                if (model == null) {
                    return;
                }
                JSONObject modelFields = DXContainerModelUtils.getFields(model);
                // updateSugList removes this field, so whichever of the two methods ran last
                // decides what the top area shows.
                modelFields.put("hotTagInfo", data);
                engine.update(model);
                if (inputView != null) {
                    inputView.setEditTextHint(true);
                }
            }
        } catch (Exception e) {
            UniApi.c().e("AIAskDXOverLayContainer", "awakenInputView error: " + e.getMessage());
        }
    }

    /**
     * Merges every key of data into the model found by id under rootModel, overwriting existing
     * values; a "cards" key is also copied to the input view.
     */
    public void updateDataFromWebView(String id, JSONObject data) {
        if (TextUtils.isEmpty(id) || data == null || rootModel == null) {
            return;
        }
        DXContainerModel model = rootModel.getDXCModelByID(id);
        if (model == null) {
            return;
        }
        try {
            JSONObject modelFields = DXContainerModelUtils.getFields(model);
            Set<String> set = data.keySet();
            for (String key : set) {
                // Values are stored as given, so later edits to data's nested objects also reach
                // the model.
                modelFields.put(key, data.get(key));
                if (TextUtils.equals("cards", key)) {
                    inputView.setContextCard(data.getJSONArray(key));
                }
            }
            engine.update(model);
        } catch (Exception e) {
            UniApi.c().e("AIAskDXOverLayContainer", "updateDataFromWebView error", e);
        }
    }

    /**
     * Only the key names in data are used; their values are ignored.
     */
    public void deleteDataFromWebView(String id, JSONObject data) {
        if (TextUtils.isEmpty(id) || data == null || rootModel == null) {
            return;
        }
        DXContainerModel model = rootModel.getDXCModelByID(id);
        if (model == null) {
            return;
        }
        try {
            JSONObject modelFields = DXContainerModelUtils.getFields(model);
            Set<String> set = data.keySet();
            for (String key : set) {
                modelFields.remove(key);
            }
            engine.update(model);
        } catch (Exception e) {
            UniApi.c().e("AIAskDXOverLayContainer", "deleteDataFromWebView error", e);
        }
    }

    /**
     * Removes one card in place from the model's array and passes that same array to the input
     * view, so both show the same list. An out-of-range index does nothing: with 3 cards, index 3
     * returns.
     */
    public void deleteContextCard(int index) {
        DXContainerModel inputViewModel = findInputContainerModel();
        JSONObject modelFields = DXContainerModelUtils.getFields(inputViewModel);
        if (modelFields != null) {
            JSONArray cards = modelFields.getJSONArray("cards");
            if (cards == null || index < 0 || index >= cards.size()) {
                return;
            }
            cards.remove(index);
            inputView.setContextCard(cards);
            engine.update(inputViewModel);
        }
    }

    /**
     * Order: record visibility, restyle the input, flag both models, store the height, move the
     * view, then notify. The height is in pixels.
     */
    public void handleKeyboardHeightChanged(boolean isVisible, int height) {
        keyboardVisible = isVisible;
        expandInputView(isVisible);

        // 更新键盘可见状态
        DXContainerModel model = findTopContainerModel();
        if (model != null) {
            // Unlike the other methods, this does not check the fields object for null before
            // writing to it.
            DXContainerModelUtils.getFields(model).put("isKeyboardVisibility", keyboardVisible);
            engine.update(model);
        }

        DXContainerModel inputModel = findInputContainerModel();
        if (inputModel != null) {
            DXContainerModelUtils.getFields(inputModel).put("isKeyboardVisibility", keyboardVisible);
            engine.update(inputModel);
        }
        keyboardHeight = height;
        // Moving the whole overlay up by the keyboard's pixel height keeps the input just above
        // the keyboard without a new layout pass.
        if (isVisible) {
            // 当软键盘弹出时，向上平移
            this.setTranslationY(-height);
        } else {
            // 当软键盘收起时，恢复原始位置
            this.setTranslationY(0);
        }

        // Always notifies, even if the value is the same as before, and leaves lastKeyboardHeight
        // unchanged.
        if (heightChangeListener != null) {
            heightChangeListener.onHeightChange(getKeyboardHeight(), keyboardVisible);
        }
    }

    /**
     * Looks the model up by fixed id in the engine; returns null if the current data has no such
     * template.
     */
    private DXContainerModel findTopContainerModel() {
        if (engine == null) {
            return null;
        }
        return engine.getDXCModelByID("s_vertical_homepage_ai_ask_input_top");
    }

    final DXContainerModel findInputContainerModel() {
        if (engine == null) {
            return null;
        }
        return engine.getDXCModelByID("s_vertical_homepage_zenvelix_ai_ask_input_container");
    }

    /**
     * Adds keyboard and content pixels, converts with px2dip and truncates. For example, 600 px
     * plus 300 px at density 3 gives 300.
     */
    public int getKeyboardHeight() {
        int finalHeight = keyboardHeight + contentHeight;
        return (int) DXScreenTool.px2dip(context, finalHeight);
    }

    /**
     * Always drops hotTagInfo too, so any suggestion update, even an empty one, hides the hot-tag
     * capsules.
     */
    public void updateSugList(JSONObject sugInfo) {
        DXContainerModel model = findTopContainerModel();
        JSONObject modelFields = DXContainerModelUtils.getFields(model);
        if (modelFields != null) {
            modelFields.put("sugInfo", sugInfo);
            modelFields.remove("hotTagInfo");
            engine.update(model);
        }
    }

    /**
     * Stops new requests only; results already on their way are still shown if hasHotTags is
     * false.
     */
    public void setSugDisable(boolean disable){
        sugDisabled = disable;
    }

    /**
     * The monitor helper is created from the same value, so repeated calls replace it and the last
     * spmAB is used.
     */
    public void setSpmAB(String spmAB) {
        this.spmAB = spmAB;
        mMonitorTrackHelper = CommonUtils.getMonitorTrackHelper(spmAB);
        if (inputView != null) {
            inputView.setSpmAB(spmAB);
        }
    }

    public TripWebview getWebView() {
        return webView;
    }

    public void setHintText(String placeHolder) {
        if (inputView != null) {
            inputView.setHintText(placeHolder);
        }
    }

    /**
     * The keyboardHeight argument is keyboard plus content height in dip, as computed by
     * getKeyboardHeight, not the keyboard alone.
     */
    public interface OnKeyboardHeightChangeListener {
        /**
         * 当键盘高度发生变化时回调
         *
         * @param keyboardHeight 键盘高度
         * @param isKeyboardShowing 键盘是否显示
         */
        void onHeightChange(int keyboardHeight, boolean isKeyboardShowing);
    }

    public void setInputType(boolean isFlutter) {
        if (inputView != null) {
            inputView.refreshInputStatus(isFlutter);
        }
    }


    /*
        按输入字符将推荐词拆分为片段，标记与输入匹配的片段为高亮
     */
    private JSONArray transformSugTexts(String sugText, String input) {
        // Splits the suggestion into alternating runs by whether each character, compared
        // case-insensitively, appears anywhere in the input; this matches single characters, not
        // substrings. Example: "Tokyo Tower" with input "to" gives To(hl), ky, o(hl), " ", To(hl),
        // wer.
        JSONArray sugTag = new JSONArray();
        // With either string empty there is nothing to mark, so an empty array is returned and the
        // template receives no segments.
        if(TextUtils.isEmpty(sugText) || TextUtils.isEmpty(input)){
            return sugTag;
        }

        // 将 keyword 转为小写字符集合（用于快速匹配）
        Set<Character> inputCharSet = new HashSet<>();
        // Uses a set, so repeated input characters and their order have no effect on the result.
        for (char ch : input.toCharArray()) {
            inputCharSet.add(Character.toLowerCase(ch));
        }

        boolean highLight = false;
        StringBuilder fullWord = new StringBuilder(); // 存储文本段落中的字符

        for (int j = 0 ; j < sugText.length(); j ++) {
            char c = sugText.charAt(j);
            char lc = Character.toLowerCase(c);

            // A run is flushed only when the state changes, so neighbouring characters of the same
            // kind stay in one segment.
            if (inputCharSet.contains(lc)) {
                if(!highLight){
                    highLight = true;
                    if(fullWord.length() > 0){
                        JSONObject tag  = new JSONObject();
                        tag.put("text", fullWord.toString());
                        // highLight has just been set true, so !highLight marks the flushed run as
                        // plain, which is what it was.
                        tag.put("highLight", !highLight);
                        sugTag.add(tag);
                        fullWord = new StringBuilder();
                    }
                }
            } else {
                if (highLight) {
                    if(fullWord.length() > 0){
                        JSONObject tag  = new JSONObject();
                        tag.put("text",fullWord.toString());
                        tag.put("highLight", highLight);
                        sugTag.add(tag);
                        fullWord = new StringBuilder();
                    }
                    highLight = false;
                }
            }
            fullWord.append(c);
        }

        // The last run is never followed by a change of state, so it is flushed here with its own
        // highlight value.
        if (fullWord.length() > 0) {
            JSONObject tag  = new JSONObject();
            tag.put("text",fullWord.toString());
            tag.put("highLight", highLight);
            sugTag.add(tag);
        }
        return sugTag;
    }
}
