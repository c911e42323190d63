/*
 * Implements a chat input bar with two modes: a text mode, where an EditText expands and collapses
 * with animations, and a hold-to-talk voice mode driven by LongPressAndDragDetector and
 * VoiceRecognitionManager. The text is modelled as a prefix hint plus user input. refreshEditText
 * renders those two parts together with the keyboard hint text. The TextWatcher sends edits back
 * through handleTextChange, and mIsSettingText keeps the two from feeding each other. mIsExpand,
 * mIsTextInput and mIsResponsing together decide which buttons, backgrounds and paddings are
 * shown. Most method bodies first offer the call to $surgeonFlag through InstrumentAPI.support and
 * surgeon$dispatch, and run their own code only when that check fails.
 */
package com.taobao.trip.commonbusiness.aiask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.aiask.manager.VoiceRecognitionManager;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

/**
 * Every public setter and state method updates view visibility directly rather than through a
 * render pass, so each mode field must be changed only through its refresh method to keep the
 * buttons consistent.
 */
public class AIAskInputView extends LinearLayout {
    /**
     * Checked at the start of each method body; when InstrumentAPI.support accepts it for the
     * method's key, the arguments are passed to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Passed as the duration to every AnimationUtils.animateX and animateHeight call in
     * refreshExpandStatus, so changing it retimes both the button slide and the height change.
     */
    public static int ANIMATION_DURATION = 200;
    /**
     * Appended after the prefix hint by refreshEditText when the user has typed nothing, and
     * stripped back out by getInputText and the send button, so it never counts as input or gets
     * sent.
     */
    static String KEYBOARD_HINT_TEXT = "请输入更多信息，我可以更好地推荐";
    static String TAG = "AIAskInputView";
    /**
     * Used as the EditText hint at construction and by setEditTextHint when the keyboard hint is
     * off.
     */
    private static String PLACE_HOLDER_TEXT = "有什么旅行问题问问我吧";
    public static int REQUEST_CODE_FROM_CAMERA_PAGE = 1001;
    /**
     * Middle segment of every tracking id built by buildSpm, placed between spmAB and the control
     * name.
     */
    private static String spmC = "ai_ask_input.";
    Context mContext;
    EditText mEditText;
    TextView mInputCountTextView;
    // package-private
    LinearLayout mInputCountContainer;
    // package-private
    FrameLayout mInputViewContainer;
    LinearLayout mInputVoiceContainer;
    LinearLayout mSendButtonContainer;
    LinearLayout mStopButtonContainer;
    private TextView mClearButtonTextView;
    private ZenvelixImageView mInputShiftVoiceButton;
    private TextView mInputVoiceCancelTips;
    private TextView mInputVoiceTips;
    private ZenvelixImageView mInputShiftTextButton;
    private LongPressAndDragDetector detector;
    OnHeightChangeListener mHeightChangeListener;
    private ZenvelixImageView mCameraButton;
    OnInputChangeListener mInputChangeListener;
    /**
     * Selects the colour scheme; only CAMERA gets distinct backgrounds and text colours, and every
     * other value falls through to the NORMAL drawables.
     */
    AiAskInputBiz mInputBiz = AiAskInputBiz.NORMAL;
    /**
     * True while the input area is in its tall, EditText-visible state; changed only inside
     * refreshExpandStatus.
     */
    boolean mIsExpand = false;
    /**
     * Set by setResponseStatus. While true, the stop button replaces send, sendMessage ignores
     * messages, voice capture is refused and input-change callbacks are not fired.
     */
    boolean mIsResponsing = false;
    /**
     * False in hold-to-talk mode, where the long-press callbacks act and a plain tap on the
     * container does nothing.
     */
    boolean mIsTextInput = true;
    private boolean mShowCameraButton = false;
    /**
     * Set by refreshEditText: true when the keyboard hint text sits after the prefix, which makes
     * the accessibility delegate keep the cursor out of that hint.
     */
    boolean mShowKeyboardHint = false;
    /**
     * Accumulated from drag callbacks during a voice long press and compared against a threshold
     * in refreshVoiceCancelStatus; reset to 0 when the press ends.
     */
    float mDragDistance = 0;
    /**
     * Decides whether releasing the long press cancels or stops recognition.
     */
    boolean mLongPressToCancel = false;
    /**
     * Text placed ahead of the user's own typing by addPrefixHint; while it is non-empty, edits
     * are routed through handleTextChange instead of being copied straight into mUserInput.
     */
    String mPrefixHint = "";
    /**
     * The user's part of the text, excluding the prefix and the keyboard hint; refreshEditText
     * rebuilds the field from mPrefixHint plus this.
     */
    String mUserInput = "";
    /**
     * Raised only while refreshEditText replaces the field contents, so the watcher does not treat
     * its own rewrite as a user edit and call handleTextChange again.
     */
    boolean mIsSettingText = false;
    // package-private
    VoiceAnimationView mVoiceAnimationView;
    OnMessageActionListener mMessageActionListener;
    /**
     * Leading tracking segment supplied by setSpmAB; empty until set, in which case ids start
     * directly with spmC.
     */
    private String spmAB = "";
    private TextView mPlaceHolderTextView;
    private TextView mInputVoiceText;
    OnVoiceRecognitionListener mVoiceRecognitionListener;
    private FrameLayout mVoiceButtonContainer;

    public AIAskInputView(Context context) {
        this(context, null);
    }

    public AIAskInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Built in three separately checked blocks. The first inflates the layout and binds the views,
     * the second resizes some of them, and the third attaches the listeners. The later blocks
     * dereference views found in the first, so the order cannot change.
     */
    public AIAskInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            mContext = context;
            LayoutInflater.from(context).inflate(R.layout.ai_ask_input_view, this, true);
            mEditText = findViewById(R.id.ai_ask_input_edit_text);
            mEditText.setHint(PLACE_HOLDER_TEXT);
            mInputViewContainer = findViewById(R.id.ai_ask_input_view_container);
            mInputCountContainer = findViewById(R.id.ai_ask_input_count_container);
            mSendButtonContainer = findViewById(R.id.ai_ask_input_send_button_container);
            mStopButtonContainer = findViewById(R.id.ai_ask_input_stop_button_container);
            mInputVoiceContainer = findViewById(R.id.ai_ask_input_voice_container);
            mVoiceButtonContainer = findViewById(R.id.ai_ask_input_voice_container_button);
            mPlaceHolderTextView = findViewById(R.id.ai_ask_input_placeholder_text);
            mInputCountTextView = findViewById(R.id.ai_ask_input_count_text_view);
            mClearButtonTextView = findViewById(R.id.ai_ask_input_clear_text_view);
            mInputVoiceText = findViewById(R.id.ai_ask_input_voice_text);
            mInputVoiceTips = findViewById(R.id.ai_ask_input_voice_tips);
            mInputVoiceCancelTips = findViewById(R.id.ai_ask_input_voice_cancel_tips);
            mInputShiftVoiceButton = findViewById(R.id.ai_ask_input_shift_voice_button);
            mInputShiftTextButton = findViewById(R.id.ai_ask_input_shift_text_button);
            mCameraButton = findViewById(R.id.ai_ask_input_camera_button);
            // mShowCameraButton is still false here, so the camera button always starts hidden
            // until setCameraButtonVisible(true) is called.
            mCameraButton.setVisibility(mShowCameraButton ? VISIBLE : GONE);
            mVoiceAnimationView = findViewById(R.id.ai_ask_input_voice_animation_view);
        }
        ISurgeon surgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon2, "2")) {
            surgeon2.surgeon$dispatch("2", new Object[]{this});
        } else {
            // The send container height and the square size of both mode-switch buttons are set
            // from UnitUtils.c with 60, overriding whatever the inflated layout specified.
            ViewGroup.LayoutParams layoutParams = mSendButtonContainer.getLayoutParams();
            layoutParams.height = UnitUtils.c(mContext, 60);
            mSendButtonContainer.setLayoutParams(layoutParams);
            layoutParams = mInputShiftVoiceButton.getLayoutParams();
            layoutParams.height = layoutParams.width = UnitUtils.c(mContext, 60);
            mInputShiftVoiceButton.setLayoutParams(layoutParams);
            layoutParams = mInputShiftTextButton.getLayoutParams();
            layoutParams.height = layoutParams.width = UnitUtils.c(mContext, 60);
            mInputShiftTextButton.setLayoutParams(layoutParams);
            LayoutParams editLayoutParams = (LayoutParams) mEditText.getLayoutParams();
            editLayoutParams.bottomMargin = UnitUtils.c(mContext, 18);
        }
        ISurgeon surgeon3 = $surgeonFlag;
        if (InstrumentAPI.support(surgeon3, "3")) {
            surgeon3.surgeon$dispatch("3", new Object[]{this});
        } else {
            mEditText.addTextChangedListener(new TextWatcher() {

                // Text as it was before the current edit; handleTextChange compares it with the
                // new text to tell insertions from deletions.
                private String beforeText = "";

                // Selection start captured just before the edit; handleTextChange uses it as the
                // starting point when restoring the cursor.
                private int cursorPosition = 0;

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
                    } else {
                        // Skipped during a programmatic rewrite so that beforeText keeps the last
                        // user-visible text rather than the intermediate one set by
                        // refreshEditText.
                        if (!mIsSettingText) {
                            beforeText = s.toString();
                        }
                        cursorPosition = mEditText.getSelectionStart();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "2")) {
                        surgeon4.surgeon$dispatch("2", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "3")) {
                        surgeon4.surgeon$dispatch("3", new Object[]{this, s});
                        return;
                    }
                    // Only edits made by the user while a prefix exists need the prefix-aware
                    // parsing; plain input with no prefix is simply mirrored into mUserInput
                    // below.
                    if (!mIsSettingText && !TextUtils.isEmpty(mPrefixHint)) {
                        handleTextChange(s.toString(), beforeText, cursorPosition);
                    }
                    if (TextUtils.isEmpty(mPrefixHint)) {
                        mUserInput = s == null ? "" : s.toString();
                    }
                    // The counter shows the length without the keyboard hint text, so a field
                    // holding only prefix plus hint counts just the prefix characters.
                    int inputLength = getInputLength();
                    mInputCountTextView.setText(String.valueOf(inputLength));
                    int textColor = -15789286;
                    // At 500 characters or more the counter switches to a separate warning colour;
                    // otherwise CAMERA mode uses its own colour and other modes keep the default
                    // value.
                    if (inputLength >= 500) {
                        textColor = 0xffff3333;
                    } else if (mInputBiz == AiAskInputBiz.CAMERA) {
                        textColor = 0xffffffff;
                    }
                    mInputCountTextView.setTextColor(textColor);
                    // A non-empty input shows the count and clear controls, records a "clear"
                    // exposure on every such change, and gives the send button its enabled
                    // background.
                    if (inputLength > 0) {
                        mInputCountContainer.setVisibility(VISIBLE);
                        trackExpose("clear");
                        mSendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button);
                    } else {
                        mInputCountContainer.setVisibility(GONE);
                        mSendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button_disable);
                    }
                    // Listeners are not told about changes made while a response is in progress,
                    // including the clearing done by sendMessage if that overlaps a response.
                    if (mInputChangeListener != null && !mIsResponsing) {
                        mInputChangeListener.onInputChange(s.toString());
                    }
                }
            });
            mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v, Boolean.valueOf(hasFocus)});
                        return;
                    }
                    // Gaining focus always expands the area. Losing focus collapses it only when
                    // the input is empty, so typed text stays visible after the field loses focus.
                    if (hasFocus) {
                        refreshExpandStatus(true);
                    } else if (getInputText().isEmpty()) {
                        refreshExpandStatus(false);
                    }
                }
            });
            mEditText.setAccessibilityDelegate(new AccessibilityDelegate() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void sendAccessibilityEvent(View host, int eventType) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, host, Integer.valueOf(eventType)});
                    } else {
                        super.sendAccessibilityEvent(host, eventType);
                        // Selection-change events arrive whenever the cursor moves. While the hint
                        // trails the prefix, any position past the prefix end is pulled back to
                        // it; for example, with a three-character prefix a tap at 10 moves the
                        // cursor to 3.
                        if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                            if (mShowKeyboardHint && !TextUtils.isEmpty(mPrefixHint)) {
                                int selection = mEditText.getSelectionStart();
                                selection = Math.min(mPrefixHint.length(), selection);
                                setCursorPosition(selection);
                            }
                        }
                    }
                }
            });
            mClearButtonTextView.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        // The prefix is cleared before setText so that the watcher sees no prefix
                        // and mirrors the empty text into mUserInput instead of reparsing it.
                        UniApi.g().uploadClickProps(mInputViewContainer, "clear", null, buildSpm("clear"));
                        mPrefixHint = "";
                        mUserInput = "";
                        mEditText.setText("");
                    }
                }
            });
            mInputShiftVoiceButton.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        UniApi.g().uploadClickProps(mInputViewContainer, "to_voice", null, buildSpm("to_voice"));
                        // Switches to voice mode; refreshInputStatus collapses the area and hides
                        // the keyboard.
                        refreshInputStatus(false);
                    }
                }
            });
            mInputShiftTextButton.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        UniApi.g().uploadClickProps(mInputViewContainer, "to_keyboard", null, buildSpm("to_keyboard"));
                        refreshInputStatus(true);
                    }
                }
            });
            // The detector is attached to the input container, so taps and long presses anywhere
            // in that area reach the callbacks below.
            detector = new LongPressAndDragDetector(mInputViewContainer);
            detector.setOnLongPressListener(new LongPressAndDragDetector.OnLongPressListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view, MotionEvent ev) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "4")) {
                        surgeon4.surgeon$dispatch("4", new Object[]{this, view, ev});
                        return;
                    }
                    // A plain tap focuses the field only in text mode; in voice mode the container
                    // is a hold-to-talk target and taps are ignored.
                    if (!mIsTextInput) {
                        return;
                    }
                    UniApi.g().uploadClickProps(mInputViewContainer, "box", null, buildSpm("box"));
                    focusInput();
                }

                @Override
                public void onLongPress(View v, MotionEvent event) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v, event});
                    } else {
                        // Voice capture starts only in voice mode and only when no response is
                        // running; otherwise the press either does nothing or shows a toast.
                        if (mIsTextInput) {
                            return;
                        }
                        if (mIsResponsing) {
                            UIHelper.showToast(mContext, "正在回答问题，稍后再说吧", Toast.LENGTH_SHORT);
                            return;
                        }
                        UniApi.g().uploadClickProps(mInputViewContainer, "hold_voice", null, buildSpm("hold_voice"));
                        // The voice panel replaces the input container for the duration of the
                        // press, and the animation runs until onLongPressEnd stops it.
                        mInputVoiceContainer.setVisibility(VISIBLE);
                        trackExpose("hold_voice");
                        mInputViewContainer.setVisibility(GONE);
                        mVoiceAnimationView.startAnimation();
                        VoiceRecognitionManager.getInstance().startRecognition(mContext, new VoiceNlsLisener() {

                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onRecognizingResult(int status, VoiceNlsLisener.RecognizedResult recognizedResult) {
                                ISurgeon surgeon5 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon5, "1")) {
                                    surgeon5.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(status), recognizedResult});
                                } else if (status == -11 || status == -4 || status == -3 || status == -2 || status == -1) {
                                    UIHelper.showToast(mContext, "语音识别失败，请重试", Toast.LENGTH_SHORT);
                                } else if (status == 0) {
                                    String voice = recognizedResult.result;
                                    if (TextUtils.isEmpty(voice)) {
                                        UIHelper.showToast(mContext, "语音识别失败，请重试", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    sendMessage(voice);
                                }
                            }
                        }, new VoiceStageListener() {

                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onVoiceVolume(int volume) {
                                ISurgeon surgeon5 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon5, "1")) {
                                    surgeon5.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(volume)});
                                } else {
                                    // The reported volume drives the animation speed directly, so
                                    // louder speech animates faster for as long as the press
                                    // lasts.
                                    mVoiceAnimationView.setAnimationSpeed(volume);
                                }
                            }
                        });
                        if (mVoiceRecognitionListener != null)
                            mVoiceRecognitionListener.onVoiceRecognitionStart();
                    }
                }

                @Override
                public void onLongPressDrag(View v, MotionEvent event, float distanceX, float distanceY) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "2")) {
                        surgeon4.surgeon$dispatch("2", new Object[]{this, v, event, Float.valueOf(distanceX), Float.valueOf(distanceY)});
                    } else {
                        if (mIsTextInput) {
                            return;
                        }
                        // Drag deltas are subtracted and summed, and refreshVoiceCancelStatus
                        // switches the tips once the total passes its threshold.
                        mDragDistance -= distanceY;
                        refreshVoiceCancelStatus();
                    }
                }

                @Override
                public void onLongPressEnd(View v, MotionEvent event) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "3")) {
                        surgeon4.surgeon$dispatch("3", new Object[]{this, v, event});
                    } else {
                        if (mIsTextInput) {
                            return;
                        }
                        UniApi.g().uploadClickProps(mInputViewContainer, "release_voice", null, buildSpm("release_voice"));
                        // The cancel state chosen by the drag decides between discarding
                        // recognition and stopping it so that a result is delivered through the
                        // recognition listener.
                        if (mLongPressToCancel) {
                            VoiceRecognitionManager.getInstance().cancelRecognition();
                        } else {
                            VoiceRecognitionManager.getInstance().stopRecognition();
                        }
                        mInputVoiceContainer.setVisibility(GONE);
                        mInputViewContainer.setVisibility(VISIBLE);
                        mVoiceAnimationView.stopAnimation();
                        // Resetting the distance before refreshing returns the tips and the button
                        // background to their normal state, ready for the next press.
                        mDragDistance = 0;
                        refreshVoiceCancelStatus();
                    }
                }

            });
            addOnLayoutChangeListener(new OnLayoutChangeListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom)});
                    } else {
                        // Reports the new height on every layout pass, including passes where the
                        // height did not change.
                        UniApi.c().i(TAG, "onLayoutChange: height = " + (bottom - top));
                        if (mHeightChangeListener != null) {
                            mHeightChangeListener.onHeightChange(bottom - top);
                        }
                    }
                }
            });
            mSendButtonContainer.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        UniApi.g().uploadClickProps(mInputViewContainer, "send", null, buildSpm("send"));
                        // The keyboard hint is removed and the text is trimmed, so input made only
                        // of whitespace becomes empty and sendMessage ignores it.
                        final String input = getInputText().replace(KEYBOARD_HINT_TEXT, "").trim();
                        sendMessage(input);
                    }
                }
            });
            mStopButtonContainer.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon4, "1")) {
                        surgeon4.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        UniApi.g().uploadClickProps(mInputViewContainer, "stop", null, buildSpm("stop"));
                        if (mMessageActionListener != null) {
                            mMessageActionListener.onStopMessage();
                        }
                        // After stopping, send stays hidden until setResponseStatus(false) or an
                        // expand shows it again; the stop button stays visible only while the area
                        // is expanded.
                        mSendButtonContainer.setVisibility(GONE);
                        if (!mIsExpand) {
                            mStopButtonContainer.setVisibility(GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Splits the new text back into prefix and user input after a user edit. Example with prefix
     * "ABC" and the hint after it: typing x at cursor 3 gives "ABCx"+hint, so the prefix stays,
     * mUserInput becomes "x" and the field is rebuilt as "ABCx" with the cursor at 4. Backspacing
     * the C instead gives "AB"+hint. That no longer starts with the prefix, so the prefix is
     * dropped, "AB" becomes plain input and the cursor lands at 2.
     */
    private void handleTextChange(String currentText, String before, int startCursorPos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, currentText, before, Integer.valueOf(startCursorPos)});
            return;
        }
        UniApi.c().d(TAG, "handleTextChange: newText = " + currentText + ", oldText = " + before + ", cursorPosition = " + startCursorPos);
        // changes is the absolute length difference. With inserted, it moves the cursor forward by
        // the inserted length, or back by one on a deletion.
        int changes = Math.abs(currentText.length() - before.length());
        boolean inserted = currentText.length() > before.length();
        // delstate holds when the text before the edit was exactly prefix plus hint, meaning the
        // hint was showing; in that case, and when the new text equals the prefix alone, the field
        // must be rebuilt.
        boolean delstate = before.equals(mPrefixHint + KEYBOARD_HINT_TEXT);
        boolean needresetcursor = delstate || currentText.equals(mPrefixHint);
        if (currentText.startsWith(mPrefixHint)) {
            mUserInput = currentText.substring(Math.min(currentText.length(), mPrefixHint.length())).replace(KEYBOARD_HINT_TEXT, "");
        } else {
            mPrefixHint = "";
            mUserInput = currentText.replace(KEYBOARD_HINT_TEXT, "");
        }
        if (needresetcursor) {
            refreshEditText(startCursorPos);
            int endCursorPos = inserted ? changes + startCursorPos : startCursorPos - 1;
            // Only a cursor strictly inside the prefix is moved here. A cursor at or past the
            // prefix end keeps the position refreshEditText chose.
            if (startCursorPos > 0 && startCursorPos < mPrefixHint.length()) {
                setCursorPosition(endCursorPos);
            }
            // With no prefix left, the computed position is applied directly, clamped by
            // setCursorPosition to the current input length.
            if (TextUtils.isEmpty(mPrefixHint)) {
                setCursorPosition(endCursorPos);
            }
        }
    }

    // Switches the voice tips to "release to cancel" once the drag goes far enough up
    private void refreshVoiceCancelStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // The threshold is the value UnitUtils.c returns for 100. Only a change of state touches
        // the views, so repeated drag events on the same side of the threshold cost nothing.
        boolean longPressToCancel = mDragDistance > UnitUtils.c(mContext, 100);
        if (mLongPressToCancel != longPressToCancel) {
            mLongPressToCancel = longPressToCancel;
            if (mLongPressToCancel) {
                mInputVoiceTips.setVisibility(GONE);
                mInputVoiceCancelTips.setVisibility(VISIBLE);
                // The "release_voice" exposure is recorded each time the drag crosses into the
                // cancel zone, not once per press.
                trackExpose("release_voice");
                mVoiceButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_voice_button_warning);
            } else {
                mInputVoiceTips.setVisibility(VISIBLE);
                mInputVoiceCancelTips.setVisibility(GONE);
                mVoiceButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_voice_button_indigo);
            }
        }
    }

    /**
     * "replace" overwrites the field with a non-empty text and puts the cursor at its end, and
     * "append" adds the text as a prefix hint; any other mode only expands, switches to text mode
     * and focuses the field.
     */
    public void awakenInput(String text, String mode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this, text, mode});
            return;
        }
        // When the text is empty, replace mode leaves the current content as it is.
        if ("replace".equals(mode)) {
            if (!TextUtils.isEmpty(text)) {
                mEditText.setText(text);
                setCursorPosition(text.length());
            }
        } else if ("append".equals(mode)) {
            addPrefixHint(text);
        }
        refreshInputStatus(true);
        refreshExpandStatus(true);
        focusInput();
    }

    public void sendMessage(String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this, message});
            return;
        }
        // Empty messages, or any message while a response is running, are dropped without clearing
        // the field.
        if (!TextUtils.isEmpty(message)
                && !mIsResponsing) {
            if (mMessageActionListener != null)
                mMessageActionListener.onSendMessage(message);
            // Prefix and input are cleared before setText, so the watcher takes the plain path.
            // The field is then empty, so the collapse that follows is not blocked by the
            // non-empty check in refreshExpandStatus.
            mPrefixHint = "";
            mUserInput = "";
            mEditText.setText("");
            refreshExpandStatus(false);
            hideKeyboard();
        }
    }

    /**
     * The prefix and input are cleared before the field, so the watcher sees no prefix during this
     * setText.
     */
    public void clearInput() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
        } else {
            mPrefixHint = "";
            mUserInput = "";
            mEditText.setText("");
            // In voice mode the placeholder stays hidden and the area is not collapsed here.
            if (mIsTextInput) {
                mPlaceHolderTextView.setVisibility(VISIBLE);
                refreshExpandStatus(false);
            }
        }
    }

    /**
     * Adds text to the prefix. If the user had typed something, that input is folded into the
     * prefix first with a space, so prefix "A", input "b" and hint "C" become prefix "Ab C" with
     * empty input. The field is then rebuilt with the keyboard hint after it.
     */
    public void addPrefixHint(String prefixHint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this, prefixHint});
            return;
        }
        // Null or empty hints are ignored, so repeated empty calls leave the prefix unchanged.
        if (TextUtils.isEmpty(prefixHint)) {
            return;
        }
        if (TextUtils.isEmpty(mUserInput)) {
            mPrefixHint += prefixHint;
        } else {
            mPrefixHint += mUserInput + " " + prefixHint;
            mUserInput = "";
        }
        refreshEditText(0);
    }

    public void setEditTextHint(boolean showKeyboardHint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this, Boolean.valueOf(showKeyboardHint)});
            return;
        }
        if (mEditText == null) return;
        // Sets only the EditText hint; the placeholder TextView keeps whatever setHintText last
        // gave it.
        final String hint = showKeyboardHint ? KEYBOARD_HINT_TEXT : PLACE_HOLDER_TEXT;
        mEditText.setHint(hint);
    }

    public void setCameraButtonVisible(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        // Records whether the camera button is enabled at all; showCameraButton and sendInitExpose
        // consult this flag later.
        mShowCameraButton = visible;
        if (mCameraButton != null) {
            mCameraButton.setVisibility(visible ? VISIBLE : GONE);
            // The animation is posted so that it runs after the visibility change has been
            // handled, and it is posted whether the button was shown or hidden.
            mCameraButton.post(new Runnable() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        AnimationUtils.shareCameraButton(mCameraButton);
                    }
                }
            });
        }
    }

    /**
     * Keeps the EditText hint and the collapsed placeholder text in sync, since only one of them
     * is visible at a time.
     */
    public void setHintText(String hint) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, hint});
            return;
        }
        mEditText.setHint(hint);
        mPlaceHolderTextView.setText(hint);
    }

    public void setInputBiz(AiAskInputBiz inputBiz) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this, inputBiz});
            return;
        }
        // The backgrounds are refreshed from the current expand state before the colours are
        // applied.
        mInputBiz = inputBiz;
        refreshBackground();
        refreshInputBackground();
        // Only CAMERA recolours the text. Switching back to another mode leaves the CAMERA colours
        // in place, because the default branch resets nothing.
        switch (inputBiz) {
            case CAMERA:
                mEditText.setTextColor(0xffffffff);
                mEditText.setHintTextColor(0xb3ffffff);
                mPlaceHolderTextView.setTextColor(0xb3ffffff);
                mInputVoiceText.setTextColor(0xb3ffffff);
                mInputCountTextView.setTextColor(0xffffffff);
                break;
            default:
                break;
        }
    }

    /**
     * The click listener is installed only if the camera button was found, and the tap is recorded
     * as "photo_button" whether or not a listener was supplied.
     */
    public void setOnCameraButtonClickListener(OnCameraButtonClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            surgeon.surgeon$dispatch("33", new Object[]{this, listener});
            return;
        }
        if (mCameraButton != null) {
            mCameraButton.setOnClickListener(new OnClickListener() {

                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this, v});
                        return;
                    }
                    UniApi.g().uploadClickProps(mCameraButton, "photo_button", null, buildSpm("photo_button"));
                    if (listener != null) {
                        listener.onCameraButtonClick();
                    }
                }
            });
        }
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            surgeon.surgeon$dispatch("32", new Object[]{this, listener});
            return;
        }
        mHeightChangeListener = listener;
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            surgeon.surgeon$dispatch("30", new Object[]{this, listener});
            return;
        }
        mInputChangeListener = listener;
    }

    public void setOnMessageActionListener(OnMessageActionListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, listener});
            return;
        }
        mMessageActionListener = listener;
    }

    public void setOnVoiceRecognitionListener(OnVoiceRecognitionListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, listener});
            return;
        }
        mVoiceRecognitionListener = listener;
    }

    /**
     * Switches between text and voice mode and does nothing if already in the requested mode.
     * mIsTextInput is updated first, so the collapse done for voice mode animates the mode button
     * that is about to show and is not blocked by existing text.
     */
    public void refreshInputStatus(boolean isTextInput) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Boolean.valueOf(isTextInput)});
            return;
        }
        if (mIsTextInput == isTextInput) return;
        mIsTextInput = isTextInput;
        if (mIsTextInput) {
            mInputShiftTextButton.setVisibility(GONE);
            mInputShiftVoiceButton.setVisibility(VISIBLE);
            mEditText.setVisibility(VISIBLE);
            mInputVoiceText.setVisibility(GONE);
            // Entering text mode focuses the field, which also expands the area and requests the
            // keyboard.
            focusInput();
            if (!TextUtils.isEmpty(getInputText())) {
                mInputCountContainer.setVisibility(VISIBLE);
            }
        } else {
            refreshExpandStatus(false);
            hideKeyboard();
            mInputShiftTextButton.setVisibility(VISIBLE);
            mInputShiftVoiceButton.setVisibility(GONE);
            mPlaceHolderTextView.setVisibility(GONE);
            mInputVoiceText.setVisibility(VISIBLE);
            mInputCountContainer.setVisibility(GONE);
        }
        // The exposure names the mode-switch button that is now visible: "to_voice" in text mode
        // and "to_keyboard" in voice mode.
        trackExpose(mIsTextInput ? "to_voice" : "to_keyboard");
        // Send and stop visibility is settled last, so it overrides whatever the expand or
        // collapse above set.
        if (mIsResponsing) {
            mSendButtonContainer.setVisibility(GONE);
            mStopButtonContainer.setVisibility(VISIBLE);
        } else {
            mSendButtonContainer.setVisibility(mIsExpand ? VISIBLE : GONE);
            mStopButtonContainer.setVisibility(GONE);
        }
    }

    /**
     * Expands or collapses the input area. A repeated call only refreshes the background. A
     * collapse request in text mode with text present hides the keyboard but keeps the area
     * expanded.
     */
    public void refreshExpandStatus(boolean expand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Boolean.valueOf(expand)});
            return;
        }
        if (mIsExpand == expand) {
            refreshBackground();
            return;
        }
        if (!expand) {
            hideKeyboard();
            // In CAMERA mode the background becomes transparent even when the early return below
            // keeps the area expanded.
            if (mInputBiz == AiAskInputBiz.CAMERA) {
                setBackgroundColor(Color.TRANSPARENT);
            }
            if (getInputLength() > 0 && mIsTextInput) return;
        }
        // The mode button and the send container slide by the values UnitUtils.c gives for 144 and
        // -144, and the expand grows the container's height from the value for 80 to the value for
        // 160.
        mIsExpand = expand;
        if (mIsExpand) {
            mPlaceHolderTextView.setVisibility(GONE);
            mEditText.setVisibility(VISIBLE);

            mInputViewContainer.setPadding(UnitUtils.c(mContext, 24), UnitUtils.c(mContext, 24), UnitUtils.c(mContext, 24), UnitUtils.c(mContext, 24));
            AnimationUtils.animateX(mIsTextInput ? mInputShiftVoiceButton : mInputShiftTextButton, UnitUtils.c(mContext, 144), ANIMATION_DURATION);
            AnimationUtils.animateX(mSendButtonContainer, UnitUtils.c(mContext, 144), ANIMATION_DURATION);
            AnimationUtils.animateHeight(mInputViewContainer, UnitUtils.c(mContext, 80), UnitUtils.c(mContext, 160), ANIMATION_DURATION, new AnimatorListenerAdapter() {
                private static transient ISurgeon $surgeonFlag;
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    ISurgeon surgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon2, "1")) {
                        surgeon2.surgeon$dispatch("1", new Object[]{this, animation, Boolean.valueOf(isReverse)});
                        return;
                    }
                    super.onAnimationEnd(animation, isReverse);
                    // When the expand animation ends the container switches to WRAP_CONTENT, so
                    // its height then follows the text instead of staying at the animated end
                    // value.
                    ViewGroup.LayoutParams params = mInputViewContainer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mInputViewContainer.setLayoutParams(params);
                }
            });
            // While a response runs the stop button stays in place of send, so expanding does not
            // reveal send.
            if (!mIsResponsing) {
                mSendButtonContainer.setVisibility(VISIBLE);
            }
        } else {
            mPlaceHolderTextView.setVisibility(mIsTextInput ? VISIBLE : GONE);
            mEditText.setVisibility(GONE);
            mSendButtonContainer.setVisibility(GONE);
            mInputCountContainer.setVisibility(GONE);

            mInputViewContainer.setPadding(UnitUtils.c(mContext, 24), UnitUtils.c(mContext, 10), UnitUtils.c(mContext, 9), UnitUtils.c(mContext, 10));
            AnimationUtils.animateX(mIsTextInput ? mInputShiftVoiceButton : mInputShiftTextButton, UnitUtils.c(mContext, -144), ANIMATION_DURATION);
            AnimationUtils.animateX(mSendButtonContainer, UnitUtils.c(mContext, -144), ANIMATION_DURATION);
            // The collapse animation starts from the current measured height, which may be larger
            // than the expanded target if the text grew beyond it.
            AnimationUtils.animateHeight(mInputViewContainer, mInputViewContainer.getMeasuredHeight(), UnitUtils.c(mContext, 80), ANIMATION_DURATION, null);
        }
        refreshBackground();
        refreshInputBackground();
        // Matches the send background to the current content; during a response the background set
        // by setResponseStatus is kept.
        if (!mIsResponsing) {
            mSendButtonContainer.setBackgroundResource(!getInputText().isEmpty() ? R.drawable.bg_ai_ask_input_send_button : R.drawable.bg_ai_ask_input_send_button_disable);
        }
    }

    public void showCameraButton(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        // Ignored unless setCameraButtonVisible(true) enabled the camera button, so callers can
        // hide and show it freely without knowing whether it is in use.
        if (!mShowCameraButton) return;
        mCameraButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Records the initial exposures: the input box, the visible mode-switch button, and the camera
     * button when enabled.
     */
    public void sendInitExpose() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            surgeon.surgeon$dispatch("19", new Object[]{this});
        } else {
            trackExpose("box");
            trackExpose(mIsTextInput ? "to_voice" : "to_keyboard");
            if (mShowCameraButton) {
                trackExpose("photo_button");
            }
        }
    }

    private void refreshBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // NORMAL and any value without its own case use a colour drawable that differs between
        // expanded and collapsed. CAMERA uses a drawable when expanded and transparency when
        // collapsed.
        Drawable background = null;
        switch (mInputBiz) {
            case NORMAL:
            default:
                background = new ColorDrawable(mIsExpand ? 0xfff2f8ff : 0xffebeef4);
                break;
            case CAMERA:
                background = mIsExpand ? mContext.getDrawable(R.drawable.bg_ai_ask_input_camera_mode) : new ColorDrawable(Color.TRANSPARENT);
                break;
        }
        setBackground(background);
    }

    private void refreshInputBackground() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // Guarded because the container is bound only in the constructor's first block.
        if (mInputViewContainer == null) return;
        if (mInputBiz == AiAskInputBiz.CAMERA) {
            mInputViewContainer.setBackgroundResource(mIsExpand ? R.drawable.bg_ai_ask_input_view_expanded_camera_mode : R.drawable.bg_ai_ask_input_view_camera_mode);
        } else {
            mInputViewContainer.setBackgroundResource(mIsExpand ? R.drawable.bg_ai_ask_input_view_expanded : R.drawable.bg_ai_ask_input_view);
        }
    }

    /**
     * Rebuilds the field as the coloured prefix followed by either the coloured keyboard hint
     * (when mUserInput is empty) or the plain user input. The argument is not read. mIsSettingText
     * stays raised across setText and the cursor update, so the watcher records neither as a user
     * edit.
     */
    private void refreshEditText(int inputCursorPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(inputCursorPosition)});
            return;
        }
        mIsSettingText = true;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final String hintText = KEYBOARD_HINT_TEXT;
        if (!TextUtils.isEmpty(mPrefixHint)) {
            SpannableString spannableString = new SpannableString(mPrefixHint);
            spannableString.setSpan(new ForegroundColorSpan(0xff0f131a), 0, mPrefixHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
        }
        if (mUserInput.isEmpty()) {
            String appendHint = hintText;
            SpannableString keyboardHint = new SpannableString(appendHint);
            keyboardHint.setSpan(new ForegroundColorSpan(0xffcacaca), 0, appendHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(keyboardHint);
            mShowKeyboardHint = true;
        } else {
            spannableStringBuilder.append(mUserInput);
            mShowKeyboardHint = false;
        }
        mEditText.setText(spannableStringBuilder);
        // With the hint showing, the cursor goes to the prefix end so that new typing lands before
        // the hint; otherwise it goes to the end of the text.
        setCursorPosition(TextUtils.isEmpty(mUserInput) ? mPrefixHint.length() : spannableStringBuilder.length());
        mIsSettingText = false;
    }

    private void hideKeyboard() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            surgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // The keyboard is hidden using the EditText's window token, so this has an effect only
        // while the field is attached to a window.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && mEditText != null) {
            inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Expands first so that the EditText is visible before focus is requested. It then forces
     * focusability on, because focus requests on an unfocusable view are ignored, and asks the
     * input method to show the keyboard.
     */
    final void focusInput() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this});
        } else {
            refreshExpandStatus(true);
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.setCursorVisible(true);
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT); //显示键盘
            }
        }
    }

    final void setCursorPosition(int editCursorPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            surgeon.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(editCursorPosition)});
        } else {
            if (mEditText == null) {
                return;
            }
            // Positions are clamped to the length without the hint text. With prefix "ABC"
            // followed by the hint, a request for 10 becomes 3, so the cursor never lands inside
            // the trailing hint.
            final String currentInput = getInputText();
            editCursorPosition = Math.min(editCursorPosition, currentInput.length());
            mEditText.setSelection(editCursorPosition);
        }
    }

    /**
     * Builds the tracking id by plain concatenation. With spmAB "a.b." and c "send" the result is
     * "a.b.ai_ask_input.send"; no separator is added after spmAB.
     */
    final String buildSpm(String c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (String) surgeon.surgeon$dispatch("16", new Object[]{this, c});
        }
        return spmAB + spmC + c;
    }

    /**
     * Each exposure uses the same built id, the page name "ai_ask" and the control name c.
     */
    final void trackExpose(String c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, c});
        } else {
            UniApi.g().trackExposure(buildSpm(c), "ai_ask", c, null);
        }
    }

    public void setSpmAB(String spmAB) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            surgeon.surgeon$dispatch("18", new Object[]{this, spmAB});
        } else
            this.spmAB = spmAB;
    }

    /**
     * Repeated calls with the same state are ignored. Otherwise the call swaps send and stop,
     * recolours the voice text and changes its right margin, then records a "stop" exposure when a
     * response starts or "send" when it ends.
     */
    public void setResponseStatus(boolean responding) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, Boolean.valueOf(responding)});
            return;
        }
        if (mIsResponsing == responding)
            return;
        mIsResponsing = responding;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInputVoiceText.getLayoutParams();
        if (mIsResponsing) {
            mSendButtonContainer.setVisibility(GONE);
            mStopButtonContainer.setVisibility(VISIBLE);
            mInputVoiceText.setTextColor(0x336666ff);
            layoutParams.rightMargin = UnitUtils.c(mContext, 72);
            // While responding, the send container is given its enabled background. When the
            // response ends it is reset to disabled only if the input is empty.
            mSendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button);
        } else {
            mStopButtonContainer.setVisibility(GONE);
            mSendButtonContainer.setVisibility(mIsExpand ? VISIBLE : GONE);
            mInputVoiceText.setTextColor(0xff6666ff);
            layoutParams.rightMargin = 0;
            if (getInputLength() == 0) {
                mSendButtonContainer.setBackgroundResource(R.drawable.bg_ai_ask_input_send_button_disable);
            }
        }
        mInputVoiceText.setLayoutParams(layoutParams);
        trackExpose(mIsResponsing ? "stop" : "send");
    }

    /**
     * Counts characters of the text with the keyboard hint removed, so prefix text counts but the
     * hint never does.
     */
    final int getInputLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return ((Integer) surgeon.surgeon$dispatch("15", new Object[]{this})).intValue();
        }
        final String input = getInputText();
        if (TextUtils.isEmpty(input)) {
            return 0;
        }
        return input.length();
    }

    final String getInputText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (String) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        // Every occurrence of the hint text is removed, including one the user typed by hand.
        if (mEditText == null) return "";
        final Editable editable = mEditText.getText();
        return editable != null ? editable.toString().replace(KEYBOARD_HINT_TEXT, "") : "";
    }

    /**
     * Implemented by the host. onSendMessage receives text from the send button or from a
     * successful voice recognition; onStopMessage is called when the stop button is tapped.
     */
    public interface OnMessageActionListener {
        void onSendMessage(String message);
        void onStopMessage();
    }

    @FunctionalInterface
    public interface OnInputChangeListener {
        void onInputChange(String input);
    }

    @FunctionalInterface
    public interface OnHeightChangeListener {
        void onHeightChange(int height);
    }

    @FunctionalInterface
    public interface OnCameraButtonClickListener {
        void onCameraButtonClick();
    }

    @FunctionalInterface
    public interface OnVoiceRecognitionListener {
        void onVoiceRecognitionStart();
    }
}
