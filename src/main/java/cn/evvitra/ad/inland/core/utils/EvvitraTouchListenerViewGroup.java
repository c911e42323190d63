/*
 * A frame layout that wraps an ad view and marks the attached ad config as touched when a gesture
 * starts. Touch dispatch to its children is left unchanged.
 */
package cn.evvitra.ad.inland.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

/**
 * 广告的父类视图
 */
public class EvvitraTouchListenerViewGroup extends FrameLayout {

    public EvvitraTouchListenerViewGroup(Context context) {
        super(context);
    }

    public EvvitraTouchListenerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EvvitraTouchListenerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EvvitraTouchListenerViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for events routed toward the children, and only ACTION_DOWN sets the flag.
        // Returning the superclass result means this check never makes the group take the gesture.
        // Exceptions are swallowed so touch handling goes on.
        try {
            if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
                //action_down 置为点击
                EvvitraAdapterADConfig adConfig = this.adConfig;
                if (adConfig != null) {
                    adConfig.setOnTouch(true);
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("-----onInterceptTouchEvent -isOnTouch ------------");
                    }
                }
            }
        } catch (Throwable e) {
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Null until setEvvitraAdapterADConfig is called. While it is null, touches are not recorded.
     */
    private EvvitraAdapterADConfig adConfig;

    public void setEvvitraAdapterADConfig(EvvitraAdapterADConfig adConfig) {
        this.adConfig = adConfig;
    }
}
