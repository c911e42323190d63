/*
 * Shows a full-screen PopupWindow made of a half-transparent mask and a bottom-aligned panel that
 * hosts a VesselView loading a given URL. The constructor builds the view tree, the animations and
 * the tap and back-key handlers once. show(WindowConfig) lazily creates the PopupWindow, applies
 * the height and close-button settings, starts loading and plays the fade-in and slide-up. Every
 * close path in this class goes through dismiss(boolean), which runs the reverse animations; the
 * fade-out's end callback then closes the window. The skipCancel flag written by dismiss decides
 * whether the window's dismiss callback reports a cancel.
 */
package com.alibaba.android.ultron.ext.event.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.android.ultron.vfw.util.ViewUtil;
import com.zenvelix.fast.R;
import com.taobao.vessel.VesselView;
import com.taobao.vessel.callback.OnLoadListener;
import com.taobao.vessel.callback.VesselViewCallback;

public class CommonPopupWindow {
    private Context context;
    private FrameLayout root;
    private VesselView vesselView;
    private FrameLayout popupContainer;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    PopupWindow popupWindow;
    View mask;
    private WindowConfig config;
    /**
     * Written by the latest dismiss call and read when the window closes; true keeps the
     * OnCancelListener from being called.
     */
    private boolean skipCancel = false;


    private OnCancelListener cancelListener;

    private AlphaAnimation fadeIn;
    AlphaAnimation fadeOut;
    private TranslateAnimation slideIn;
    private TranslateAnimation slideOut;

    public CommonPopupWindow(Context context) {
        this.context = context;
        vesselView = new VesselView(context);
        attachCallback();

        root = new FrameLayout(this.context);
        mask = new View(this.context);
        // Black at alpha 0x7F, roughly half opaque.
        mask.setBackgroundColor(Color.parseColor("#7F000000"));
        root.addView(mask);

        // Inflated against root so its layout params are built, but not attached yet; it is added
        // below with its own bottom-aligned params.
        contentLayout = (RelativeLayout) LayoutInflater.from(this.context)
                .inflate(R.layout.common_popop_window, root, false);
        // Clickable so that taps on the panel are consumed here and do not reach the mask beneath
        // it, which would dismiss.
        contentLayout.setClickable(true);
        popupContainer = (FrameLayout) contentLayout.findViewById(R.id.ultron_popup_view);
        closeButton = contentLayout.findViewById(R.id.ultron_popup_close_button);
        // Default panel height is 0.6 times ViewUtil.c(context); if that returns 2000 the panel is
        // 1200 tall. show() changes it only for a positive ratio other than 0.6.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ViewUtil.c(this.context) * 0.6f), Gravity.BOTTOM);
        popupContainer.addView(vesselView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(contentLayout, params);

        // Focusable in touch mode so the root can receive the back key in the listener below.
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so further taps during the 200 ms fade-out cannot restart the
                // exit animations; show() enables it again.
                mask.setEnabled(false);
                dismiss(false);
            }
        });

        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only while showing and before the fade-out has started, so a second back
                // press during the exit animation is ignored. Returning false leaves the event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow.isShowing() && !fadeOut.hasStarted()) {
                    dismiss(false);
                }
                return false;
            }
        });

        fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200);

        fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only when the mask fade-out ends; the slide-out has the same
                // 200 ms length, so both finish together.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Moves the panel from one full own height below its place (Y delta 1.0 relative to
        // itself) up to its place.
        slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(200);

        // The reverse of slideIn: from its place down by its full height, out of view.
        slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        slideOut.setDuration(200);
    }

    private void attachLoadListener() {
        if (vesselView != null) {
            vesselView.setOnLoadListener(new OnLoadListener() {
            });
        }
    }

    /**
     * Stores the flag first so the dismiss callback sees it, then starts the exit animations; pass
     * true to close without reporting a cancel.
     */
    public void dismiss(boolean skipCancel) {
        this.skipCancel = skipCancel;
        mask.startAnimation(fadeOut);
        contentLayout.startAnimation(slideOut);
    }


    public void loadUrl(String url) {
        if (vesselView != null) {
            vesselView.loadUrl(url);
        }
    }

    /**
     * The field is read when the window closes, so the listener may be set before or after show().
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void attachCallback() {
        if (vesselView != null) {
            vesselView.setVesselViewCallback(new VesselViewCallback() {
            });
        }
    }

    public void show(WindowConfig config) {
        this.config = config;
        // Created on the first show and reused afterwards; full-screen so the mask covers
        // everything, and focusable so key events reach the root.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }

        if (config != null) {
            // A ratio of 0 or below, or exactly 0.6, leaves the current height as it is. For
            // example 0.8 with ViewUtil.c returning 2000 gives a panel 1600 tall.
            if (config.heightRatio > 0 && config.heightRatio != 0.6f) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                params.height = (int) (ViewUtil.c(this.context) * config.heightRatio);
                contentLayout.setLayoutParams(params);
            }

            // WindowConfig defaults to a visible close button, which closes the window as a mask
            // tap does and so reports a cancel.
            if (this.config.closeButtonVisible) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setContentDescription("关闭");
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss(false);
                    }
                });
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
        // Re-enables the mask that a previous mask tap disabled.
        mask.setEnabled(true);
        popupWindow.setContentView(root);

        // Installed again on every show; it reads skipCancel only when the window actually closes,
        // so the value from the latest dismiss call decides.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (cancelListener != null && !skipCancel) {
                    cancelListener.onCancel();
                }
            }
        });

        attachLoadListener();

        loadUrl(config.url);
        mask.startAnimation(fadeIn);
        contentLayout.startAnimation(slideIn);
        // Anchors to the activity's decor view when the context is an Activity, and otherwise to
        // root itself.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : root;
        popupWindow.showAtLocation(anchor, config.gravity, 0, 0);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Settings read by show(); gravity defaults to 0 (Gravity.NO_GRAVITY) and heightRatio to 0,
     * which keeps the default panel height.
     */
    public static class WindowConfig {
        private int gravity;
        private String url;
        private boolean closeButtonVisible = true;
        private float heightRatio;

        public void setCloseButtonVisible(boolean closeButtonVisible) {
            this.closeButtonVisible = closeButtonVisible;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeightRatio(float ratio) {
            heightRatio = ratio;
        }
    }
}
