/*
 * Shows a non-cancellable bottom dialog that lists order information, optionally reveals its lines
 * one after another, and then either plays a loading sweep, shows up to two buttons, or schedules
 * a close. setOrderInfo drives everything: it fills the title and content, works out a total
 * animation time, and branches on the bottom configuration into startLoadingAnimation, a delayed
 * setupButtons call, or scheduleDismiss. The paths share the autoDismiss, hasButtons and
 * loadingFinishDelay fields and report through the animator-end and button listeners. setOrderInfo
 * uses the views looked up in initView and the spacing from setLineSpacing2, and showDialog only
 * opens the dialog once order info has been set.
 */
package com.taobao.trip.fliggybuy.basic.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.util.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixOrderInfoCommonExtra;
import com.taobao.trip.fliggybuy.basic.view.ZenvelixBuyOrderInfoConfirmView;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.view.richText.FBasicRichTextView;
import com.taobao.trip.fliggybuy.buynew.biz.flight.widget.ZenvelixBuyFlightAdView;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;

public class ZenvelixBuyOrderInfoConfirmDialog extends BottomDialog {

    /**
     * Receives the order info view built by setOrderInfo; the old view is removed each time new
     * info arrives.
     */
    private LinearLayout contentLayout;
    private ZenvelixBuyOrderInfoConfirmView orderInfoView;
    /**
     * Holds the loading text, rotating icon and sweeping picture; it is swapped with bottomLayout
     * when buttons appear.
     */
    private RelativeLayout animatorLayout;
    private ImageView loadingIcon;
    private FBasicRichTextView titleView;
    private FBasicRichTextView loadingTextView;
    private ZenvelixImageView backgroundPic;
    private ZenvelixImageView loadingPic;
    private ZenvelixBuyFlightAdView adView;
    private SuperTextView cancelButton;
    private ZenvelixOrderInfoCommonExtra orderInfo;
    private LinearLayout bottomLayout;
    private SuperTextView confirmButton;
    public Context context;

    /**
     * Read when the delayed runnables fire, not when they are posted, so a later setAutoDismiss or
     * showDialog still changes whether a pending close happens.
     */
    private boolean autoDismiss = false;
    /**
     * Set in the loading end listener from the finish-title show time; it delays both the end
     * callback and the automatic close.
     */
    private long loadingFinishDelay = 0;
    /**
     * True only when the loading end listener found at least one configured button; passed to the
     * end listener after the finish delay.
     */
    private boolean hasButtons = false;

    public interface OnAnimatorEndListener {
        void onAnimatorEnd(Dialog dialog, boolean hasButtons);
    }

    public interface OnButtonListener {
        void onButtonClick(Dialog dialog, String action);
    }

    private OnAnimatorEndListener animatorEndListener;
    /**
     * Back presses and outside touches cannot close the dialog, so it closes only through dismiss,
     * the buttons or the auto-dismiss paths.
     */
    public ZenvelixBuyOrderInfoConfirmDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Plays the content view's per-line animators one after another; created anew on every
     * setOrderInfo call.
     */
    private AnimatorSet lineAnimator;
    /**
     * Sweeps the loading picture in from the left; only created when the bottom config asks for
     * loading.
     */
    private AnimatorSet loadingAnimator;

    private Animation rotateAnimation;

    /**
     * Passed to the content view when setOrderInfo builds it, so it must be set before that call
     * to take effect.
     */
    private float lineSpacing = 1.0f;

    @Override
    public void initView() {
        loadingIcon = (ImageView) findViewById(R.id.iv_zenvelix_buy_order_info_confirm_dialog_loading);
        animatorLayout = (RelativeLayout) findViewById(R.id.rl_zenvelix_buy_order_info_confirm_animator);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_order_confirm_bottom);
        titleView = (FBasicRichTextView) findViewById(R.id.tv_zenvelix_buy_order_info_confirm_dialog_title);
        contentLayout = (LinearLayout) findViewById(R.id.ll_zenvelix_buy_order_info_confirm_dialog);
        loadingTextView = (FBasicRichTextView) findViewById(R.id.tv_zenvelix_buy_order_info_confirm_loading_text);
        backgroundPic = (ZenvelixImageView) findViewById(R.id.iv_zenvelix_buy_order_info_confirm_bg_pic);
        loadingPic = (ZenvelixImageView) findViewById(R.id.iv_zenvelix_buy_order_info_confirm_loading_pic);
        adView = (ZenvelixBuyFlightAdView) findViewById(R.id.rl_zenvelix_buy_order_dialog_ad_view);

        cancelButton = (SuperTextView) findViewById(R.id.trip_btn_cancel);
        confirmButton = (SuperTextView) findViewById(R.id.trip_btn_confirm);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_zenvelix_buy_order_info_confirm_dialog;
    }

    /**
     * Closes the dialog and then cancels every animation that was started; cancelling an Animator
     * also delivers onAnimationEnd to its listeners, so the loading end listener still runs once.
     */
    @Override
    public void dismiss() {
        // Any exception from the base dismiss is logged and swallowed so the animation cleanup
        // below still runs.
        try {
            super.dismiss();
        } catch (Exception e) {
            UniApi.getLogger().e("dismiss", e);
        }
        if (lineAnimator != null) {
            lineAnimator.cancel();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    /**
     * 安全地关闭对话框
     */
    final void dismissSafely() {
        // Closes only while showing, so a dialog that was never shown is left alone, and in that
        // case its animations are not cancelled.
        if (this.isShowing()) {
            dismiss();
        }
    }

    /**
     * Package-visible so the static setupButtons can read it from inside the click handlers.
     */
    OnButtonListener buttonListener;

    /**
     * With false the dialog closes at once if showing; with true it closes at once when there is
     * no order info or no bottom config. With a bottom config and no buttons it closes only if the
     * relevant animator exists and is not started (isStarted turns false again after it ends).
     * When buttons are configured it closes nothing and leaves the choice to the buttons.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;

        // 如果设置为true，则检查是否需要自动关闭
        if (autoDismiss) {
            // 如果没有可见的按钮，可以自动关闭
            if (this.orderInfo == null || this.orderInfo.getBottom() == null) {
                // 没有配置bottom信息，直接关闭
                dismissSafely();
                return;
            }

            // 检查按钮是否可见
            if (this.orderInfo.getBottom().getShowLoading()) {
                // 有加载动画，当动画结束后再检查
                if (this.orderInfo.getBottom().getButtons() == null || this.orderInfo.getBottom().getButtons().isEmpty()) {
                    // 没有按钮，动画结束后自动关闭
                    if (loadingAnimator != null && !loadingAnimator.isStarted()) {
                        dismissSafely();
                    }
                }
            } else {
                // 没有加载动画，检查按钮
                if (this.orderInfo.getBottom().getButtons() == null || this.orderInfo.getBottom().getButtons().isEmpty()) {
                    // 没有按钮，动画结束后自动关闭
                    if (lineAnimator != null && !lineAnimator.isStarted()) {
                        dismissSafely();
                    }
                }
            }
        } else {
            // 如果设置为false，则立即关闭
            dismissSafely();
        }
    }

    /**
     * Any exception, such as a null argument failing at getTitle, is printed and swallowed, and
     * the rest of the setup is skipped; the field is already assigned by then, so showDialog would
     * still open the dialog.
     */
    public void setOrderInfo(ZenvelixOrderInfoCommonExtra orderInfo) {
        try {
            this.orderInfo = orderInfo;

            // 设置标题
            titleView.setDataList(orderInfo.getTitle());

            // 初始化动画
            this.lineAnimator = new AnimatorSet();
            // Filled by the content view's setOrderInfo; its size also decides the total animation
            // time below.
            ArrayList<Animator> animators = new ArrayList<>();

            // 设置订单信息视图
            contentLayout.removeAllViews();
            orderInfoView = new ZenvelixBuyOrderInfoConfirmView(getContext());
            orderInfoView.setLineSpacing(lineSpacing);
            orderInfoView.setOrderInfo(orderInfo, animators);
            contentLayout.addView(orderInfoView);

            // 配置逐行显示动画
            if(orderInfo.getAnimationType() != null && orderInfo.getAnimationType().equals("line")){
                // On an AnimatorSet this duration is applied to each child, so n line animators
                // played in sequence take n times 1000 ms.
                lineAnimator.setDuration(1000);
                lineAnimator.playSequentially(animators);
                lineAnimator.start();
            }

            // 计算总动画时长
            long totalAnimationTime = 0;
            // Only a positive whole number counts: "1500" gives 1500 ms, while "0", "-5" or an
            // empty string give 0, and a non-number such as "abc" falls back to 0 through the
            // catch.
            if (orderInfo.getLoadingMinTime() != null && !orderInfo.getLoadingMinTime().isEmpty() &&
                    !orderInfo.getLoadingMinTime().equals("0") &&
                    !orderInfo.getLoadingMinTime().contains("-")) {
                try {
                    totalAnimationTime = Long.parseLong(orderInfo.getLoadingMinTime());
                } catch (NumberFormatException e) {
                    totalAnimationTime = 0;
                }
            }

            // 有逐行动画时，以逐行动画的总时长为准
            if(!animators.isEmpty()){
                // Any animators added by the content view override the minimum time, even when the
                // type is not "line" and they were not played; three animators give 3000 ms
                // whatever loadingMinTime says.
                totalAnimationTime=animators.size()*1000L;
            }

            // 处理底部按钮和加载动画
            if (orderInfo.getBottom() != null) {
                // Three outcomes: loading sweep when showLoading is set, buttons after the total
                // time when buttons exist, otherwise a scheduled close; a missing bottom also
                // schedules the close.
                if (orderInfo.getBottom().getShowLoading()) {
                    // 显示加载动画
                    startLoadingAnimation(orderInfo, totalAnimationTime);
                } else {
                    // 不显示加载动画，检查是否需要显示按钮
                    if (orderInfo.getBottom().getButtons() != null && !orderInfo.getBottom().getButtons().isEmpty()) {
                        // 有按钮需要显示
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the thread whose Looper backed the new Handler, so
                                // setOrderInfo has to be called on a thread with a Looper,
                                // normally the main thread.
                                setupButtons(ZenvelixBuyOrderInfoConfirmDialog.this, orderInfo);
                            }
                        }, totalAnimationTime);
                    } else {
                        // 既没有按钮也没有加载动画，根据autoDismiss决定是否自动关闭
                        scheduleDismiss(totalAnimationTime);
                    }
                }
            } else {
                // 没有底部配置，根据autoDismiss决定是否自动关闭
                scheduleDismiss(totalAnimationTime);
            }

            // 处理广告视图
            JSONObject adBanner = orderInfo.getAdBannerInfo();
            // The ad view is shown and bound only when banner data exists, and hidden otherwise.
            if (adBanner != null) {
                adView.setVisibility(View.VISIBLE);
                adView.bindData(adBanner);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在指定延迟后根据autoDismiss决定是否自动关闭弹窗
     */
    private void scheduleDismiss(long delay) {
        // Notifies the end listener with hasButtons false after the delay, then closes only if
        // autoDismiss is true at that moment; with a delay of 0 it still runs on a later message,
        // not inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animatorEndListener != null) {
                    animatorEndListener.onAnimatorEnd(ZenvelixBuyOrderInfoConfirmDialog.this, false);
                }
                if (autoDismiss) {
                    dismiss();
                }
            }
        }, delay);
    }

    /**
     * Hides the buttons area and shows the loading area, sets the text, images and sweep, and on
     * sweep end decides between buttons, the end callback and auto-close.
     */
    private void startLoadingAnimation(ZenvelixOrderInfoCommonExtra orderInfo, long totalAnimationTime) {
        try {
            bottomLayout.setVisibility(View.GONE);
            animatorLayout.setVisibility(View.VISIBLE);
            // 设置加载文本
            if (orderInfo.getBottom().getTitle() != null) {
                // The text and rotating icon appear only when a loading title is configured;
                // otherwise both are hidden and no rotation starts.
                loadingTextView.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.VISIBLE);
                loadingTextView.setDataList(orderInfo.getBottom().getTitle());
                // 添加旋转动画
                rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zenvelix_buy_rotate);
                loadingIcon.startAnimation(rotateAnimation);
            } else {
                loadingTextView.setVisibility(View.GONE);
                loadingIcon.setVisibility(View.GONE);
            }

            // 设置背景图片
            if (orderInfo.getBottom().getBackgroundImage() != null) {
                backgroundPic.setImageUrl(orderInfo.getBottom().getBackgroundImage());
            }

            // 设置加载动画图片
            if (orderInfo.getBottom().getAnimationImage() != null) {
                loadingPic.setImageUrl(orderInfo.getBottom().getAnimationImage());
                // 设置初始位置（屏幕左侧外）
                loadingPic.setTranslationX(-UIUtils.getScreenWidth(context));
            }

            // 创建加载动画
            loadingAnimator = new AnimatorSet();
            // The sweep waits 200 ms and then runs for the total animation time; with a total of 0
            // it ends right after that delay.
            loadingAnimator.setStartDelay(200);
            loadingAnimator.setDuration(totalAnimationTime);

            // 创建从左到右移动的动画
            ObjectAnimator moveRight = ObjectAnimator.ofFloat(loadingPic,
                    View.TRANSLATION_X, -UIUtils.getScreenWidth(context), 0);

            // For a 1080 px screen the picture moves from -1080 to 0 on the X axis.
            loadingAnimator.play(moveRight);
            // The end listener is added right after start; it still fires because the start delay
            // and the duration keep the end from coming first.
            loadingAnimator.start();

            // 添加动画结束监听器
            loadingAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reads the bottom config again, so a bottom that was removed in the meantime
                    // is treated as having no finish title and no buttons.
                    super.onAnimationEnd(animation);

                    // 获取完成文案
                    if (orderInfo.getBottom() != null && orderInfo.getBottom().getLoadingFinishTitle() != null) {
                        // 获取完成文案显示时间
                        if (orderInfo.getBottom().getLoadingFinishTitleShowTime() != null &&
                                !orderInfo.getBottom().getLoadingFinishTitleShowTime().isEmpty()) {
                            try {
                                // "800" keeps the finish text on screen for 800 ms before the
                                // callback and close; a non-number gives 0.
                                loadingFinishDelay = Long.parseLong(orderInfo.getBottom().getLoadingFinishTitleShowTime());
                            } catch (NumberFormatException e) {
                                loadingFinishDelay = 0;
                            }
                        } else {
                            loadingFinishDelay = 0;
                        }

                        // Replaces the loading title with the finish title in the same text view.
                        loadingTextView.setDataList(orderInfo.getBottom().getLoadingFinishTitle());
                    } else {
                        loadingFinishDelay = 0;
                    }

                    // 检查是否需要显示按钮
                    if (orderInfo.getBottom() != null && orderInfo.getBottom().getButtons() != null && !orderInfo.getBottom().getButtons().isEmpty()) {
                        // Buttons are shown at once at sweep end, not after the finish delay.
                        hasButtons = true;
                        // 有按钮，设置按钮并显示
                        setupButtons(ZenvelixBuyOrderInfoConfirmDialog.this, orderInfo);
                    } else {
                        hasButtons = false;
                    }

                    // 调用动画结束监听器
                    if (animatorEndListener != null) {
                        // 使用Handler延迟调用动画结束监听器，确保loadingFinishDelay的时间已过
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads hasButtons when it runs, after loadingFinishDelay, so it
                                // reports the value set by this end listener.
                                animatorEndListener.onAnimatorEnd(ZenvelixBuyOrderInfoConfirmDialog.this, hasButtons);
                            }
                        }, loadingFinishDelay);
                    }

                    // 检查是否需要自动关闭弹窗
                    if (!hasButtons && autoDismiss) {
                        // 没有按钮，延迟后关闭弹窗
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Closes only when there are no buttons and autoDismiss was true
                                // when the sweep ended.
                                dismissSafely();
                            }
                        }, loadingFinishDelay);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static but in the same class, so it reaches the dialog's private views directly; the bottom
     * config and its button list must be non-null. One button uses only the left view, two buttons
     * use both, and any other count hides the bottom row.
     */
    static void setupButtons(ZenvelixBuyOrderInfoConfirmDialog dialog, ZenvelixOrderInfoCommonExtra orderInfo) {
        dialog.animatorLayout.setVisibility(View.GONE);
        dialog.bottomLayout.setVisibility(View.VISIBLE);
        // With one button the left view takes a 15 dp right margin and the right view is hidden,
        // so only the first button's text, color and action are used.
        if (orderInfo.getBottom().getButtons().size() == 1) {
            dialog.cancelButton.setText(orderInfo.getBottom().getButtons().get(0).getText());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialog.cancelButton.getLayoutParams();
            params.rightMargin = UIUtils.dip2px(dialog.getContext(), 15);
            dialog.cancelButton.setLayoutParams(params);
            String bgColor1 = orderInfo.getBottom().getButtons().get(0).getBackgroundColor();
            // Color strings go through Color.parseColor, which accepts forms such as "#RRGGBB"; a
            // null or empty color falls back to white here.
            dialog.cancelButton.setSolid(Color.parseColor(bgColor1 != null && !bgColor1.isEmpty()? bgColor1 :"#ffffff"));
            dialog.confirmButton.setVisibility(View.GONE);
        } else if (orderInfo.getBottom().getButtons().size() == 2) {
            dialog.cancelButton.setText(orderInfo.getBottom().getButtons().get(0).getText());
            String bgColor1 = orderInfo.getBottom().getButtons().get(0).getBackgroundColor();
            dialog.cancelButton.setSolid(Color.parseColor(bgColor1 != null && !bgColor1.isEmpty()? bgColor1 :"#ffffff"));
            dialog.confirmButton.setText(orderInfo.getBottom().getButtons().get(1).getText());
            String bgColor2 = orderInfo.getBottom().getButtons().get(1).getBackgroundColor();
            // The second button falls back to "#FFEB64" when its color is null or empty.
            dialog.confirmButton.setSolid(Color.parseColor(bgColor2 != null && !bgColor2.isEmpty()? bgColor2 :"#FFEB64"));
        } else {
            // With zero or more than two buttons the bottom row is hidden, but the click handlers
            // below are still set.
            dialog.bottomLayout.setVisibility(View.GONE);
        }

        dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.buttonListener != null) {
                    // The left view always reports the first button's action and then closes the
                    // dialog, whether or not a listener is set.
                    dialog.buttonListener.onButtonClick(dialog, orderInfo.getBottom().getButtons().get(0).getAction());
                }
                dialog.dismissSafely();
            }
        });
        dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.buttonListener != null) {
                    // The right view reports the second button's action, so it is only reachable
                    // when it is visible, which is the two-button case.
                    dialog.buttonListener.onButtonClick(dialog, orderInfo.getBottom().getButtons().get(1).getAction());
                }
                dialog.dismissSafely();
            }
        });
    }

    /**
     * Must be called before setOrderInfo, because the value is only read when the content view is
     * built.
     */
    public void setLineSpacing2(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setOnAnimatorEndListener(OnAnimatorEndListener listener) {
        this.animatorEndListener = listener;
    }

    public void setOnButtonListener(OnButtonListener listener) {
        this.buttonListener = listener;
    }

    public void showDialog() {
        // Resets autoDismiss, so pending scheduled closes will not close the dialog unless
        // setAutoDismiss(true) is called after this.
        autoDismiss = false;
        // Opens only once order info has been set and the dialog is not already showing; repeated
        // calls are ignored.
        if(!isShowing() && this.orderInfo != null) {
            super.show();
        }
    }
}
