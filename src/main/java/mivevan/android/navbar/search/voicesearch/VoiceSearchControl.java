/*
 * Builds a voice-search overlay from a layout inflated in the host Activity and drives it through
 * a long-press button, a ripple view and status texts while AsrUtils runs recognition. Readiness
 * is kept as three bits in statusFlags (network, microphone permission, service), and
 * updateUiState turns the current bits into button, ripple and text states. Callbacks from the
 * button (searchStatusListener), the recognizer (stageListener), a connectivity receiver and
 * activity lifecycle callbacks update those bits or start, stop and cancel AsrUtils. hide() plays
 * fade and push-down animations, and the animation listeners use the shared isAnimating flag to
 * block overlapping hides.
 */
package mivevan.android.navbar.search.voicesearch;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.idst.nls.NlsClient;
import com.alibaba.idst.nls.NlsListener;
import com.alibaba.idst.nls.StageListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uikit.OnSingleClickListener;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class VoiceSearchControl {

    /**
     * Log tag passed to UniApi's logger when a receiver unregister or a network check throws.
     */
    private final String tag = VoiceSearchControl.class.getName();

    private Context context;

    /**
     * content view
     */
    ViewGroup contentView;

    /**
     * The Activity window's decor view, kept only when it is a FrameLayout; init() builds nothing
     * otherwise.
     */
    private FrameLayout decorView;

    private UIHelper uiHelper;

    private View voiceContent;

    private LinearLayout recallLayout;

    private ZenvelixAudioActionControl audioActionControl;

    private ZenvelixRippleImageView rippleImage;

    /**
     * 长按说话 ，文本描述
     */
    private TextView actionDescText;

    /**
     * 问候语 & recognizing
     */
    private TextView voiceText;

    /**
     * 动画
     */
    boolean isAnimating = false;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    private Animation pushUpInAnim;
    private Animation pushDownOutAnim;

    /**
     * Checked by hide(), which does nothing unless this is true, and cleared there before the
     * animations start.
     */
    private boolean isShowing = false;

    /**
     * 状态
     */
    private int statusFlags = STATUS_ALL;
    /**
     * Checked before unregistering; while it is null, unregisterNetworkCallbacks skips both the
     * receiver and the lifecycle callbacks.
     */
    private NetWorkBroadcastReceiver networkReceiver = null;

    AsrUtils asrUtils;

    /**
     * Cleared to null by StopAndHideRunnable before it hides the panel.
     */
    String searchText;

    private String defaultHint = "请说出你要搜索的内容";

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last window-frame bottom applied by KeyboardLayoutListener; starting at 0, the first layout
     * pass always resizes the panel.
     */
    int lastBottom;
    /**
     * Keeps the microphone state in step with the Activity: resuming with RECORD_AUDIO granted
     * restores a missing permission bit, and pausing mid-press cancels recognition.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the granted case is handled here, so a permission revoked while paused leaves
            // the bit as it was.
            if (hasAudioPermission()) {
                if ((statusFlags & STATUS_PERMISSION) != STATUS_PERMISSION) {
                    setMicPermission(true);
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // isPressing guards the cancel so a pause with no active press leaves AsrUtils and the
            // UI untouched.
            if (audioActionControl.isPressing()) {
                asrUtils.cancel();
                audioActionControl.stopRecording();
                updateUiState();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * The context must be an Activity: the instanceof check only guards the tracking event, while
     * init() casts the context unconditionally.
     */
    public VoiceSearchControl(Context ctx) {
        this.context = ctx;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            UniApi.getUserTracker().trackCommitEvent(activity.getLocalClassName() + "VoiceSearchControl_track_commit",
                    null, new HashMap<String, String>());
        }
        init();

        // Passing null leaves the built-in hint in place, because setDefaultHint ignores empty
        // input.
        setDefaultHint(null);
    }

    /**
     * AsrUtils is only created when the decor view is a FrameLayout, so the other methods expect
     * that case.
     */
    private void init() {
        if (((Activity) context).getWindow().getDecorView() instanceof FrameLayout) {
            new Handler();
            uiHelper = new UIHelper((Activity) context);
            decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            initContentView();
            initAnimations();

            asrUtils = new AsrUtils(nlsListener, stageListener);
        }
    }

    private void initContentView() {
        // Inflated with no parent, so the view is not attached to the window by this method; it
        // starts GONE.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mivevan_voice_search_content, null, false);
        contentView.setVisibility(View.GONE);

        voiceContent = contentView.findViewById(R.id.zenvelix_voice_content);

        recallLayout = (LinearLayout) contentView.findViewById(R.id.zenvelix_voice_recall_layout);
        TextView recallHintTv = (TextView) contentView.findViewById(R.id.zenvelix_voice_recall_hint_tv);

        audioActionControl = (ZenvelixAudioActionControl) contentView.findViewById(R.id.zenvelix_voice_audio_action_button_content);
        rippleImage = (ZenvelixRippleImageView) contentView.findViewById(R.id.zenvelix_voice_anim_view);

        actionDescText = (TextView) contentView.findViewById(R.id.zenvelix_voice_action_desc_tv);
        voiceText = (TextView) contentView.findViewById(R.id.zenvelix_voice_text);

        recallHintTv.setText("松开手指 取消搜索");

        // statusFlags starts at STATUS_ALL (7), so the TYPE_HINT_TEXT check passes and the default
        // hint is written now.
        showStatus(TYPE_HINT_TEXT, defaultHint);

        /**
         * emtpy onclick area
         */
        contentView.setOnClickListener(new OutsideClickListener(this));

        // All button-driven state changes arrive through searchStatusListener.
        audioActionControl.setOnSearchStatusListener(searchStatusListener);

        View closeBtn = contentView.findViewById(R.id.zenvelix_voice_close);
        closeBtn.setOnClickListener(new CloseButtonClickListener(this));

        // 拦截点击事件转发
        voiceContent.setOnClickListener(new PanelClickListener(this));
        /**
         * 监听 键盘弹出
         */
        layoutListener = new KeyboardLayoutListener(this);
    }

    /**
     * The two push animations carry listeners that set isAnimating at start and clear it at end,
     * which is what lets hide() run again.
     */
    private void initAnimations() {
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_out);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_in);

        pushUpInAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        pushUpInAnim.setAnimationListener(new PushUpAnimationListener(this));
        pushDownOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
        pushDownOutAnim.setAnimationListener(new PushDownAnimationListener(this));
    }

    /**
     * Null or empty input is ignored. Text already shown by initContentView does not change; the
     * new hint only appears on the next showStatus with TYPE_HINT_TEXT.
     */
    public void setDefaultHint(String defaultHint) {
        if (!TextUtils.isEmpty(defaultHint)) {
            this.defaultHint = defaultHint;
        }
    }

    /**
     * Hide the voice search
     */
    public void hide() {
        // All three checks must hold, so a second call during the push-down animation or after the
        // panel is gone does nothing.
        if (!isAnimating && isShowing && contentView.getVisibility() != View.GONE) {
            isShowing = false;
            audioActionControl.stopRecording();
            contentView.setVisibility(View.GONE);
            // The view is set GONE before its animations start; PushDownAnimationListener sets
            // GONE again when the animation ends.
            contentView.startAnimation(fadeOutAnim);
            voiceContent.startAnimation(pushDownOutAnim);

            unregisterNetworkCallbacks();
            // An active press also has recognition running, so it is cancelled rather than left
            // recording behind a hidden panel.
            if (audioActionControl.isPressing()) {
                asrUtils.cancel();
            }

            // Removing the layout listener stops later layout passes from resizing a hidden panel.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * 是否正在显示
     */
    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Both unregisters share one try block, so if the receiver unregister throws, the lifecycle
     * callbacks stay registered and only the message is logged.
     */
    private void unregisterNetworkCallbacks() {
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);// 取消Broacast的注册
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                UniApi.getLogger().e(tag, e.getMessage());
            }
        }
    }

    private boolean hasAudioPermission() {
        return PermissionsHelper.hasAllPermissions("android.permission.RECORD_AUDIO");
    }

    /**
     * Granting sets bit 2 and shows the default hint, which only appears if every bit is now set;
     * revoking clears the bit. updateUiState then redraws the whole panel either way.
     */
    private void setMicPermission(boolean hasPermission) {
        if (hasPermission) {
            statusFlags |= STATUS_PERMISSION;
            showStatus(TYPE_HINT_TEXT, defaultHint);
        } else {
            statusFlags &= ~STATUS_PERMISSION;
        }
        updateUiState();
    }

    /**
     * Network state is re-read on every call. The UI is not redrawn while the button is pressed,
     * so a connectivity change does not reset the recording display mid-press.
     */
    private void checkNetwork() {
        if (EnvironUtils.isNetworkConnected(context)) {
            statusFlags |= STATUS_NETWORK;
        } else {
            statusFlags &= ~STATUS_NETWORK;
        }
        if (!audioActionControl.isPressing()) {
            updateUiState();
        }
    }

    private void recheckNetwork() {
        checkNetwork();
    }

    /**
     * Any missing bit stops recognition first. Service is checked before permission and network,
     * so a service error hides the other two. Example: losing network turns 7 into 7 & ~1 = 6; 6
     * != 7 stops AsrUtils, bit 4 is set, 6 is nonzero with bit 2 set, and bit 1 is clear, so the
     * network error is shown with button status 3.
     */
    private void updateUiState() {
        if (asrUtils != null && statusFlags != STATUS_ALL) {
            asrUtils.stop();
        }

        if ((statusFlags & STATUS_SERVICE) != STATUS_SERVICE) {
            audioActionControl.setBtnStatus((short) 3);
            rippleImage.setAnimStatus((short) 0);
            updateHintText(ACTION_HINT_NONE);
            showStatus(TYPE_ERROR, "服务开小差 请稍后再试");
            clearStatusText(TYPE_VOICE_TEXT);
        } else {
            // 服务可以访问
            if ((statusFlags != STATUS_DEFAULT) && ((statusFlags & STATUS_PERMISSION) == STATUS_PERMISSION)) {
                // positive
                if ((statusFlags & STATUS_NETWORK) != STATUS_NETWORK) {
                    // network is disconnected
                    audioActionControl.setBtnStatus((short) 3);
                    rippleImage.setAnimStatus((short) 0);
                    updateHintText(ACTION_HINT_NONE);
                    showStatus(TYPE_ERROR, "网络无法连接 请检查设置");
                    clearStatusText(TYPE_VOICE_TEXT);
                } else {
                    audioActionControl.setBtnStatus((short) 0);
                    rippleImage.setAnimStatus((short) 0);
                    updateHintText(ACTION_HINT_NORMAL);
                    showStatus(TYPE_HINT_TEXT, defaultHint);
                    clearStatusText(TYPE_VOICE_TEXT);
                }
            } else {
                // no mic permission
                audioActionControl.setBtnStatus((short) 3);
                rippleImage.setAnimStatus((short) 0);
                updateHintText(ACTION_HINT_NONE);
                showStatus(TYPE_ERROR, "请开启麦克风权限");
                clearStatusText(TYPE_VOICE_TEXT);
            }
        }
    }

    /**
     * Bit flags combined in statusFlags; STATUS_ALL is 1 | 2 | 4 = 7, meaning every precondition
     * for recording holds.
     */
    private static final short STATUS_DEFAULT = 0;
    private static final short STATUS_NETWORK = 0x1;
    private static final short STATUS_PERMISSION = 0x1 << 1;
    private static final short STATUS_SERVICE = 0x1 << 2;
    private static final short STATUS_ALL = STATUS_NETWORK | STATUS_PERMISSION | STATUS_SERVICE;

    /**
     * Maps button events to UI states and AsrUtils calls. Button status 3 marks unavailable, 2
     * marks a search error, 1 marks pressing and 0 marks idle.
     */
    private ISearchStatusListener searchStatusListener = new ISearchStatusListener() {
        @Override
        public void onSearchFinished() {
        }

        @Override
        public void onSlideToCancel() {
            audioActionControl.setBtnStatus((short) 1);
            rippleImage.setAnimStatus((short) 1);
            updateHintText(ACTION_HINT_NONE);
            // TYPE_HINT_RELEASE ignores the empty text and only swaps voiceText for the recall
            // layout that tells the user to release to cancel.
            clearStatusText(TYPE_HINT_RELEASE);
        }

        @Override
        public void onRecording() {
            audioActionControl.setBtnStatus((short) 1);
            rippleImage.setAnimStatus((short) 2);
            updateHintText(ACTION_HINT_RELEASE);
            clearStatusText(TYPE_VOICE_TEXT);
        }

        @Override
        public void onSearchCanceled() {
            // The network is re-checked before cancelling so the panel returns to the state
            // matching current connectivity after an aborted press.
            recheckNetwork();
            asrUtils.cancel();
        }

        @Override
        public void onUnavailableClick() {
            // Tapping an unavailable button refreshes the network bit first, so retrySearch
            // reports the current problem and not a stale one.
            if (statusFlags != STATUS_ALL) {
                checkNetwork();
                retrySearch();
            }
        }

        @Override
        public void resetUi() {
            audioActionControl.setBtnStatus((short) 0);
            rippleImage.setAnimStatus((short) 0);
            updateHintText(ACTION_HINT_NORMAL);
            clearStatusText(TYPE_VOICE_TEXT);
        }

        @Override
        public void onRecordTooShort() {
            // The short-recording hint is written after the re-check and only appears if all bits
            // are set; otherwise the error text stays.
            recheckNetwork();
            asrUtils.cancel();
            showStatus(TYPE_HINT_TEXT, "说话时间太短 请长按说话");
        }

        @Override
        public void onSearchError() {
            audioActionControl.setBtnStatus((short) 2);
            rippleImage.setAnimStatus((short) 0);
            updateHintText(ACTION_HINT_NONE);
            clearStatusText(TYPE_VOICE_TEXT);
            // Unlike the cancel paths, this stops recognition rather than cancelling it, and it
            // leaves statusFlags unchanged.
            asrUtils.stop();
        }

        @Override
        public void onMicPermissionResult(boolean hasPermission) {
            setMicPermission(hasPermission);
        }

        @Override
        public void onSearchReady() {
            // Recognition starts before the UI switches to the recording state, with the ripple in
            // status 2 and the hint telling the user to release when done.
            asrUtils.start();
            audioActionControl.setBtnStatus((short) 1);
            rippleImage.setAnimStatus((short) 2);
            updateHintText(ACTION_HINT_RELEASE);
            showStatus(TYPE_HINT_TEXT, defaultHint);
        }
    };

    /**
     * Inner class, so each connectivity broadcast re-runs checkNetwork on this control; an
     * exception there is logged instead of escaping onReceive.
     */
    public class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    try {
                        checkNetwork();
                    } catch (Exception e) {
                        UniApi.getLogger().e(tag, e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Only the first missing condition in order service, permission, network is handled. Example:
     * flags 1 (network only) lack bit 4, so the exit-and-retry toast appears even though
     * permission is also missing.
     */
    private void retrySearch() {
        if ((statusFlags & STATUS_SERVICE) != STATUS_SERVICE) {
            // service unavailable then retry will be failed
            uiHelper.showToast("请退出后再试", Toast.LENGTH_SHORT);
        } else if ((statusFlags & STATUS_PERMISSION) != STATUS_PERMISSION) {
            // no mic permission
            setMicPermission(audioActionControl.checkPermission());
        } else if ((statusFlags & STATUS_NETWORK) != STATUS_NETWORK) {
            // network is disconnected
            uiHelper.showToast("请检查网络后再试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * NONE makes the label INVISIBLE rather than GONE, so the layout keeps its space.
     */
    private void updateHintText(short type) {
        switch (type) {
            case ACTION_HINT_NORMAL:
                actionDescText.setVisibility(View.VISIBLE);
                actionDescText.setText("长按说话");
                break;
            case ACTION_HINT_RELEASE:
                actionDescText.setVisibility(View.VISIBLE);
                actionDescText.setText("松开完成");
                break;
            case ACTION_HINT_NONE:
                actionDescText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For TYPE_VOICE_TEXT and TYPE_HINT_RELEASE the empty text is ignored and only visibility
     * changes; for the text types it blanks voiceText.
     */
    private void clearStatusText(short type) {
        showStatus(type, "");
    }

    private static final short ACTION_HINT_NONE = 0;
    private static final short ACTION_HINT_RELEASE = 1;
    private static final short ACTION_HINT_NORMAL = 2;

    private static final short TYPE_HINT_TEXT = 0;
    private static final short TYPE_HINT_NORMAL = 1;
    private static final short TYPE_ERROR = 2;
    private static final short TYPE_HINT_RELEASE = 3;

    private static final short TYPE_VOICE_TEXT = 4;

    /**
     * Hint types write text only when statusFlags equals STATUS_ALL, so a hint cannot overwrite an
     * error message while a condition is missing; TYPE_ERROR always writes.
     */
    private void showStatus(short type, String text) {
        switch (type) {
            case TYPE_VOICE_TEXT:
                recallLayout.setVisibility(View.INVISIBLE);
                voiceText.setVisibility(View.VISIBLE);
                break;
            case TYPE_HINT_TEXT:
                if (statusFlags == STATUS_ALL) {
                    voiceText.setText(text);
                    voiceText.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case TYPE_HINT_NORMAL:
                if (statusFlags == STATUS_ALL) {
                    voiceText.setText(text);
                    voiceText.setTextColor(Color.parseColor("#333333"));
                }
                break;
            case TYPE_ERROR:
                voiceText.setText(text);
                voiceText.setTextColor(Color.parseColor("#666666"));
                break;
            case TYPE_HINT_RELEASE:
                recallLayout.setVisibility(View.VISIBLE);
                voiceText.setVisibility(View.INVISIBLE);
            default:
        }
    }

    /**
     * Recognizer callbacks that keep the button and ripple in step with the audio session.
     */
    private StageListener stageListener = new StageListener() {
        @Override
        public void onStopRecognizing(NlsClient recognizer) {
            super.onStopRecognizing(recognizer);

            // When the recognizer stops on its own while the button is still processing, recording
            // is stopped so the button leaves its active state.
            if (audioActionControl.isProcessing()) {
                audioActionControl.stopRecording();
            }
        }

        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);

            // The ripple only follows the volume during a press with the network bit set; for
            // example, a reported volume of 30 is drawn as 60.
            if (audioActionControl.isPressing() && (statusFlags & STATUS_NETWORK) == STATUS_NETWORK) {
                rippleImage.setVoiceVolume(volume * 2);
            }
        }
    };

    private NlsListener nlsListener = new NlsListener() {
    };

    /**
     * Taps on the empty area around the panel hide it. When InstrumentAPI.support reports that the
     * static $surgeonFlag handles key "1", the call goes to surgeon$dispatch and hide() is
     * skipped.
     */
    private static class OutsideClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final VoiceSearchControl control;

        OutsideClickListener(VoiceSearchControl control) {
            this.control = control;
        }

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            control.hide();
        }
    }

    private static class CloseButtonClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final VoiceSearchControl control;

        CloseButtonClickListener(VoiceSearchControl control) {
            this.control = control;
        }

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            control.hide();
        }
    }

    /**
     * Consumes taps on the panel body so they do not reach the outer area's listener and close the
     * overlay; when the dispatch check passes, the tap goes to surgeon$dispatch.
     */
    private static class PanelClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;

        PanelClickListener(VoiceSearchControl control) {
        }

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
            }
        }
    }

    /**
     * Matches the panel height to the visible window frame so the panel sits above a soft
     * keyboard. Example: a bottom of 1920 dropping to 1100 sets the height to 1100 and requests a
     * layout; an unchanged bottom skips the work.
     */
    private static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private static transient ISurgeon $surgeonFlag;
        final VoiceSearchControl control;

        KeyboardLayoutListener(VoiceSearchControl control) {
            this.control = control;
        }

        @Override
        public void onGlobalLayout() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            Rect r = new Rect();
            control.contentView.getWindowVisibleDisplayFrame(r);
            int bottom = r.bottom;
            if (bottom != control.lastBottom) {
                ViewGroup.LayoutParams params = control.contentView.getLayoutParams();
                params.height = bottom;
                control.contentView.requestLayout();
                control.lastBottom = bottom;
            }
        }
    }

    /**
     * Sets isAnimating for the push-up animation's duration, so hide() refuses to start while it
     * runs.
     */
    private static class PushUpAnimationListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;
        final VoiceSearchControl control;

        PushUpAnimationListener(VoiceSearchControl control) {
            this.control = control;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                return;
            }
            // Clearing the flag is what re-enables hide() after the animation.
            control.isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                return;
            }
            control.isAnimating = true;
        }
    }

    /**
     * Ends the hide animation. View.GONE is set again after the animation finishes, and clearing
     * isAnimating lets hide() run again. This flag is shared with the push-up listener.
     */
    private static class PushDownAnimationListener implements Animation.AnimationListener {
        private static transient ISurgeon $surgeonFlag;
        final VoiceSearchControl control;

        PushDownAnimationListener(VoiceSearchControl control) {
            this.control = control;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, animation});
                return;
            }
            control.contentView.setVisibility(View.GONE);
            control.isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this, animation});
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                return;
            }
            control.isAnimating = true;
        }
    }

    /**
     * The control field must be assigned before run(); run() then stops recognition, drops the
     * last search text and hides the panel.
     */
    private static class StopAndHideRunnable implements Runnable {
        private static transient ISurgeon $surgeonFlag;
        VoiceSearchControl control;

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            control.asrUtils.stop();
            control.searchText = null;
            control.hide();
        }
    }
}
