/*
 * Shows a rendered view in a full-screen PopupWindow. A dimmed background fills a FrameLayout, and
 * a rounded container sits at its bottom at a share of screen height. Showing fades the background
 * in and slides the container up. dismiss plays the reverse, and only the end of the fade-out
 * actually closes the window. While the popup is open, the render result's container adapter is
 * registered with DetailSdk and unregistered on dismissal. The cancel listener fires on dismissal
 * unless the last dismiss call passed true. The constructor must build the views before binding
 * listeners to them.
 */
package com.taobao.android.detail.core.detail.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.view.widget.RoundRelativeLayout;
import com.taobao.android.detail.core.open.DetailSdk;
import com.taobao.android.detail.core.open.IContainerAdapter;
import com.taobao.android.detail.core.open.SdkManager;

/**
 *  Popup 容器
 */
public class PopupWindowContainer {
    /**
     * Share of screen height used for the content panel; on a 2000 px screen it gives 1200 px.
     */
    private static float DEFAULT_HEIGHT_RATIO = 0.6f;
    /**
     * Duration in milliseconds used for both the fades and the slides, so the panel and background
     * move in step.
     */
    private static final int ALPHA_ANIMATION_TIME = 200;

    private TranslateAnimation mTranslateAnimationIn;
    private TranslateAnimation mTranslateAnimationOut;

    private AlphaAnimation mAlphaAnimationIn;
    private AlphaAnimation mAlphaAnimationOut;

    private Context context;
    private PopupWindow mPopupWindow;
    private FrameLayout mContentView;
    private View mBgdView;
    private RoundRelativeLayout mRealContainerView;
    private View mRealView;

    /**
     * Written by each dismiss call and read by the dismiss listener to decide whether the cancel
     * callback runs.
     */
    private boolean mConfirmed = false;

    private OnCancelListener mOnCancelListener ;

    public PopupWindowContainer(Context context) {
        this.context = context;
        initViews();
        bindKeyListeners();
        initAnimation();
    }

    private void bindKeyListeners() {
        mBgdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the background stops repeated taps during the fade-out from restarting
                // the dismiss animation; show re-enables it.
                mBgdView.setEnabled(false);
                dismiss(false);
            }
        });

        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The fade-out check avoids starting dismissal again once it is under way.
                // Returning false leaves the back key unconsumed for other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow.isShowing()) {
                    if (!mAlphaAnimationOut.hasStarted()){
                        dismiss(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 获得当前屏幕的高度
     * @param context 上下文环境
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // A null context gives 0, which makes the panel zero height. In portrait the height in
        // pixels is returned, and in any other orientation the width.
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return dm.heightPixels;
        } else {
            return dm.widthPixels;
        }
    }
    /**
     * 初始化动画
     */
    private void initAnimation () {
        mAlphaAnimationIn = new AlphaAnimation(0.0f, 1.0f);
        mAlphaAnimationIn.setDuration(ALPHA_ANIMATION_TIME);

        mAlphaAnimationOut = new AlphaAnimation(1.0f, 0.0f);
        mAlphaAnimationOut.setDuration(ALPHA_ANIMATION_TIME);
        mAlphaAnimationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The window closes only when the fade-out ends, so the exit animation stays
                // visible until then.
                mPopupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        // The Y offset runs from 1.0 to 0.0 of the view's own height, so the panel slides up from
        // just below its final place. The out animation runs the reverse path.
        mTranslateAnimationIn = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mTranslateAnimationIn.setDuration(ALPHA_ANIMATION_TIME);

        mTranslateAnimationOut = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        mTranslateAnimationOut.setDuration(ALPHA_ANIMATION_TIME);
    }

    private void initViews() {
        mContentView = new FrameLayout(context);

        //设置 背景
        mBgdView = new View(context);
        // The background is half-transparent black, so the page behind stays visible but dimmed.
        mBgdView.setBackgroundColor(Color.parseColor("#7F000000"));
        mContentView.addView(mBgdView);

        //realview 容器
        mRealContainerView = new RoundRelativeLayout(context);
        mRealContainerView.setBackgroundResource(R.drawable.shape_float_bg);
        // The panel is pinned to the bottom of the frame at the default share of screen height,
        // e.g. 1152 px on a 1920 px screen.
        FrameLayout.LayoutParams clayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (PopupWindowContainer.getScreenHeight(context)* DEFAULT_HEIGHT_RATIO),
                Gravity.BOTTOM);
        mContentView.addView(mRealContainerView,clayoutParams);
        // The content view must be focusable in touch mode to receive key events, which the
        // back-key listener depends on.
        mContentView.setFocusable(true);
        mContentView.setFocusableInTouchMode(true);
    }

    /**
     * Passing true marks the dismissal as confirmed, which suppresses the cancel callback. Both
     * exit animations start here, and the window itself closes when the fade-out ends.
     */
    public void dismiss(boolean is) {
        mConfirmed = is;
        mBgdView.startAnimation(mAlphaAnimationOut);
        mRealContainerView.startAnimation(mTranslateAnimationOut);

    }

    public boolean isShowing(){
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 重新加载弹框内容视图
     * @param model 渲染结果
     */
    public void reLoadView (AbsRenderResult model) {
        // Swaps the panel content in place without animation, resizing or adapter registration.
        // The view is added without the height layout params that show applies.
        if (model == null || model .getView() == null) {
            return ;
        }
        View realview = model.getView();
        mRealContainerView.removeAllViews();
        mRealContainerView.addView(realview);
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.mOnCancelListener = onCancelListener;
    }

    public void show (WindowConfig config,AbsRenderResult model) {
        if (model == null || model.getView() == null) {
            return ;
        }
        View realview = model.getView();
        show(config, realview, model);
    }

    public void showLoading (WindowConfig config) {
        View realview = LayoutInflater.from(context).
                inflate(R.layout.x_taodetail_loading_mask, null);
        show(config, realview, null);
    }

    private void show (WindowConfig config, View realView, final AbsRenderResult model) {
        // The PopupWindow is created once and reused by later calls. It is full screen and
        // transparent, so the content view draws all visible parts.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(context);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
        }

        mRealView = realView;
        mRealView.setClickable(true);
        // The view first gets the default height and is then resized if the config asks for a
        // positive share.
        RelativeLayout.LayoutParams realLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (PopupWindowContainer.getScreenHeight(context)* DEFAULT_HEIGHT_RATIO));
        mRealContainerView.removeAllViews();
        mRealContainerView.addView(mRealView, realLayoutParams);

        if (config != null && config.windowHeight > 0) {
            RelativeLayout.LayoutParams realContentLayoutParams = (RelativeLayout.LayoutParams) mRealView.getLayoutParams();
            // For example, windowHeight 0.8 on a 2000 px screen gives 1600 px. The container is
            // set to the same height so the dimmed area above it stays tappable.
            realContentLayoutParams.height = (int) (PopupWindowContainer.getScreenHeight(context) * config.windowHeight);
            mRealView.setLayoutParams(realContentLayoutParams);
            mRealContainerView.getLayoutParams().height = realContentLayoutParams.height;
            mRealContainerView.setLayoutParams(mRealContainerView.getLayoutParams());

        }
        mBgdView.setEnabled(true);
        mPopupWindow.setContentView(mContentView);

        //自动注册 containerAdaper ; containerAdapter 需要在弹框消失的时候删除
        final DetailSdk detailSdk = SdkManager.getInstance(context);
        // A loading call passes no model, so nothing is registered for it.
        final IContainerAdapter containerAdapter = model == null ? null : (model.getContainerAdapter()!= null ? model.getContainerAdapter(): null);
        if (detailSdk != null && containerAdapter != null){
            detailSdk.registerContainerAdapter(containerAdapter);
        }

        // The dismiss listener is replaced on each show and captures this call's adapter and SDK,
        // so dismissal unregisters the adapter from the latest show.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (containerAdapter != null && detailSdk != null) {
                    detailSdk.unRegisterContainerAdapter(containerAdapter);
                }
                if (mOnCancelListener != null && !mConfirmed) {
                    mOnCancelListener.onCancel();
                }
            }
        });

        // If the window is already open, only the content and sizes change. No animation runs, and
        // gravity is not reapplied. Without a config, gravity 0 is used.
        if (!isShowing()) {
            mBgdView.startAnimation(mAlphaAnimationIn);
             mRealContainerView.startAnimation(mTranslateAnimationIn);
            mPopupWindow.showAtLocation(mContentView, config == null ? 0 : config.gravity, 0, 0);
        }
    }

    /**
     * Per-show settings. show reads windowHeight, a share of screen height defaulting to 0.6 and
     * applied only when positive, and gravity, which defaults to 0.
     */
    public static class WindowConfig {
        private float windowHeight = 0.6f;
        private int windowColor = 0;

        public void setCloseImage(Drawable drawable) {
            closeDrawable = drawable;
        }

        private Drawable closeDrawable ;
        private int gravity ;

        public void setShowLocation(int gravity) {
            this.gravity = gravity;
        }

        public void setWindowHeight(float windowHeight) {
            this.windowHeight = windowHeight;
        }
    }
    //------------------------------ interface ----------------------------------

    public interface OnCancelListener{
        /**
         * Called from the dismiss listener when the popup closes and the last dismiss call did not
         * pass true.
         */
        void onCancel();
    }
}
