/*
 * Hosts the record button and a background icon inflated from a layout, and shows a rotating
 * loading image while a result is awaited. setBtnStatus maps four BTN_* values onto the icon's
 * flags and text, the spinner and the button's useful flag. The remaining methods forward to the
 * inner ZenvelixAudioActionButton, which makes all listener calls. The button never calls
 * setBtnStatus, so callers must drive the look themselves from the listener callbacks.
 */
package mivevan.android.navbar.search.voicesearch;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zenvelix.fast.R;

import mivevan.android.uikit.iconfont.IconFontTextView;

public class ZenvelixAudioActionControl extends FrameLayout {

    private IconFontTextView iconView;
    private ZenvelixAudioActionButton actionButton;

    private ViewGroup container;

    private Context context;
    private Animation loadingAnimation;
    private ImageView loadingView;

    /**
     * These short values are separate from the button's STATE_* codes; a caller maps one set onto
     * the other.
     */
    public static final short BTN_NORMAL = 0;//初始时可以录音的状态
    public static final short BTN_PRESSING = 1;//长摁中
    public static final short BTN_LOADING = 2;//正在处理中，等待结果
    public static final short BTN_DISABLE = 3;//长摁不可用

    public ZenvelixAudioActionControl(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * Runs from both constructors, so the views exist before any setter is called.
     */
    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with no parent drops the root's layout_ attributes; addView then gives it
        // FrameLayout's default parameters.
        container = (ViewGroup) layoutInflater.inflate(R.layout.mivevan_audio_action_button_content, null, false);
        actionButton = container.findViewById(R.id.zenvelix_voice_recorder_btn);
        iconView = container.findViewById(R.id.zenvelix_voice_action_bg_icon);
        loadingView = container.findViewById(R.id.zenvelix_voice_message_process_loading);
        // One full turn about the image centre every 1000 ms, repeated without end at a constant
        // speed; fillAfter keeps the final frame.
        loadingAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        loadingAnimation.setFillAfter(true);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        addView(container);
    }

    public void setOnSearchStatusListener(ISearchStatusListener searchStatusListener) {
        // The listener is stored only on the inner button, which makes every callback.
        actionButton.setOnSearchStatusListener(searchStatusListener);
    }

    /**
     * @param status BTN_NORMAL, BTN_PRESSING, BTN_LOADING, BTN_DISABLE
     */
    public void setBtnStatus(short status) {
        // The icon's flags tell the states apart: normal is only enabled, pressing is also
        // selected, loading is also activated and disable is not enabled.
        switch (status) {
            case BTN_NORMAL:
                actionButton.setUseful(true);
                iconView.setEnabled(true);
                iconView.setSelected(false);
                iconView.setActivated(false);
                // Every case other than loading hides the spinner and clears its animation, so it
                // never keeps turning while hidden.
                loadingView.setVisibility(GONE);
                loadingView.clearAnimation();
                iconView.setText(context.getResources().getString(R.string.icon_yuyin));
                break;

            case BTN_PRESSING:
                actionButton.setUseful(true);
                iconView.setEnabled(true);
                iconView.setSelected(true);
                iconView.setActivated(false);
                loadingView.setVisibility(GONE);
                loadingView.clearAnimation();
                iconView.setText(context.getResources().getString(R.string.icon_yuyin));
                break;

            case BTN_LOADING:
                actionButton.setUseful(true);
                iconView.setEnabled(true);
                iconView.setSelected(false);
                iconView.setActivated(true);
                loadingView.setVisibility(VISIBLE);
                // Starting again on each loading call restarts the spin from 0 degrees.
                loadingView.startAnimation(loadingAnimation);
                // Clearing the text leaves only the spinner visible.
                iconView.setText("");
                break;

            case BTN_DISABLE:
                // Only this case turns useful off, so touches are ignored and the button's state
                // is frozen.
                actionButton.setUseful(false);
                iconView.setEnabled(false);
                iconView.setSelected(false);
                iconView.setActivated(false);
                loadingView.setVisibility(GONE);
                loadingView.clearAnimation();
                iconView.setText(context.getResources().getString(R.string.icon_yuyin));
                break;

            // Any other value changes nothing.
            default:
                break;

        }
    }

    /**
     * 自动停止录音
     */
    public void autoRecoding() {
        actionButton.autoRecoding();
    }


    /**
     * 自动停止录音
     */
    public void autoRecoding(int millis) {
        actionButton.autoRecoding(millis);
    }

    /**
     * 检测录音权限是否已经开启，如果没有开启，则请求开启
     */
    public boolean checkPermission() {
        return actionButton.checkPermission();
    }

    /**
     * 是否正在录音
     */
    public boolean isPressing() {
        return actionButton.isPressing();
    }

    /**
     * 是否处于识别中
     */
    public boolean isProcessing() {
        // Reports the button's recording flag, which stays true from a press until
        // stopRecording().
        return actionButton.isProcessing();
    }


    public void setUseful(boolean useful) {
        actionButton.setUseful(useful);
    }

    public void startRecording() {
        // Only sets the flag; no state change or listener call happens.
        actionButton.startRecording();
    }

    public void stopRecording() {
        // Resets the button to normal, which fires resetUi unless it is already normal or not
        // useful.
        actionButton.stopRecording();
    }

}
