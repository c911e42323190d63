/*
 * Static helpers for a bottom half-screen panel. halfScreenAnim slides a panel in or out while
 * fading a dimming overlay, and getScreenWidth caches the display width. halfScreenAnim hides the
 * soft keyboard first. On show it installs a touch listener on the overlay that calls
 * halfScreenAnim again with isIn false, so tapping the dimmed area closes the panel; on hide it
 * removes that listener. Each method first checks the static ISurgeon hook and, when the hook
 * handles the index, forwards its arguments instead of running the local body.
 */
package com.taobao.trip.commonui.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

/**
 * 动画工具类
 */
public class AnimUtils {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Zero means not yet measured; once filled, later calls return this value even if the display
     * size changes, for example after rotation.
     */
    private static int screenWidthCache = 0;// 当前app屏幕宽度

    public static final int sAnimDuration = 500;// 动画时长

    /**
     * 取得app的屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Integer) surgeon.surgeon$dispatch("1", new Object[]{context});
        }
        // Measured once from the default display's metrics; context must be non-null because it
        // supplies the WindowManager.
        if (screenWidthCache == 0) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics dms = new DisplayMetrics();
            display.getMetrics(dms);
            screenWidthCache = dms.widthPixels;
        }
        return screenWidthCache;
    }

    /**
     * 半屏弹入/收起动画
     *
     * @param isIn        是否弹入
     * @param mAct        Activity
     * @param front       前景View
     * @param back        弹入/收起的View
     * @param mAlphaView  控制透明度的View
     */
    public static void halfScreenAnim(final Context context, boolean isIn, final Activity mAct, final View front, final View back,
                                      final View mAlphaView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{context, isIn, mAct, front, back, mAlphaView});
            return;
        }
        // 取消输入法
        AnimUtils.hideKeyboard(mAct);

        // The keyboard is hidden before this check, so even a call with missing views dismisses
        // input.
        if (back == null || mAlphaView == null) {
            return;
        }

        if (isIn) {
            // 点击遮罩区域，收起
            mAlphaView.setOnTouchListener(new View.OnTouchListener() {
                // The anonymous listener has its own hook field, separate from the outer class's.
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ISurgeon touchSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(touchSurgeon, "1")) {
                        return (Boolean) touchSurgeon.surgeon$dispatch("1", new Object[]{this, v, event});
                    }
                    // Re-entering with isIn false runs the close branch, which also clears this
                    // listener.
                    halfScreenAnim(context, false, mAct, front, back, mAlphaView);
                    // Returning true consumes the touch so it does not reach views beneath the
                    // overlay.
                    return true;
                }
            });

            // ARGB black with alpha 0xBB (187 of 255, about 73 percent opaque) dims the content
            // behind the panel.
            mAlphaView.setBackgroundColor(0xBB000000);

            // The show and hide animation blocks are separately hookable steps with indexes "3"
            // and "4"; when the hook takes one, the listener and overlay colour set above still
            // apply.
            ISurgeon animSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(animSurgeon, "3")) {
                animSurgeon.surgeon$dispatch("3", new Object[]{context, front, back, mAlphaView});
            } else {
                // 弹入动画
                front.clearAnimation();
                back.clearAnimation();
                mAlphaView.clearAnimation();

                back.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_in_down));

                Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
                // setFillAfter keeps the overlay at its final faded-in alpha after the animation
                // ends instead of snapping back.
                alphaAnim.setFillAfter(true);
                mAlphaView.startAnimation(alphaAnim);

                front.setVisibility(View.VISIBLE);

                back.setVisibility(View.VISIBLE);

                mAlphaView.setVisibility(View.VISIBLE);
            }

        } else {
            // 收起事件
            mAlphaView.setOnTouchListener(null);

            ISurgeon animSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(animSurgeon, "4")) {
                animSurgeon.surgeon$dispatch("4", new Object[]{context, front, back, mAlphaView});
            } else {
                // 收起动画
                front.clearAnimation();
                back.clearAnimation();
                mAlphaView.clearAnimation();

                back.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_out_down));

                mAlphaView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_out));

                // front stays visible, while the panel and overlay are marked GONE right after
                // their exit animations start.
                front.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                mAlphaView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{activity});
            return;
        }
        if (activity == null) {
            return;
        }
        try {
            View view = activity.getWindow().getCurrentFocus();
            if (view != null) {
                InputMethodManager inputMethodManager = ((InputMethodManager) activity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE));
                // 隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
        }
    }
}
