/*
 * Builds and drives a voice-search overlay that is added to an Activity's decor view, where the
 * user long-presses a button to dictate a query. Readiness is kept in the bit mask statusFlags,
 * and updateStatus turns it into button, ripple and text states. Button gestures arrive through
 * searchStatusListener and start, stop or cancel an AsrUtils session. Recognition results return
 * through nlsListener; a finished non-empty result is handed to the VoiceRecorderCallback 400 ms
 * later and the overlay closes. showVoiceContent and hideVoiceContent register and unregister the
 * connectivity receiver, the lifecycle callbacks and the layout listener in pairs, so both calls
 * must stay balanced.
 */
package com.zenvelix.commonui.voicesearch;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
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

import com.alibaba.fastjson.JSON;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.nlsclient.VoiceNlsLisener;
import com.taobao.trip.nlsclient.VoiceStageListener;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class VoiceSearchControl {
    private final String logTag = VoiceSearchControl.class.getName();
    private Context context;
    private VoiceRecorderCallback recorderCallback;
    private String recognizedText;
    private Handler handler;
    private FrameLayout rootView;
    private View contentView;
    private LinearLayout recallLayout;
    private ZenvelixAudioActionControl audioActionControl;
    private ZenvelixRippleImageView rippleImageView;
    private TextView actionDescView;
    private TextView voiceTextView;
    private AsrUtils asrUtils;
    private UIHelper uiHelper;
    /**
     * Set true at the start of the push-up and push-down animations and false at their end; show
     * and hide return early while it is true, so a second call cannot interrupt a running
     * transition.
     */
    boolean animating = false;
    private Animation fadeOutAnim;
    private Animation fadeInAnim;
    private Animation pushUpInAnim;
    private Animation pushDownOutAnim;
    private boolean shown = false;
    ViewGroup voiceContentView;
    /**
     * Visible-frame bottom last applied as the overlay height; it starts at 0, so the first global
     * layout always sets the height.
     */
    int lastWindowBottom;
    // bit 1: network available, bit 2: record permission granted, bit 4: service available
    private int statusFlags = 7;
    /**
     * Created on the first show and reused after that; a non-null value does not mean it is
     * currently registered.
     */
    private NetWorkBroadcastReceiver networkReceiver = null;
    private String voiceHint = "请说出你要搜索的内容";
    /**
     * Registered on the Application, so it fires for every Activity of the app while the overlay
     * is shown, not only for the host.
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
            // Covers the user granting the microphone in system settings and returning: the
            // permission bit is set again only when it was clear, so the UI is not redrawn on
            // every resume.
            if (PermissionsHelper.hasAllPermissions(Manifest.permission.RECORD_AUDIO) && (statusFlags & 2) != 2) {
                updatePermissionState(true);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Leaving the screen mid-press cancels the recognition session and the recording so
            // nothing keeps listening in the background, then redraws the idle or error state.
            if (audioActionControl.isPressing()) {
                getAsrUtils().cancel();
                audioActionControl.stopRecording();
                updateStatus();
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
     * Created lazily and rebuilt after the unknown-error branch of nlsListener releases it and
     * sets the field to null.
     */
    private AsrUtils getAsrUtils() {
        if (asrUtils == null) {
            asrUtils = new AsrUtils(nlsListener, stageListener);
        }
        return asrUtils;
    }

    /**
     * A reset only re-reads connectivity; updateNetworkState then redraws through updateStatus
     * unless the button is still pressed.
     */
    private void resetSearchState() {
        updateNetworkState();
    }

    /**
     * Priority is service bit, then permission bit, then network bit; only the first missing one
     * is shown. Example: with 7 and the network lost, 7 & ~1 = 6, so bits 4 and 2 pass and the
     * network message is shown.
     */
    private void updateStatus() {
        // Any missing bit stops a running recognition before the error state is drawn.
        if (getAsrUtils() != null && statusFlags != 7) {
            getAsrUtils().stop();
        }
        if ((statusFlags & 4) != 4) {
            audioActionControl.setBtnStatus((short) 3);
            rippleImageView.setAnimStatus((short) 0);
            updateActionDesc((short) 0);
            updateHintText((short) 2, "服务开小差 请稍后再试");
            updateLayoutState((short) 4);
        } else {
            // The check for 0 is already covered by the permission bit test, since 0 has bit 2
            // clear.
            if (statusFlags == 0 || (statusFlags & 2) != 2) {
                audioActionControl.setBtnStatus((short) 3);
                rippleImageView.setAnimStatus((short) 0);
                updateActionDesc((short) 0);
                updateHintText((short) 2, "请开启麦克风权限");
                updateLayoutState((short) 4);
            } else if ((statusFlags & 1) != 1) {
                audioActionControl.setBtnStatus((short) 3);
                rippleImageView.setAnimStatus((short) 0);
                updateActionDesc((short) 0);
                updateHintText((short) 2, "网络无法连接 请检查设置");
                updateLayoutState((short) 4);
            } else {
                // All three bits set: the button is idle, the long-press description shows and the
                // configured hint replaces any earlier error text.
                audioActionControl.setBtnStatus((short) 0);
                rippleImageView.setAnimStatus((short) 0);
                updateActionDesc((short) 2);
                updateHintText((short) 0, voiceHint);
                updateLayoutState((short) 4);
            }
        }
    }

    // 0: hidden, 1: release hint, 2: long-press hint
    private void updateActionDesc(short statusType) {
        switch (statusType) {
            case 0:
                actionDescView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                actionDescView.setVisibility(View.VISIBLE);
                actionDescView.setText("长按说话");
                break;
            case 1:
                actionDescView.setVisibility(View.VISIBLE);
                actionDescView.setText("松开完成");
                break;
            default:
                break;
        }
    }

    /**
     * Only states 3 and 4 do anything here; they switch between the cancel hint layout and the
     * voice text, and the empty text is never written.
     */
    private void updateLayoutState(short statusType) {
        updateHintText(statusType, "");
    }

    // 0: hint, 1: recognized text, 2: error message, 3: show cancel hint, 4: show voice text
    private void updateHintText(short stateType, String text) {
        // States 0 and 1 write only when all flags are set, so a hint or partial result never
        // overwrites an error message; state 2 always writes.
        switch (stateType) {
            case 0:
                if (statusFlags == 7) {
                    voiceTextView.setText(text);
                    voiceTextView.setTextColor(Color.parseColor("#666666"));
                }
                break;
            case 2:
                voiceTextView.setText(text);
                voiceTextView.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                if (statusFlags == 7) {
                    voiceTextView.setText(text);
                    voiceTextView.setTextColor(Color.parseColor("#333333"));
                }
                break;
            case 3:
                recallLayout.setVisibility(View.VISIBLE);
                voiceTextView.setVisibility(View.INVISIBLE);
                break;
            case 4:
                recallLayout.setVisibility(View.INVISIBLE);
                voiceTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets or clears bit 1 from the current connectivity. Example: 6 with the network back gives 6
     * | 1 = 7.
     */
    private void updateNetworkState() {
        if (isNetworkConnected(context)) {
            statusFlags |= 1;
        } else {
            statusFlags = statusFlags & (~1);
        }
        // While the user is pressing, the redraw is deferred so the recording UI is not replaced
        // mid-gesture; onKeyUp calls this again after release.
        if (!audioActionControl.isPressing()) {
            updateStatus();
        }
    }

    private boolean isNetworkConnected(Context context) {
        return EnvironUtils.isNetworkAvailable(context);
    }

    /**
     * Receives gestures from the audio button: pressing starts recording, sliding away asks to
     * cancel, release either finishes or cancels, and each step sets the button, ripple and text
     * together.
     */
    private OnSearchStatusListener searchStatusListener = new OnSearchStatusListener() {
        @Override
        public void onProcessing() {
            audioActionControl.setBtnStatus((short) 2);
            rippleImageView.setAnimStatus((short) 0);
            updateActionDesc((short) 0);
            updateLayoutState((short) 4);
            // Stopping rather than cancelling lets the recognizer deliver its final result to
            // nlsListener.
            getAsrUtils().stop();
        }

        @Override
        public void onFinish() {
            audioActionControl.setBtnStatus((short) 0);
            rippleImageView.setAnimStatus((short) 0);
            updateActionDesc((short) 2);
            updateLayoutState((short) 4);
        }

        @Override
        public void onCancel() {
            resetSearchState();
            getAsrUtils().cancel();
        }

        @Override
        public void onRecording() {
            getAsrUtils().start();
            audioActionControl.setBtnStatus((short) 1);
            rippleImageView.setAnimStatus((short) 2);
            updateActionDesc((short) 1);
            updateHintText((short) 0, voiceHint);
        }

        // The button stays in recording status; only the ripple and text swap to the cancel hint,
        // and onBackToRecording restores them.
        @Override
        public void onWantToCancel() {
            audioActionControl.setBtnStatus((short) 1);
            rippleImageView.setAnimStatus((short) 1);
            updateActionDesc((short) 0);
            updateLayoutState((short) 3);
        }

        @Override
        public void onBackToRecording() {
            audioActionControl.setBtnStatus((short) 1);
            rippleImageView.setAnimStatus((short) 2);
            updateActionDesc((short) 1);
            updateLayoutState((short) 4);
        }

        @Override
        public void onTimeShort() {
            // A press too short for recognition discards the session; the hint is written after
            // the reset so it replaces the ready hint, and it shows only when all flags are set.
            resetSearchState();
            getAsrUtils().cancel();
            updateHintText((short) 0, "说话时间太短 请长按说话");
        }

        // Runs after release only when something is missing: connectivity is re-read first, then
        // one toast or a permission recheck is chosen in the same priority order as updateStatus.
        @Override
        public void onKeyUp() {
            if (statusFlags != 7) {
                updateNetworkState();
                if ((statusFlags & 4) != 4) {
                    uiHelper.showToast("请退出后再试", Toast.LENGTH_SHORT);
                } else if ((statusFlags & 2) != 2) {
                    updatePermissionState(audioActionControl.checkPermission());
                } else if ((statusFlags & 1) != 1) {
                    uiHelper.showToast("请检查网络后再试", Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void onTimeOut() {

        }

        @Override
        public void onPermissionChange(boolean isOpen) {
            updatePermissionState(isOpen);
        }
    };

    /**
     * Sets or clears bit 2 and redraws; on grant the hint is written first, but it only appears if
     * all flags are already set.
     */
    private void updatePermissionState(boolean isOpen) {
        if (isOpen) {
            statusFlags |= 2;
            updateHintText((short) 0, voiceHint);
        } else {
            statusFlags = statusFlags & (~2);
        }
        updateStatus();
    }

    /**
     * Recognition results arrive with a code: 0 carries text, -2 means no speech, and any other
     * code is treated as a failure.
     */
    private VoiceNlsLisener nlsListener = new VoiceNlsLisener() {
        @Override
        public void onRecognizingResult(int code, RecognizedResult result) {
            String resultText = null;
            if (result != null) {
                resultText = getAsrResult(result.asrOut);
            }
            // resultText is null when result is null or its asrOut does not parse to a VoiceBean,
            // so code 0 then falls into the no-speech branch.
            switch (code) {
                case 0://正在识别
                    if (!TextUtils.isEmpty(resultText)) {
                        updateHintText((short) 1, resultText);
                        recognizedText = resultText;
                        // result is non-null here because resultText was non-empty; partial
                        // results only update the text, and a finished one also ends the session.
                        if (result.finished) {
                            rippleImageView.setAnimStatus((short) 0);
                            if (!TextUtils.isEmpty(recognizedText)) {
                                // The 400 ms delay keeps the final text visible before
                                // hideContentRunnable delivers it and closes the overlay; destroy
                                // removes this callback.
                                handler.postDelayed(hideContentRunnable, 400);
                            }
                        }
                    } else {
                        resetSearchState();
                        updateHintText((short) 0, "好像没有说话");
                    }
                    break;
                case -2://没有说话
                    resetSearchState();
                    if (TextUtils.isEmpty(resultText)) {
                        updateHintText((short) 0, "好像没有说话");
                    }
                    break;
                // Releasing and nulling the field makes the next getAsrUtils call build a new
                // instance instead of reusing a failed one.
                default://未知异常
                    resetSearchState();
                    if (asrUtils != null) {
                        asrUtils.release();
                        asrUtils = null;
                    }
                    break;
            }
        }
    };

    /**
     * Hands the text to the callback once and clears it so a later session cannot deliver it
     * again.
     */
    private Runnable hideContentRunnable = new Runnable() {
        @Override
        public void run() {
            getAsrUtils().stop();
            if (recorderCallback != null) {
                recorderCallback.onVoiceValue(recognizedText);
            }
            recognizedText = null;
            hideVoiceContent();
        }
    };

    /**
     * Parses the JSON result into a VoiceBean with fastjson and returns its result field; null
     * input or a null parse gives null.
     */
    private String getAsrResult(String asrResult) {
        VoiceBean voiceBean = null;
        if (asrResult != null) {
            voiceBean = JSON.parseObject(asrResult, VoiceBean.class);
        }
        if (voiceBean != null) {
            return voiceBean.getResult();
        } else {
            return null;
        }
    }

    public VoiceSearchControl(Context context) {
        this(context, null);
    }

    /**
     * The decor view must be a FrameLayout for the overlay to be built; otherwise the handler,
     * helper, views and animations all stay null.
     */
    public VoiceSearchControl(Context context, String voiceHint) {
        this.context = context;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            UniApi.getUserTracker().trackCommitEvent(activity.getLocalClassName() + "VoiceSearchControl_track_commit", null, new HashMap<String, String>());
        }
        if (((Activity) this.context).getWindow().getDecorView() instanceof FrameLayout) {
            handler = new Handler();
            uiHelper = new UIHelper((Activity) this.context);
            initContentView();
            initAnim();
        }
        setVoiceHint(voiceHint);
    }

    private void initContentView() {
        rootView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        voiceContentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zenvelix_voice_search_content, null, false);
        voiceContentView.setVisibility(View.GONE);
        contentView = voiceContentView.findViewById(R.id.zenvelix_voice_content);
        recallLayout = (LinearLayout) voiceContentView.findViewById(R.id.zenvelix_voice_recall_layout);
        TextView recallHintView = (TextView) voiceContentView.findViewById(R.id.zenvelix_voice_recall_hint_tv);
        audioActionControl = (ZenvelixAudioActionControl) voiceContentView.findViewById(R.id.zenvelix_voice_audio_action_button_content);
        rippleImageView = (ZenvelixRippleImageView) voiceContentView.findViewById(R.id.zenvelix_voice_anim_view);
        actionDescView = (TextView) voiceContentView.findViewById(R.id.zenvelix_voice_action_desc_tv);
        voiceTextView = (TextView) voiceContentView.findViewById(R.id.zenvelix_voice_text);
        recallHintView.setText("松开手指 取消搜索");
        updateHintText((short) 0, this.voiceHint);
        // Tapping the dimmed area around the panel closes the overlay, as does the close button.
        voiceContentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideVoiceContent();
            }
        });
        audioActionControl.setOnSearchStatusListener(searchStatusListener);
        voiceContentView.findViewById(R.id.zenvelix_voice_close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideVoiceContent();
            }
        });
        // The empty listener makes the panel clickable so taps on it are consumed and do not close
        // the overlay through the outer listener.
        contentView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        // Keeps the overlay height equal to the visible window frame. Example: if the bottom moves
        // from 1920 to 1100 when the keyboard opens, the height becomes 1100 and a relayout is
        // requested once.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                voiceContentView.getWindowVisibleDisplayFrame(r);
                int h = r.bottom;
                if (h != lastWindowBottom) {
                    voiceContentView.getLayoutParams().height = h;
                    voiceContentView.requestLayout();
                    lastWindowBottom = h;
                }
            }
        };
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Only the push-up and push-down animations track the animating flag; the fade animations run
     * alongside them without listeners.
     */
    private void initAnim() {
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_out);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_in);
        pushUpInAnim = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
        pushUpInAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                animating = true;
            }

            public void onAnimationRepeat(Animation anim) {
            }

            public void onAnimationEnd(Animation anim) {
                animating = false;
            }
        });
        pushDownOutAnim = AnimationUtils.loadAnimation(context, R.anim.push_down_out);
        pushDownOutAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation anim) {
                animating = true;
            }

            public void onAnimationRepeat(Animation anim) {
            }

            // Hiding the whole overlay at the end of the push-down keeps it gone once the exit
            // animation completes.
            public void onAnimationEnd(Animation anim) {
                voiceContentView.setVisibility(View.GONE);
                animating = false;
            }
        });
    }

    /**
     * Clears the delayed hide, unregisters listeners only while shown (hide already unregisters
     * them) and releases the recognizer.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacks(hideContentRunnable);
        }
        // Unregistering a receiver that is not registered throws, so failures are caught and
        // logged instead of crashing teardown.
        if (shown && networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                UniApi.getLogger().e(logTag, e.getMessage());
            }
        }
        if (asrUtils != null) {
            asrUtils.release();
        }
    }


    public void hideVoiceContent() {
        // Ignored during an animation, when not shown, or when already gone.
        if (animating || !shown || voiceContentView.getVisibility() == View.GONE) {
            return;
        }
        shown = false;
        audioActionControl.stopRecording();
        voiceContentView.setVisibility(View.GONE);
        voiceContentView.startAnimation(fadeOutAnim);
        contentView.startAnimation(pushDownOutAnim);
        if (networkReceiver != null) {
            try {
                context.unregisterReceiver(networkReceiver);
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            } catch (Exception e) {
                UniApi.getLogger().e(logTag, e.getMessage());
            }
        }
        // A press still active at close time cancels recognition so no result is delivered
        // afterwards.
        if (audioActionControl.isPressing()) {
            getAsrUtils().cancel();
        }
        // Removed here because showVoiceContent adds it again, which would otherwise stack
        // listeners on repeated shows.
        voiceContentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public boolean isShow() {
        return shown;
    }

    @Deprecated
    public void setOnVoiceRecorderCallback(VoiceRecorderCallback voiceRecorderCallback) {
        this.recorderCallback = voiceRecorderCallback;
    }

    /**
     * Null or empty input is ignored and the previous hint is kept.
     */
    @Deprecated
    public void setVoiceHint(String voiceHint) {
        if (!TextUtils.isEmpty(voiceHint)) {
            this.voiceHint = voiceHint;
        }
    }

    /**
     * Sets the network and permission bits before drawing, then starts watching connectivity and
     * the Activity lifecycle until hideVoiceContent.
     */
    @Deprecated
    public void showVoiceContent() {
        if (animating || shown || voiceContentView.getVisibility() == View.VISIBLE) {
            return;
        }
        shown = true;
        // The network bit is read here and again on the line after the permission check; each call
        // redraws through updateStatus when the button is not pressed.
        resetSearchState();
        updatePermissionState(audioActionControl.checkPermission());
        updateNetworkState();
        if (networkReceiver == null) {
            networkReceiver = new NetWorkBroadcastReceiver();
        }
        try {
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
        // The overlay is added to the decor view only on the first show and stays attached
        // afterwards; later shows only change its visibility.
        if (voiceContentView.getParent() == null) {
            rootView.addView(voiceContentView);
        }
        voiceContentView.setVisibility(View.VISIBLE);
        voiceContentView.startAnimation(fadeInAnim);
        contentView.startAnimation(pushUpInAnim);
        voiceContentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Refreshes the network bit on each connectivity broadcast while the overlay is shown; errors
     * are logged so the broadcast does not crash the app.
     */
    public class NetWorkBroadcastReceiver extends BroadcastReceiver {
        NetWorkBroadcastReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                try {
                    updateNetworkState();
                } catch (Exception e) {
                    UniApi.getLogger().e(logTag, e.getMessage());
                }
            }

        }
    }

    /**
     * Volume feeds the ripple only while pressing with network available. Example: a volume of 30
     * is drawn as 60.
     */
    private VoiceStageListener stageListener = new VoiceStageListener() {
        @Override
        public void onVoiceVolume(int volume) {
            super.onVoiceVolume(volume);
            if (audioActionControl.isPressing()) {
                if ((statusFlags & 1) == 1) {
                    rippleImageView.setVoiceVolume(volume * 2);
                }
            }
        }
    };
}
