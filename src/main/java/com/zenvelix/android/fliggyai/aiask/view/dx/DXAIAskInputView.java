/*
 * Implements a chat input bar that switches between a text mode and a hold-to-talk voice mode. In
 * text mode, an EditText can carry a dark prefix followed by either typed suffix text or a grey
 * "more information" prompt. The TextWatcher keeps prefixText and suffixText in step with the
 * text, and it updates the character counter and the send button. In voice mode, a long press on
 * containerLayout starts recognition through the VoiceRecognitionManager singleton. Dragging moves
 * dragOffsetY toward a slide-to-cancel threshold, releasing stops or cancels, and nlsListener
 * turns the result into a message. Sends go to OnMessageActionListener together with contextCard.
 * The shared flags expanded, responding and textInputMode decide which buttons show, and setSpmAB
 * must run before tracking keys or monitor reports carry a prefix. Each method and callback first
 * asks InstrumentAPI.support whether $surgeonFlag handles its id and, when it does, hands the call
 * over instead of running the local body.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.fliggyai.aiask.CountdownTimerHelper;
import com.zenvelix.android.fliggyai.aiask.LongPressAndDragDetector;
import com.zenvelix.android.fliggyai.aiask.listener.OnCameraButtonClickListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnHeightChangeListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnInputViewStatusChangeListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnMessageActionListener;
import com.zenvelix.android.fliggyai.aiask.listener.OnVoiceRecognitionListener;
import com.zenvelix.android.fliggyai.aiask.manager.VoiceRecognitionManager;
import com.zenvelix.android.fliggyai.aiask.view.VoiceAnimationView;
import com.zenvelix.android.fliggyai.utils.BackgroundUtils;
import com.zenvelix.android.fliggyai.utils.CommonUtils;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.android.dinamicx.widget.utils.DXScreenTool;
import com.taobao.trip.common.app.realtimemonitor.FMonitorTrackHelper;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;
import com.taobao.trip.nlsclient.funasr.UploadVoiceListener;
import com.taobao.trip.nlsclient.funasr.VoiceDataSaver;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * AI问问输入框组件
 * </pre>
 */
public class DXAIAskInputView extends LinearLayout {

    /**
     * Handler consulted by every method here; when InstrumentAPI.support reports the method's id,
     * surgeon$dispatch receives this instance and the arguments, and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * 容器
     */
    LinearLayout countContainer, sendButtonContainer, stopButtonContainer, voiceContainer;
    FrameLayout containerLayout;
    EditText editText;
    Context context;

    /**
     * Running upward drag distance during a voice long press, in pixels; onLongPressDrag subtracts
     * each offsetY from it, and refreshVoiceCancelTips compares it with 100dp. It is reset to 0 on
     * release, on countdown finish and after a voice send.
     */
    float dragOffsetY = 0;
    private View voiceButton;
    /**
     * 点击提示
     */
    private TextView placeholderText, voiceText, voiceCancelTips;
    TextView countTextView, voiceTips;
    private TextView clearTextView;
    private VoiceAnimationView voiceAnimationView;

    /**
     * 切换图标
     */
    private ZenvelixImageView toVoiceButton, toTextButton;

    private View cameraButtonPlaceholder;

    private OnMessageActionListener messageActionListener;
    private OnVoiceRecognitionListener voiceRecognitionListener;
    private OnInputViewStatusChangeListener inputStatusListener;
    private OnHeightChangeListener heightChangeListener;
    private OnCameraButtonClickListener cameraClickListener;

    /**
     * 当前是否已展开输入框
     */
    boolean expanded = false;

    /**
     * 当前是否正在回复消息
     */
    boolean responding = false;

    /**
     * 当前是否是文字输入模式
     */
    boolean textInputMode = true;

    /**
     * 上下文卡片
     */
    private JSONArray contextCard;

    /**
     * 当前是否展示"请输入更多信息，我可以更好地推荐"
     */
    private boolean showingMoreHint = false;
    public static int ANIMATION_DURATION = 200;

    // 文本相关变量
    // 文字前缀
    String prefixText = "";
    // 文字后缀
    String suffixText = "";
    // 防止文本变化监听器触发无限循环
    boolean updatingText = false;

    /**
     * Bound to voiceTips in the constructor; started on a voice long press, cancelled on release,
     * and its finish callback stops recognition on its own.
     */
    private CountdownTimerHelper countdownHelper;

    // 是否滑动取消语音输入
    boolean slideCancel = false;


    /**
     * Stays null until setSpmAB runs, and every monitor report checks for null first, so
     * recognition metrics and errors are dropped before that call.
     */
    private FMonitorTrackHelper mMonitorTrackHelper;

    // 语音输入开始时间
    long voiceStartTime = 0;
    // 语音输入结束时间
    long voiceEndTime = 0;

    /**
     * Prefix for every tracking key built by buildTrackKey and for the voice toast exposures; it
     * is empty until setSpmAB, giving keys such as ".ai_ask_input.send".
     */
    private String spmAB = "";

    /**
     * 语音识别监听器
     */
    VoiceNlsLisener nlsListener = new VoiceNlsLisener() {
        private static transient ISurgeon $surgeonFlag;

        // Handles the final recognition outcome. Any result arriving within 1000 ms of
        // voiceStartTime is rejected with a "too short" toast before errorCode is read, and that
        // early return also skips the metrics below. Code 0 with text sends the message. Code 0
        // with empty text, or code -1, shows the "no words" toast. Codes -2, -3, -4 and -11 report
        // an error and show a retry toast. Any other code changes no UI but still counts as failed
        // in the metrics.
        @Override
        public void onRecognizingResult(int errorCode, RecognizedResult result) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, errorCode, result});
                return;
            }
            // Example: voiceStartTime 10000 and now 10800 give 800 < 1000, so a toast is shown and
            // the method returns without sending or committing metrics.
            if (System.currentTimeMillis() - voiceStartTime < 1000) {
                UniApi.getUserTracker().trackExposure((spmAB + ".ai_ask_voicetoast.tooshort"), "ai_ask", "nowords", null);
                UIHelper.showToast(context, "说话时间太短", Toast.LENGTH_SHORT);
                return;
            }
            switch (errorCode) {
                case 0:
                    // Recognition succeeded but produced no text; this is handled like code -1,
                    // including the same dispatch id "20" on the outer class.
                    if (TextUtils.isEmpty(result.result)) {
                        if (InstrumentAPI.support(DXAIAskInputView.$surgeonFlag, "20")) {
                            DXAIAskInputView.$surgeonFlag.surgeon$dispatch("20", new Object[]{DXAIAskInputView.this});
                        } else {
                            UniApi.getUserTracker().trackExposure((spmAB + ".ai_ask_voicetoast.nowords"), "ai_ask", "nowords", null);
                            UIHelper.showToast(context, "未识别到文字", Toast.LENGTH_SHORT);
                        }
                        return;
                    }
                    // Voice metadata for the listener: is_voice is always "true", and task_id is
                    // added only when the result header carries a non-empty one.
                    Map<String, Object> voiceParams = new HashMap<>();
                    voiceParams.put("is_voice", "true");
                    if (result.header != null) {
                        String taskId = result.header.getString("task_id");
                        if (!TextUtils.isEmpty(taskId)) {
                            voiceParams.put("task_id", taskId);
                        }
                    }
                    sendMessageFromVoice(result.result, voiceParams);
                    break;
                case -1:
                    if (InstrumentAPI.support(DXAIAskInputView.$surgeonFlag, "20")) {
                        DXAIAskInputView.$surgeonFlag.surgeon$dispatch("20", new Object[]{DXAIAskInputView.this});
                    } else {
                        UniApi.getUserTracker().trackExposure((spmAB + ".ai_ask_voicetoast.nowords"), "ai_ask", "nowords", null);
                        UIHelper.showToast(context, "未识别到文字", Toast.LENGTH_SHORT);
                    }
                    break;
                // These four codes share one path: reportRecognitionError passes the code and
                // sub-code to the monitor, and the user sees a generic retry toast.
                case -11:
                case -4:
                case -3:
                case -2:
                    // 其他错误
                    reportRecognitionError(errorCode, result, "");
                    UIHelper.showToast(context, "语音识别失败，请重试", Toast.LENGTH_SHORT);
                    break;
            }
            if (mMonitorTrackHelper != null) {
                JSONObject metrics = new JSONObject();
                // Codes 0 and -1 both count as success; only they record speech_rec_time, the gap
                // since voiceEndTime, which is set only when the user releases normally rather
                // than cancelling or hitting the countdown.
                if (errorCode == 0 || errorCode == -1) {
                    JSONObject time = new JSONObject();
                    time.put("time", System.currentTimeMillis() - voiceEndTime);
                    mMonitorTrackHelper.commitMonitorEvent(
                        "KEY_METRICS", "speech_rec_time", "",
                        time.toJSONString(), false
                    );
                    metrics.put("success", 1);
                } else {
                    metrics.put("failed", 1);
                }
                mMonitorTrackHelper.commitMonitorEvent("KEY_METRICS", "speech_rec_result", "",
                    metrics.toJSONString(), false
                );
            }
        }
    };
    /**
     * Receives volume levels during recording and forwards them to voiceAnimationView as its
     * animation speed.
     */
    VoiceStageListener stageListener = new VoiceStageListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onVoiceVolume(int volume) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, volume});
                return;
            }
            voiceAnimationView.setAnimationSpeed(volume);
        }
    };

    public DXAIAskInputView(Context context) {
        this(context, null);
    }

    public DXAIAskInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs four stages, each with its own dispatch id 1 to 4: view lookup, default sizing,
     * listener wiring and recognition init. The later stages read the fields the first stage
     * assigns, so this order must be kept.
     */
    public DXAIAskInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            this.context = context;
            // attachToRoot is true, so the layout's views become children of this LinearLayout and
            // the findViewById calls below resolve against them.
            LayoutInflater.from(context).inflate(R.layout.dx_ai_ask_input_view, this, true);

            // 获取组件
            editText = (EditText) findViewById(R.id.ai_ask_input_edit_text);
            // Same default hint that setEditTextHint(false) restores later.
            editText.setHint("有什么旅行问题问问我吧");
            containerLayout = (FrameLayout) findViewById(R.id.ai_ask_input_view_container);
            countContainer = (LinearLayout) findViewById(R.id.ai_ask_input_count_container);
            sendButtonContainer = (LinearLayout) findViewById(R.id.ai_ask_input_send_button_container);
            stopButtonContainer = (LinearLayout) findViewById(R.id.ai_ask_input_stop_button_container);
            voiceContainer = (LinearLayout) findViewById(R.id.ai_ask_input_voice_container);
            voiceButton = findViewById(R.id.ai_ask_input_voice_container_button);
            placeholderText = (TextView) findViewById(R.id.ai_ask_input_placeholder_text);
            countTextView = (TextView) findViewById(R.id.ai_ask_input_count_text_view);
            clearTextView = (TextView) findViewById(R.id.ai_ask_input_clear_text_view);
            voiceText = (TextView) findViewById(R.id.ai_ask_input_voice_text);
            voiceTips = (TextView) findViewById(R.id.ai_ask_input_voice_tips);
            voiceCancelTips = (TextView) findViewById(R.id.ai_ask_input_voice_cancel_tips);
            toVoiceButton = (ZenvelixImageView) findViewById(R.id.ai_ask_input_shift_voice_button);
            toTextButton = (ZenvelixImageView) findViewById(R.id.ai_ask_input_shift_text_button);
            voiceAnimationView = (VoiceAnimationView) findViewById(R.id.ai_ask_input_voice_animation_view);

            // 创建倒计时辅助类
            countdownHelper = new CountdownTimerHelper(voiceTips);

            cameraButtonPlaceholder = findViewById(R.id.ai_ask_input_camera_button_placeholder);

        }
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        } else {
            // 设置默认样式
            sendButtonContainer.getLayoutParams().height = DXScreenTool.dip2px(this.context, 36);
            sendButtonContainer.setLayoutParams(sendButtonContainer.getLayoutParams());
            toVoiceButton.getLayoutParams().width = DXScreenTool.dip2px(this.context, 36);
            toVoiceButton.getLayoutParams().height = DXScreenTool.dip2px(this.context, 36);
            toVoiceButton.setLayoutParams(toVoiceButton.getLayoutParams());
            toTextButton.getLayoutParams().width = DXScreenTool.dip2px(this.context, 36);
            toTextButton.getLayoutParams().height = DXScreenTool.dip2px(this.context, 36);
            toTextButton.setLayoutParams(toTextButton.getLayoutParams());
            ((LayoutParams) editText.getLayoutParams()).bottomMargin = DXScreenTool.dip2px(this.context, 9);
            // Initial collapsed padding; refreshExpandStatus replaces it with 12/12/12/12 when
            // expanded and 12/5/4/5 when collapsed.
            containerLayout.setPadding(DXScreenTool.dip2px(this.context, 12), DXScreenTool.dip2px(this.context, 6), DXScreenTool.dip2px(this.context, 6), DXScreenTool.dip2px(this.context, 6));
            setPadding(DXScreenTool.dip2px(this.context, 15), 0, DXScreenTool.dip2px(this.context, 15), DXScreenTool.dip2px(this.context, 10));
        }
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
        } else {
            // 设置事件监听
            editText.addTextChangedListener(new TextWatcher() {
                private static transient ISurgeon $surgeonFlag;
                // Text and cursor from just before the current edit, captured in beforeTextChanged
                // and read in afterTextChanged.
                private String lastText = "";
                private int lastSelection = 0;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, s, start, count, after});
                        return;
                    }
                    // 如果不是刷新文本过程中触发的变化，保存当前文本作为上一个状态
                    if (!updatingText) {
                        lastText = s.toString();
                    }
                    // 保存光标位置
                    lastSelection = editText.getSelectionStart();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, s, start, before, count});
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, editable});
                        return;
                    }
                    // Prefix upkeep runs only for user edits while a prefix exists; without a
                    // prefix, the block below simply mirrors the whole text into suffixText.
                    if (!updatingText && !TextUtils.isEmpty(prefixText)) {
                        if (InstrumentAPI.support(DXAIAskInputView.$surgeonFlag, "12")) {
                            DXAIAskInputView.$surgeonFlag.surgeon$dispatch("12", new Object[]{DXAIAskInputView.this, editable.toString(), lastText, lastSelection});
                        } else {
                            String newText = editable.toString();

                            // Size of the edit in characters, e.g. lastText "Tokyo" to newText
                            // "Tokyo!" gives 1.
                            int addingLength = Math.abs(newText.length() - lastText.length());

                            // True when the text grew; it picks whether the corrected cursor moves
                            // forward by addingLength or back by one.
                            boolean isDeleteVoice = newText.length() > lastText.length();

                            // 执行前缀和光标位置维护
                            boolean isDeleteHint = lastText.equals(prefixText + "请输入更多信息，我可以更好地推荐") || newText.equals(prefixText);

                            // While the text still starts with the prefix, the rest minus the
                            // prompt becomes the suffix ("a" in the example). If the prefix was
                            // edited away, the prefix is dropped and the whole text minus the
                            // prompt becomes the suffix.
                            if (newText.startsWith(prefixText)) {
                                suffixText = newText.substring(Math.min(newText.length(), prefixText.length()));
                                suffixText = suffixText.replace("请输入更多信息，我可以更好地推荐", "");
                            } else {
                                prefixText = "";
                                suffixText = newText.replace("请输入更多信息，我可以更好地推荐", "");
                            }
                            // 如果原先文字中已经包含了前缀，并且操作的位置在前缀对应的区域内，需要重新纠正前缀和后缀
                            if (isDeleteHint) {
                                // 确保完整的前缀文本被保持，并进行光标维护
                                refreshInputText(lastSelection);

                                // Example: lastSelection 5 and a one-character insert give 6; a
                                // deletion from 5 gives 4.
                                int newSelection = 0;

                                if (isDeleteVoice) {
                                    newSelection = lastSelection + addingLength;
                                } else {
                                    newSelection = lastSelection - 1;
                                }

                                // The computed cursor overrides the one from refreshInputText only
                                // when the edit began strictly inside the prefix, or when the
                                // prefix was dropped. Otherwise the cursor stays at the end of the
                                // text, or at the end of the prefix while the prompt shows.
                                if (lastSelection > 0 && lastSelection < prefixText.length()) {
                                    setCursorPosition(newSelection);
                                }

                                if (TextUtils.isEmpty(prefixText)) {
                                    setCursorPosition(newSelection);
                                }
                            }
                        }
                    }

                    if (TextUtils.isEmpty(prefixText)) {
                        suffixText = editable == null ? "" : editable.toString();
                    }

                    // Uses the prompt-stripped length, so the grey prompt never counts; at 500 or
                    // more characters the counter turns red, but nothing here limits input.
                    int length = getTextLength();
                    countTextView.setText(String.valueOf(length));
                    int color = length >= 500 ? 0xFFFF3333 : 0xFF0F131A;
                    countTextView.setTextColor(color);

                    // The counter and the enabled send drawable appear only for non-empty input;
                    // the send button stays clickable either way, and sendMessage ignores empty
                    // text.
                    if (length > 0) {
                        countContainer.setVisibility(View.VISIBLE);
                        sendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button);
                    } else {
                        countContainer.setVisibility(View.GONE);
                        sendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button_disable);
                    }
                    // Status updates are held back while a reply is streaming; the listener gets
                    // the raw editable text, which can include the grey prompt.
                    if (inputStatusListener != null && !responding) {
                        inputStatusListener.onInputChange(editable.toString());
                    }
                }
            });
            // Gaining focus expands the bar; losing focus collapses it only when it is empty, and
            // refreshExpandStatus(false) also refuses to collapse while text remains in text mode.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                public void onFocusChange(View v, boolean hasFocus) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v, hasFocus});
                        return;
                    }
                    if (hasFocus) {
                        refreshExpandStatus(true);
                    } else {
                        if (getTextSafely().isEmpty()) {
                            refreshExpandStatus(false);
                        }
                    }
                }
            });
            // Uses the accessibility callback to watch selection changes. While the grey prompt is
            // shown after a prefix, the cursor is clamped to the end of the prefix, e.g. prefix
            // length 5 and a tap at 12 moves it back to 5.
            editText.setAccessibilityDelegate(new AccessibilityDelegate() {
                private static transient ISurgeon $surgeonFlag;

                public void sendAccessibilityEvent(View host, int eventType) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, host, eventType});
                        return;
                    }
                    super.sendAccessibilityEvent(host, eventType);
                    if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                        // 如果正在显示提示文本且移动到前缀区域
                        if (showingMoreHint && !TextUtils.isEmpty(prefixText)) {
                            int currentPos = editText.getSelectionStart();
                            int allowedPos = Math.min(prefixText.length(), currentPos);
                            setCursorPosition(allowedPos);
                        }
                    }
                }
            });
            // Both parts are cleared before setText(""), so the watcher sees no prefix and sets
            // suffixText to "".
            clearTextView.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "clear", null, buildTrackKey("clear"));
                    prefixText = "";
                    suffixText = "";
                    editText.setText("");
                }
            });
            // Switches to voice mode, which collapses the bar, hides the keyboard and refreshes
            // the recognition token inside refreshInputStatus.
            toVoiceButton.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "to_voice", null, buildTrackKey("to_voice"));
                    refreshInputStatus(false);
                }
            });
            toTextButton.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "to_keyboard", null, buildTrackKey("to_keyboard"));
                    refreshInputStatus(true);
                }
            });

            // One detector on containerLayout supplies long press, drag, release and plain click;
            // the voice callbacks act only in voice mode and the click only in text mode.
            LongPressAndDragDetector longPressDetector = new LongPressAndDragDetector(containerLayout);
            longPressDetector.setOnLongPressListener(new LongPressAndDragDetector.OnLongPressListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLongPress(View view, MotionEvent motionEvent) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view, motionEvent});
                        return;
                    }
                    // The vibration comes before the responding check, so the user gets haptic
                    // feedback even when the toast refuses to record.
                    if (textInputMode) return;
                    vibrate();
                    if (responding) {
                        UIHelper.showToast(context, "正在回答问题，稍后再说吧", Toast.LENGTH_SHORT);
                    } else {
                        // 开始语音识别
                        UniApi.getUserTracker().uploadClickProps(containerLayout, "hold_voice", null, buildTrackKey("hold_voice"));
                        // The container swap and background come first, then voiceStartTime is
                        // taken just before startRecognition, which is the point the 1000 ms "too
                        // short" check in nlsListener measures from.
                        voiceContainer.setVisibility(View.VISIBLE);
                        setBackground(BackgroundUtils.getVoiceRecognizeIndigoBackground());
                        containerLayout.setVisibility(View.GONE);
                        voiceAnimationView.startAnimation();
                        voiceStartTime = System.currentTimeMillis();
                        VoiceRecognitionManager.getInstance().startRecognition(context, nlsListener, stageListener);
                        countdownHelper.startCountdown();
                        if (voiceRecognitionListener != null) {
                            voiceRecognitionListener.onVoiceRecognitionStart();
                        }
                    }
                }

                @Override
                public void onLongPressDrag(View view, MotionEvent motionEvent, float offsetX, float offsetY) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view, motionEvent, Float.valueOf(offsetX), Float.valueOf(offsetY)});
                        return;
                    }
                    if (textInputMode) {
                        return;
                    }
                    // offsetY is negated as it is added up, and refreshVoiceCancelTips switches
                    // the cancel state whenever the total crosses 100dp.
                    dragOffsetY -= offsetY;
                    refreshVoiceCancelTips();
                }

                @Override
                public void onLongPressEnd(View view, MotionEvent motionEvent) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, view, motionEvent});
                        return;
                    }
                    if (textInputMode) {
                        return;
                    }
                    // 结束语音识别
                    if (slideCancel) {
                        UniApi.getUserTracker().uploadClickProps(containerLayout, "slideuptocancel", null, buildTrackKey("slideuptocancel"));
                        VoiceRecognitionManager.getInstance().cancelRecognition();
                    } else {
                        UniApi.getUserTracker().uploadClickProps(containerLayout, "release_voice", null, buildTrackKey("release_voice"));
                        VoiceRecognitionManager.getInstance().stopRecognition();
                        vibrate();
                        voiceEndTime = System.currentTimeMillis();
                    }
                    // 恢复原始布局状态
                    voiceContainer.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    voiceAnimationView.stopAnimation();
                    dragOffsetY = 0;
                    slideCancel = false;
                    setSlideCancelState(false);
                    setBackground(null);
                    countdownHelper.cancelCountdown();

                    // The bar reports a fixed 48dp height only when a context card is attached.
                    if (heightChangeListener != null && contextCard != null && !contextCard.isEmpty()) {
                        heightChangeListener.onHeightChange(DXScreenTool.dip2px(context, 48));
                    }
                }

                @Override
                public void onClick(View view, MotionEvent motionEvent) {
                    if (InstrumentAPI.support($surgeonFlag, "4")) {
                        $surgeonFlag.surgeon$dispatch("4", new Object[]{this, view, motionEvent});
                        return;
                    }
                    // Plain taps act only in text mode; showKeyboard also expands the bar so the
                    // EditText is visible before it takes focus.
                    if (!textInputMode) {
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "box", null, buildTrackKey("box"));
                    showKeyboard();
                }
            });
            sendButtonContainer.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "send", null, buildTrackKey("send"));
                    // Trimming turns whitespace-only input into "", which sendMessage ignores.
                    final String inputText = getTextSafely()
                        .replace("请输入更多信息，我可以更好地推荐", "")
                        .trim();
                    sendMessage(inputText);
                }
            });
            stopButtonContainer.setOnClickListener(new OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "stop", null, buildTrackKey("stop"));
                    if (messageActionListener != null) {
                        messageActionListener.onStopMessage();
                    }
                    // The send button is hidden after stopping; the stop button stays while
                    // expanded, and responding is unchanged until setResponseStatus(false)
                    // arrives.
                    sendButtonContainer.setVisibility(View.GONE);
                    if (!expanded) {
                        stopButtonContainer.setVisibility(View.GONE);
                    }
                }
            });
            containerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)});
                        return;
                    }
                    // Only height changes are forwarded; a layout pass that changes width alone
                    // reports nothing.
                    int oldHeight = oldBottom - oldTop;
                    int newHeight = bottom - top;
                    boolean heightChanged = oldHeight != newHeight;
                    if (heightChangeListener != null && heightChanged) {
                        heightChangeListener.onHeightChange(newHeight);
                    }
                }
            });
            // Countdown expiry ends recording like a normal release. It differs in that it does
            // not vibrate, does not update voiceEndTime and leaves slideCancel as it is. It also
            // writes the default tip back into voiceTips.
            countdownHelper.setCountdownListener(new CountdownTimerHelper.CountdownListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCountdownFinished() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    UniApi.getUserTracker().uploadClickProps(containerLayout, "release_voice", null, buildTrackKey("release_voice"));
                    VoiceRecognitionManager.getInstance().stopRecognition();
                    voiceContainer.setVisibility(View.GONE);
                    containerLayout.setVisibility(View.VISIBLE);
                    voiceAnimationView.stopAnimation();
                    dragOffsetY = 0;
                    voiceTips.setText("松开发送/上滑取消");
                    setBackground(null);
                    if (heightChangeListener != null && contextCard != null && !contextCard.isEmpty()) {
                        heightChangeListener.onHeightChange(DXScreenTool.dip2px(context, 48));
                    }
                }

                @Override
                public void onCountdownWaring() {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                        return;
                    }
                    vibrate();
                    UniApi.getUserTracker().trackExposure((spmAB + ".ai_ask_voicetoast.countdown"), "ai_ask", "countdown", null);
                }
            });
            // Clicks are tracked and forwarded only when a camera listener has been set; without
            // one the tap does nothing.
            cameraButtonPlaceholder.setOnClickListener(new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    if (cameraClickListener != null) {
                        UniApi.getUserTracker().uploadClickProps(v, "photo_button", null, spmAB + ".ai_ask_input.photo_button");
                        cameraClickListener.onCameraButtonClick();
                    }
                }
            });
        }
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            // The manager gets the same two listener instances that startRecognition later
            // receives on each long press.
            VoiceRecognitionManager.getInstance().init(nlsListener, stageListener);
        }
    }

    /**
     * Every touch that reaches this view tells the parent not to intercept, so a scrolling
     * ancestor cannot take over a long-press drag; this relies on the view being attached to a
     * parent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "41")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("41", new Object[]{this, event});
        }
        // 禁止父容器拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置输入状态变化监听器
     * @param listener
     */
    public void setOnInputChangeListener(OnInputViewStatusChangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "35")) {
            $surgeonFlag.surgeon$dispatch("35", new Object[]{this, listener});
        } else {
            this.inputStatusListener = listener;
        }
    }

    /**
     * 设置消息操作监听器
     * @param listener
     */
    public void setOnMessageActionListener(OnMessageActionListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "36")) {
            $surgeonFlag.surgeon$dispatch("36", new Object[]{this, listener});
        } else {
            this.messageActionListener = listener;
        }
    }

    /**
     * 设置语音识别监听器
     * @param listener
     */
    public void setOnVoiceRecognitionListener(OnVoiceRecognitionListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "37")) {
            $surgeonFlag.surgeon$dispatch("37", new Object[]{this, listener});
        } else {
            this.voiceRecognitionListener = listener;
        }
    }

    /**
     * 设置高度变化监听器
     * @param listener
     */
    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "38")) {
            $surgeonFlag.surgeon$dispatch("38", new Object[]{this, listener});
        } else {
            this.heightChangeListener = listener;
        }
    }

    /**
     * 设置切换回复状态，此时输入框需要切换状态
     * @param responding
     */
    public void setResponseStatus(boolean responding) {
        if (InstrumentAPI.support($surgeonFlag, "24")) {
            $surgeonFlag.surgeon$dispatch("24", new Object[]{this, Boolean.valueOf(responding)});
            return;
        }
        // Repeating the same status is a no-op.
        if (this.responding == responding) return;
        this.responding = responding;
        // This cast requires voiceText's parent in the layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voiceText.getLayoutParams();
        // While responding, the stop button replaces send, the voice label is dimmed to 0x33 alpha
        // and gets a 36dp right margin, and send's drawable is set to the enabled one.
        if (this.responding) {
            sendButtonContainer.setVisibility(View.GONE);
            stopButtonContainer.setVisibility(View.VISIBLE);
            voiceText.setTextColor(0x336666FF);
            params.rightMargin = DXScreenTool.dip2px(context, 36);
            sendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button);
        } else {
            stopButtonContainer.setVisibility(View.GONE);
            // After a reply, send returns only when expanded. Its drawable is switched to disabled
            // only for empty input; otherwise the enabled drawable set while responding stays.
            sendButtonContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            voiceText.setTextColor(0xFF6666FF);
            params.rightMargin = 0;

            if (getTextLength() == 0) {
                sendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button_disable);
            }
        }
        voiceText.setLayoutParams(params);
    }

    /**
     * 设置是否显示拍照按钮
     */
    public void setCameraButtonVisible(boolean showCameraButton) {
        if (InstrumentAPI.support($surgeonFlag, "39")) {
            $surgeonFlag.surgeon$dispatch("39", new Object[]{this, Boolean.valueOf(showCameraButton)});
            return;
        }
        // Only the placeholder is shifted by 36dp to clear the camera button; the EditText margin
        // is not changed here.
        FrameLayout.LayoutParams placeholderTextParams = (FrameLayout.LayoutParams) placeholderText.getLayoutParams();
        placeholderTextParams.setMarginStart(showCameraButton ? DXScreenTool.dip2px(context, 36) : 0);
        cameraButtonPlaceholder.setVisibility(showCameraButton ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置相机按钮点击监听器
     * @param listener
     */
    public void setOnCameraClickListener(OnCameraButtonClickListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "40")) {
            $surgeonFlag.surgeon$dispatch("40", new Object[]{this, listener});
        } else {
            this.cameraClickListener = listener;
        }
    }

    /**
     * 设置组件埋点位置前缀
     * @param spmABStr
     */
    public void setSpmAB(String spmABStr) {
        if (InstrumentAPI.support($surgeonFlag, "23")) {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this, spmABStr});
        } else {
            // Stores the prefix and then records exposures for eight controls. It also builds the
            // monitor helper, which stays null before this call and silences all recognition
            // reporting until then.
            this.spmAB = spmABStr;
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            } else {
                trackView("box", placeholderText);
                trackView("to_voice", toVoiceButton);
                trackView("to_keyboard", toTextButton);
                trackView("clear", clearTextView);
                trackView("release_voice", voiceTips);
                trackView("hold_voice", voiceContainer);
                trackView("send", sendButtonContainer);
                trackView("stop", stopButtonContainer);
            }
            mMonitorTrackHelper = CommonUtils.getMonitorTrackHelper(spmABStr);
        }
    }

    /**
     * 曝光埋点
     */
    private void trackView(String kp, View view) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, kp, view});
            return;
        }
        // Example: spmAB "a.b" and kp "send" give the key "a.b.ai_ask_input.send".
        UniApi.getUserTracker().trackExposure(buildTrackKey(kp), view, null);
    }

    /**
     * 追加前缀
     */
    public void addPrefixHint(String newPrefix) {
        if (InstrumentAPI.support($surgeonFlag, "29")) {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, newPrefix});
            return;
        }
        // Null or empty prefixes are ignored, so repeated empty calls do not rebuild the text.
        if (TextUtils.isEmpty(newPrefix)) {
            return;
        }
        // Any typed suffix is folded into the prefix before the new part is added, e.g. prefix
        // "A", suffix "B" and new "C" give prefix "AB C" and an empty suffix, so the grey prompt
        // reappears.
        if (TextUtils.isEmpty(suffixText)) {
            // 如果原先没有输入后缀
            prefixText = prefixText + newPrefix;
        } else {
            // 如果原先已经输入了后缀
            prefixText = prefixText + suffixText + " " + newPrefix;
            suffixText = "";
        }
        // The rebuild places the cursor at the end of the prefix, because the suffix is now empty.
        refreshInputText(0);
    }

    /**
     * 唤起输入法，并指定默认文字
     */
    public void awakenInput(String text, String type) {
        if (InstrumentAPI.support($surgeonFlag, "25")) {
            $surgeonFlag.surgeon$dispatch("25", new Object[]{this, text, type});
            return;
        }
        // "replace" overwrites the text only when the given text is non-empty, and "append" adds
        // it to the prefix. Any other type just switches to text mode, expands and opens the
        // keyboard.
        if ("replace".equals(type)) {
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
                setCursorPosition(text.length());
            }
        } else if ("append".equals(type)) {
            addPrefixHint(text);
        }
        refreshInputStatus(true);
        refreshExpandStatus(true);
        showKeyboard();
    }

    /**
     * 清除输入
     */
    public void clearInput() {
        if (InstrumentAPI.support($surgeonFlag, "28")) {
            $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
            return;
        }
        // Clearing runs through the text watcher with no prefix, so suffixText becomes "".
        prefixText = "";
        suffixText = "";
        editText.setText("");
        // Collapsing and showing the placeholder happen only in text mode; in voice mode the
        // placeholder stays hidden.
        if (textInputMode) {
            placeholderText.setVisibility(View.VISIBLE);
            refreshExpandStatus(false);
        }
    }

    /**
     * 设置输入框提示
     */
    public void setHintText(String hintText) {
        if (InstrumentAPI.support($surgeonFlag, "31")) {
            $surgeonFlag.surgeon$dispatch("31", new Object[]{this, hintText});
            return;
        }
        // The same text becomes both the EditText hint and the placeholder label shown while
        // collapsed.
        editText.setHint(hintText);
        placeholderText.setText(hintText);
    }

    /**
     * 设置EditText的提示文本
     * @param showMoreHint 是否显示"请输入更多信息，我可以更好地推荐"
     */
    public void setEditTextHint(boolean showMoreHint) {
        if (InstrumentAPI.support($surgeonFlag, "30")) {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, Boolean.valueOf(showMoreHint)});
            return;
        }
        // Changes only the EditText hint; the grey prompt that refreshInputText inserts as real
        // text is controlled separately by suffixText.
        if (editText != null) {
            if (showMoreHint) {
                editText.setHint("请输入更多信息，我可以更好地推荐");
            } else {
                editText.setHint("有什么旅行问题问问我吧");
            }
        }
    }

    /**
     * 设置上下文卡片数据
     * @param contextCard
     */
    public void setContextCard(JSONArray contextCard) {
        if (InstrumentAPI.support($surgeonFlag, "32")) {
            $surgeonFlag.surgeon$dispatch("32", new Object[]{this, contextCard});
            return;
        }
        // Storing the card immediately resizes the voice area; sendMessage and
        // sendMessageFromVoice clear it again after handing it to the listener.
        this.contextCard = contextCard;
        setInputVoiceContainerPadding();
    }

    /**
     * 设置语音输入区域padding
     */
    public void setInputVoiceContainerPadding() {
        if (InstrumentAPI.support($surgeonFlag, "33")) {
            $surgeonFlag.surgeon$dispatch("33", new Object[]{this});
            return;
        }
        // With a non-empty card the voice area gets 12/9/12/12 dp padding; a null or empty card
        // gives only 9dp on top.
        if (contextCard != null && !contextCard.isEmpty()) {
            voiceContainer.setPadding(DXScreenTool.dip2px(context, 12), DXScreenTool.dip2px(context, 9), DXScreenTool.dip2px(context, 12), DXScreenTool.dip2px(context, 12));
        } else {
            voiceContainer.setPadding(0, DXScreenTool.dip2px(context, 9), 0, 0);
        }
    }

    /**
     * 设置光标位置，不超过当前文字长度
     */
    final void setCursorPosition(int newCursorPos) {
        if (InstrumentAPI.support($surgeonFlag, "18")) {
            $surgeonFlag.surgeon$dispatch("18", new Object[]{this, newCursorPos});
            return;
        }
        if (editText == null) return;
        // The upper bound is the prompt-stripped length, so while the prompt shows after prefix
        // "Tokyo", a request for 100 lands at 5, before the prompt.
        editText.setSelection(Math.min(newCursorPos, getTextSafely().length()));
    }

    /**
     * 唤起键盘
     */
    final void showKeyboard() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        // Expanding first makes the EditText visible so that requestFocus and showSoftInput can
        // act on it.
        refreshExpandStatus(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setCursorVisible(true);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        // Uses the EditText's window token, so hiding works only while the EditText is attached.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 用前缀和后缀刷新输入框显示的文字
     */
    private void refreshInputText(int lastSelection) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, Integer.valueOf(lastSelection)});
            return;
        }
        // Raising the flag makes the watcher, which setText calls synchronously, skip prefix
        // upkeep and keep lastText; it is lowered only after the cursor is placed.
        updatingText = true;

        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        // 渲染前缀
        if (!TextUtils.isEmpty(prefixText)) {
            SpannableString prefixSpan = new SpannableString(prefixText);
            // The prefix is drawn dark and the prompt light grey; exclusive spans keep text
            // inserted at their edges from taking their color.
            prefixSpan.setSpan(new ForegroundColorSpan(0xFF0F131A), 0, prefixText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(prefixSpan);
        }

        // 渲染后缀
        if (suffixText.isEmpty()) {
            SpannableString promptSpan = new SpannableString("请输入更多信息，我可以更好地推荐");
            promptSpan.setSpan(new ForegroundColorSpan(0xFFCACACA), 0, "请输入更多信息，我可以更好地推荐".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.append(promptSpan);
            showingMoreHint = true;
        } else {
            // 原先给定的文本，不需要变色
            spannable.append(suffixText);
            showingMoreHint = false;
        }

        // The cursor goes to the end of the prefix while the prompt shows, otherwise to the end of
        // all text; e.g. prefix "Tokyo" gives 5 with the prompt, and 8 with suffix "abc".
        int result = TextUtils.isEmpty(suffixText) ? prefixText.length() : spannable.length();

        editText.setText(spannable);

        setCursorPosition(result);

        updatingText = false;
    }

    /**
     * 计算文本长度
     */
    final int getTextLength() {
        if (InstrumentAPI.support($surgeonFlag, "16")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("16", new Object[]{this})).intValue();
        }
        String text = getTextSafely();
        // The count excludes the grey prompt, because getTextSafely strips it first.
        if (TextUtils.isEmpty(text)) return 0;
        return text.length();
    }

    /**
     * 构造spm位
     */
    final String buildTrackKey(String kp) {
        if (InstrumentAPI.support($surgeonFlag, "17")) {
            return (String) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, kp});
        }
        return spmAB + ".ai_ask_input." + kp;
    }

    /**
     * 获取去掉提示语后的输入文字
     */
    public String getTextSafely() {
        if (InstrumentAPI.support($surgeonFlag, "34")) {
            return (String) $surgeonFlag.surgeon$dispatch("34", new Object[]{this});
        }
        if (editText == null) return "";
        Editable editable = editText.getText();
        // Every occurrence of the prompt sentence is removed, wherever it appears, including one
        // the user typed themselves.
        return editable != null ? editable.toString().replace("请输入更多信息，我可以更好地推荐", "") : "";
    }

    private void reportRecognitionError(int errorCode, VoiceNlsLisener.RecognizedResult result, String errorMessage) {
        if (InstrumentAPI.support($surgeonFlag, "21")) {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this, Integer.valueOf(errorCode), result, errorMessage});
            return;
        }
        // Without a monitor helper nothing is reported; a null result is sent with sub-code -1 and
        // a fixed message, and errorMessage becomes the debug info.
        if (mMonitorTrackHelper == null) return;

        if (result == null) {
            // 直接上报VoiceRecognition错误码
            reportSpeechError(errorCode, -1, "RecognizedResult is null", errorMessage);
        } else {
            reportSpeechError(errorCode, result.subErrorCode, result.errorMessage, errorMessage);
        }
    }

    private void reportSpeechError(int errorCode, int subErrorCode, String errorMessage, String debugInfo) {
        if (InstrumentAPI.support($surgeonFlag, "22")) {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this, Integer.valueOf(errorCode), Integer.valueOf(subErrorCode), errorMessage, debugInfo});
            return;
        }
        if (mMonitorTrackHelper == null) return;

        // Example: errorCode -3 with sub-code 14001 commits NETWORK_ERROR /
        // speech_websocket_timeout; other codes use DATA_ERROR, and unknown sub-codes keep
        // speech_catch_error.
        String errorType = "DATA_ERROR";
        String eventName = "speech_catch_error";

        if (errorCode == -3) {
            errorType = "NETWORK_ERROR";
        }

        switch (subErrorCode) {
            case 14000:
                eventName = "speech_websocket_other_error";
                break;
            case 14001:
                eventName = "speech_websocket_timeout";
                break;
            case 14002:
                eventName = "speech_websocket_connect_error";
                break;
            default:
                break;
        }

        mMonitorTrackHelper.commitMonitorEvent(errorType, eventName, errorMessage, debugInfo, false);
    }

    /**
     * Success has no local handling; a failure is committed as NETWORK_ERROR, with a separate
     * event name when the code equals VoiceDataSaver.GET_TOKEN_ERROR.
     */
    private UploadVoiceListener uploadListener = new UploadVoiceListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onUploadSuccess(JSONObject jsonObject) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, jsonObject});
            }
        }

        @Override
        public void onUploadFail(int errorCode, String errorMessage) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(errorCode), errorMessage});
                return;
            }
            if (mMonitorTrackHelper == null) return;

            String errorType = "NETWORK_ERROR";
            String eventName = "speech_upload_error";
            if (errorCode == VoiceDataSaver.GET_TOKEN_ERROR) {
                eventName = "speech_upload_token_error";
            }

            mMonitorTrackHelper.commitMonitorEvent(errorType, eventName, errorMessage, "", false);
        }
    };

    /**
     * 手指按住输入栏唤起语音输入，此方法作用为更新用户的手指是否已经滑出指定区域，需要指定样式示意
     */
    private void refreshVoiceCancelTips() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // Example: at density 3 the threshold is about 300 px. Vibration and the style switch
        // happen only when the state flips, in either direction, not on every drag event.
        boolean shouldShowCancel = dragOffsetY > DXScreenTool.dip2px(context, 100);

        if (slideCancel != shouldShowCancel) {
            vibrate();
            slideCancel = shouldShowCancel;
            setSlideCancelState(slideCancel);
        }
    }

    final void setSlideCancelState(boolean isCancelled) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Boolean.valueOf(isCancelled)});
            return;
        }
        // The cancel state turns the button and animation red, uses the white background and
        // records an exposure each time it is entered. Leaving it restores the indigo look.
        if (isCancelled) {
            voiceTips.setVisibility(View.GONE);
            voiceCancelTips.setVisibility(View.VISIBLE);
            voiceButton.setBackgroundResource(R.drawable.bg_ai_ask_input_voice_button_warning);
            voiceAnimationView.setColor(0xFFFF3333);
            setBackground(BackgroundUtils.getVoiceRecognizeWhiteBackground());
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, "slideuptocancel"});
            } else {
                UniApi.getUserTracker().trackExposure(buildTrackKey("slideuptocancel"), "ai_ask_input", "slideuptocancel", null);
            }
        } else {
            voiceTips.setVisibility(View.VISIBLE);
            voiceCancelTips.setVisibility(View.GONE);
            voiceButton.setBackgroundResource(R.drawable.bg_ai_ask_input_voice_button_indigo);
            voiceAnimationView.setColor(0xFF6666FF);
            setBackground(BackgroundUtils.getVoiceRecognizeIndigoBackground());
        }
    }

    /**
     * 获取输入内容，并通过消息监听器发送
     */
    public void sendMessage(String message) {
        if (InstrumentAPI.support($surgeonFlag, "26")) {
            $surgeonFlag.surgeon$dispatch("26", new Object[]{this, message});
            return;
        }
        // Empty text and sends during a reply are dropped. The card is cleared only when a
        // listener took it, and the box is reset and collapsed on every send that passes this
        // check.
        if (TextUtils.isEmpty(message) || responding) {
            return;
        }

        if (messageActionListener != null) {
            messageActionListener.onSendMessage(message, contextCard);
            contextCard = null;
            setInputVoiceContainerPadding();
        }

        prefixText = "";
        suffixText = "";
        editText.setText("");
        // Collapsing works here because the text was just emptied, so the text-mode guard in
        // refreshExpandStatus lets it through.
        refreshExpandStatus(false);
        hideKeyboard();
    }

    /**
     * 获取语音识别出的内容，并通过消息监听器发送
     */
    public void sendMessageFromVoice(String message, Map map) {
        if (InstrumentAPI.support($surgeonFlag, "27")) {
            $surgeonFlag.surgeon$dispatch("27", new Object[]{this, message, map});
            return;
        }
        // Same guards and reset as sendMessage; it also restores the text layout hidden by the
        // long press and passes the voice metadata map to the listener.
        if (TextUtils.isEmpty(message) || responding) {
            return;
        }

        if (messageActionListener != null) {
            messageActionListener.onSendMessageFromVoice(message, contextCard, map);
            contextCard = null;
            setInputVoiceContainerPadding();
        }

        prefixText = "";
        suffixText = "";
        editText.setText("");
        refreshExpandStatus(false);

        voiceContainer.setVisibility(View.GONE);
        containerLayout.setVisibility(View.VISIBLE);
        voiceAnimationView.stopAnimation();
        dragOffsetY = 0;
        // contextCard is set to null above whenever a listener exists, so this height report runs
        // only when no message listener is set and a card is attached.
        if (heightChangeListener != null && contextCard != null && !contextCard.isEmpty()) {
            heightChangeListener.onHeightChange((DXScreenTool.dip2px(context, 48)));
        }
    }

    final void vibrate() {
        if (InstrumentAPI.support($surgeonFlag, "19")) {
            $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        // Vibrates for 100 ms at amplitude 100 on API 26 and above; on older versions the call
        // does nothing.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(100, 100);
            vibrator.vibrate(vibrationEffect);
        }
    }

    /**
     * 修改当前的展开状态，此时输入框需要切换状态
     */
    public void refreshExpandStatus(boolean expand) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, Boolean.valueOf(expand)});
            return;
        }
        // Repeating the same state is a no-op. A collapse request always hides the keyboard first,
        // then stops without collapsing if text remains in text mode.
        if (expanded == expand) return;
        if (!expand) {
            hideKeyboard();
            if (getTextLength() > 0 && textInputMode) return;
        }
        expanded = expand;
        // Expanding shows the EditText with 12dp padding and shows send unless a reply is
        // streaming; collapsing hides send and the counter and shows the placeholder only in text
        // mode.
        if (this.expanded) {
            placeholderText.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            containerLayout.setPadding(
                DXScreenTool.dip2px(context, 12),
                DXScreenTool.dip2px(context, 12),
                DXScreenTool.dip2px(context, 12),
                DXScreenTool.dip2px(context, 12)
            );
            if (!responding) {
                sendButtonContainer.setVisibility(View.VISIBLE);
            }
        } else {
            placeholderText.setVisibility(textInputMode ? View.VISIBLE : View.GONE);
            editText.setVisibility(View.GONE);
            sendButtonContainer.setVisibility(View.GONE);
            countContainer.setVisibility(View.GONE);
            containerLayout.setPadding(
                DXScreenTool.dip2px(context, 12),
                DXScreenTool.dip2px(context, 5),
                DXScreenTool.dip2px(context, 4),
                DXScreenTool.dip2px(context, 5)
            );
        }

        // While responding the send drawable is left alone; otherwise it reflects whether the
        // prompt-stripped text is empty.
        if (!responding) {
            sendButtonContainer.setBackgroundResource(
                getTextSafely().isEmpty() ?
                    R.drawable.bg_ai_ask_input_send_button_disable :
                    R.drawable.bg_ai_ask_input_send_button
            );
        }
    }

    /**
     * 修改当前输入状态，此时输入框需要切换状态
     */
    public void refreshInputStatus(boolean textInputMode) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, Boolean.valueOf(textInputMode)});
            return;
        }
        // 修改输入框状态
        if (this.textInputMode == textInputMode) return;
        this.textInputMode = textInputMode;
        if (this.textInputMode) {
            // 打开键盘
            toTextButton.setVisibility(View.GONE);
            toVoiceButton.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            voiceText.setVisibility(View.GONE);
            // showKeyboard also expands the bar; the counter reappears only when text was kept
            // from before the switch.
            showKeyboard();
            if (!TextUtils.isEmpty(getTextSafely())) {
                countContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // textInputMode is already false at this point, so the collapse goes through even when
            // the box still holds text.
            refreshExpandStatus(false);
            hideKeyboard();
            toTextButton.setVisibility(View.VISIBLE);
            toVoiceButton.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
            countContainer.setVisibility(View.GONE);
            // 更新语音识别的token
            VoiceRecognitionManager.getInstance().updateToken();
        }

        // Send and stop follow responding and expanded, exactly as setResponseStatus leaves them.
        if (responding) {
            sendButtonContainer.setVisibility(View.GONE);
            stopButtonContainer.setVisibility(View.VISIBLE);
        } else {
            sendButtonContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
            stopButtonContainer.setVisibility(View.GONE);
        }
        if (inputStatusListener != null) {
            // The listener receives 0 for text mode and 1 for voice mode.
            inputStatusListener.onInputTypeChange(textInputMode ? 0 : 1);
        }
    }
}
