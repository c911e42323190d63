/*
 * Wraps a ZenvelixAudioActionButton, an icon text view and a loading image, all inflated from one
 * layout, inside this frame. Every public method except setBtnStatus forwards unchanged to that
 * button. setBtnStatus instead maps a short status code onto the button's useful flag, the icon's
 * enabled, selected and activated states and text, and whether the loading image spins. Each
 * method, but not the constructors, first asks InstrumentAPI whether $surgeonFlag supports its
 * key; if it does, the call goes to surgeon$dispatch and the local body is skipped. The child
 * fields are filled only by initViews during construction.
 */
package com.zenvelix.commonui.voicesearch;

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

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

/**
 * Composite view that wraps ZenvelixAudioActionButton and adds an icon and a spinning loading image.
 * Recording calls go straight to the button, and setBtnStatus drives the visuals.
 */
public class ZenvelixAudioActionControl extends FrameLayout {

    /**
     * Status codes read by setBtnStatus; any other value matches no case and leaves every view as
     * it was.
     */
    public static final short BTN_NORMAL = 0;
    public static final short BTN_PRESSING = 1;
    public static final short BTN_LOADING = 2;
    public static final short BTN_DISABLE = 3;
    /**
     * Static, so one hook is shared by all instances and is checked by key before each method
     * body.
     */
    private transient static ISurgeon $surgeonFlag;
    private ViewGroup container;
    private ZenvelixAudioActionButton actionButton;
    private IconFontTextView iconView;
    private ImageView loadingView;
    private Animation rotateAnimation;
    /**
     * Kept for inflating the layout and for reading the icon string each time setBtnStatus
     * restores the icon.
     */
    private Context context;

    /**
     * Chains to the three-argument constructor with null attributes and style 0, so initViews runs
     * exactly once.
     */
    public ZenvelixAudioActionControl(@NonNull Context context) {
        this(context, null);
    }

    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must come after super so the frame exists before the inflated content is added to
     * it.
     */
    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Same setup as the three-argument form, but also passes a default style resource to
     * FrameLayout.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZenvelixAudioActionControl(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // When key "1" is supported, inflation is skipped entirely, so container and the child
        // fields stay null unless the dispatched code sets them.
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "1");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Inflated with a null root and no attach, so the layout root's own layout_ attributes are
        // not applied; addView below then attaches it with the frame's default parameters.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zenvelix_audio_action_button_content, null, false);
        actionButton = container.findViewById(R.id.zenvelix_voice_recorder_btn);
        iconView = container.findViewById(R.id.zenvelix_voice_action_bg_icon);
        loadingView = container.findViewById(R.id.zenvelix_voice_message_process_loading);
        // A full turn from 0 to 359 degrees about the image centre, lasting one second, repeating
        // forever at constant speed; fill-after holds the last frame.
        rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        addView(container);
    }

    public void autoRecoding() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "5");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        actionButton.autoRecoding();
    }

    /**
     * Passes the time limit through unchanged; it is not checked here.
     */
    public void autoRecoding(int recodeSupportTime) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "6");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, recodeSupportTime});
            return;
        }
        actionButton.autoRecoding(recodeSupportTime);
    }

    public boolean checkPermission() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "2");
        if (isReturn) {
            // The dispatched result is cast and unboxed to boolean.
            return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return actionButton.checkPermission();
    }

    public boolean isPressing() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "4");
        if (isReturn) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        }
        return actionButton.isPressing();
    }

    public boolean isProcessing() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "8");
        if (isReturn) {
            return (boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
        }
        return actionButton.isProcessing();
    }

    /**
     * Example: BTN_LOADING keeps the button useful, activates the icon, shows the loader and
     * starts its endless rotation. NORMAL, PRESSING and DISABLE all hide the loader and stop the
     * rotation; only PRESSING selects the icon, and only DISABLE sets the button not useful and
     * the icon disabled.
     */
    public void setBtnStatus(short status) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "11");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, status});
            return;
        }
        switch (status) {
            case BTN_NORMAL:
                actionButton.setUseful(true);
                iconView.setEnabled(true);
                iconView.setSelected(false);
                iconView.setActivated(false);
                loadingView.setVisibility(GONE);
                // Clearing is needed because the rotation repeats infinitely; hiding the view
                // alone does not end the animation.
                loadingView.clearAnimation();
                // The icon text is restored here because the loading state empties it.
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
                loadingView.startAnimation(rotateAnimation);
                // Loading is the only state that blanks the icon text, so only the spinner shows.
                iconView.setText("");
                break;
            case BTN_DISABLE:
                actionButton.setUseful(false);
                iconView.setEnabled(false);
                iconView.setSelected(false);
                iconView.setActivated(false);
                loadingView.setVisibility(GONE);
                loadingView.clearAnimation();
                iconView.setText(context.getResources().getString(R.string.icon_yuyin));
                break;
        }
    }

    public void setOnSearchStatusListener(OnSearchStatusListener onSearchStatusListener) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "3");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, onSearchStatusListener});
            return;
        }
        actionButton.setOnSearchStatusListener(onSearchStatusListener);
    }

    /**
     * Changes only the button's useful flag; the icon and loader keep whatever setBtnStatus last
     * set.
     */
    public void setUseful(boolean isUseful) {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "7");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, isUseful});
            return;
        }
        actionButton.setUseful(isUseful);
    }

    public void startRecording() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "9");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        actionButton.startRecording();
    }

    public void stopRecording() {
        boolean isReturn = InstrumentAPI.support($surgeonFlag, "10");
        if (isReturn) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        actionButton.stopRecording();
    }
}
