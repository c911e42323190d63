/*
 * Slides a notification-permission banner into the bottom of an activity's decor view and
 * dismisses it after ten seconds or on tap. Either constructor stores the activity and business
 * type and calls showNotifyLayer, which sends Notify_Guide, attaches the banner once and posts
 * mHideRunnable on mHandler. Cancel animates it away through showDown. Open hides it at once,
 * saves a pending flag and the type for NotifyAppLaunchedReceiver to report later, and opens the
 * notification settings page. showUp plays the reverse animation to bring a hidden banner back.
 */
package com.taobao.trip.commonbusiness.ui.notify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import app.util.StringBuilderFactory2;

public class NotifyLayer {

    View mView;
    Activity mContext;
    String mBizType;
    /**
     * Created on the constructing thread, which must have a Looper; the hide runnable is posted
     * and removed through this handler.
     */
    Handler mHandler = new Handler();
    private int HIDE_DELAY = 10 * 1000;
    private TextView mNotifyTv1,mNotifyTv2, mNotifyCancel, mNotifyOpen;

    public NotifyLayer(){

    }

    public NotifyLayer(Activity context, String bizType){
        mContext = context;
        mBizType = bizType;
        showNotifyLayer(context, null, null);
    }

    public NotifyLayer(Activity context, String title, String subTitle, String bizType){
        mContext = context;
        mBizType = bizType;
        showNotifyLayer(context, title, subTitle);
    }

    private void showNotifyLayer(Activity context, String title, String subTitle){
        if (!TextUtils.isEmpty(mBizType)){
            UniApi.getTracker().trackCommitEvent("Notify_Guide", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
        }else {
            UniApi.getTracker().trackCommitEvent("Notify_Guide", null, null);
        }

        // The layer is looked up by id so a second NotifyLayer on the same activity reuses the
        // attached view; in that case text, view fields and listeners are not set up again, but
        // the hide timer is still posted.
        ViewGroup contentView = (ViewGroup) context.getWindow().getDecorView();
        mView = contentView.findViewById(R.id.notify_layer_layout);
        if (mView == null) {
            // Inflating with the parent but attachToRoot false yields layout params of the decor
            // view's type, which the branches below adjust before addView.
            mView = context.getLayoutInflater().inflate(R.layout.notify_layer, contentView, false);
            //处理全面屏手机底部导航条对弹窗的影响
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
            }
            // If the params are not MarginLayoutParams the cast throws, the trace is printed and
            // the banner keeps its layout margin.
            try {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = NotifyPermissionUtils.getNavigationBarHeight(context);
            }catch (Exception e){
                e.printStackTrace();
            }

            // initView must run before setBottomText and addListener, which use the TextView
            // fields it fills.
            contentView.addView(mView);
            initView();
            setBottomText(title,subTitle);
            addListener();
        }
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }

    /**
     * init 控件
     */
    private void initView(){
        mNotifyTv1 = (TextView)mView.findViewById(R.id.notify_tv1);
        mNotifyTv2 = (TextView)mView.findViewById(R.id.notify_tv2);
        mNotifyCancel = (TextView)mView.findViewById(R.id.notify_cancel);
        mNotifyOpen = (TextView)mView.findViewById(R.id.notify_open);
    }

    /**
     * set 文案
     */
    private void setBottomText(String title, String subTitle){
        // An empty title keeps the layout text; the second line becomes visible only when a
        // subtitle is given.
        if (!TextUtils.isEmpty(title)){
            mNotifyTv1.setText(title);
        }
        if (!TextUtils.isEmpty(subTitle)){
            mNotifyTv2.setText(subTitle);
            mNotifyTv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加监听事件
     *
     */
    private void addListener() {
        mNotifyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mBizType)){
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Cancel", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                }else {
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Cancel", null, null);
                }

                showDown();
            }
        });

        mNotifyOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hidden right away with GONE, so the pending hide runnable later finds it not
                // visible and does not animate.
                mView.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(mBizType)){
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Open", null, TrackConvertUtils.queryToEncodedMap(StringBuilderFactory2.newBuilder("bizType=").append(mBizType).toString()));
                }else {
                    UniApi.getTracker().trackCommitEvent("Notify_Setting_Open", null, null);
                }

                SharedPreferences sharedPreferences = mContext.getSharedPreferences("notify", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit puts the flag in storage before the settings page takes over;
                // NotifyAppLaunchedReceiver reads and clears it.
                editor.putBoolean(NotifyPermissionUtils.NOTIFY_SIGN, true);
                editor.putString(NotifyPermissionUtils.NOTIFY_TYPE, mBizType);
                editor.commit();

                NotifyPermissionUtils.startNotificationSettingPage(mContext);
            }
        });
    }

    /**
     * Field initializers run before either constructor body, so this exists when showNotifyLayer
     * posts it.
     */
    final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the animation when the activity is finishing or none was given.
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            if (mView != null && mView.getVisibility() == View.VISIBLE) {
                showDown();
            }
        }
    };

    private void showDown(){
        // Moves down 300 px while fading from 1 to 0 over 3000 ms; play().with() runs both
        // together.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mView, "translationY",
                new float[] { 0.0F, 300.0F });
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mView, "alpha",
                new float[] { 1F, 0F });
        // 创建动画实例
        AnimatorSet animatorSet = new AnimatorSet();
        // play - 第一个参数是主体动画，后面接的都是要关联的动画
        animatorSet.play(objectAnimator).with(animatorAlpha);
        // 表示动画执行的时间
        animatorSet.setDuration(3000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // GONE at the end leaves the view at translation 300 and alpha 0, the start values
                // showUp animates from.
                mView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Removing the timer when a dismiss animation starts stops a cancel tap from being
                // followed by a second showDown.
                mHandler.removeCallbacks(mHideRunnable);
            }
        });
        animatorSet.start();
    }

    /**
     * Reverse of showDown in 1500 ms: up from 300 px to 0 and alpha 0 to 1; it does not repost the
     * hide timer.
     */
    public void showUp(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mView, "translationY",
                new float[] { 300F , 0.0F });
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mView, "alpha",
                new float[] { 0F, 1F });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(animatorAlpha);
        animatorSet.setDuration(1500);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible on start because showDown and the open button leave the view GONE;
                // it appears at alpha 0 and fades in.
                mView.setVisibility(View.VISIBLE);
            }
        });
        // Started after the listener is added: start() tells onAnimationStart at once.
        animatorSet.start();
    }
}
