/*
 * Implements a card that slides 500 px upward over 300 ms and then becomes GONE. This happens
 * either after a delay passed to autoHide or when the user drags it up and releases past a
 * threshold. Touch handling lives in onInterceptTouchEvent, which moves the card with the finger
 * but returns the superclass's answer, so children still receive the gesture. Exposure, tap and
 * pan events go to the hotel track util along with trackMap.
 */
package com.taobao.trip.fliggybuy.buynew.biz.hotel.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.hotel.ZenvelixBuyNewHotelTrackUtil;

public class  ShadowAutoHideLayout extends CardView {
    private static transient ISurgeon $surgeonFlag;

    public ShadowAutoHideLayout(Context context) {
        super(context);
    }

    public ShadowAutoHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowAutoHideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Becomes true once the finger has moved more than 20 px up. On ACTION_UP it separates a pan
     * from a plain tap.
     */
    private boolean dragging = false;
    /**
     * Stops the timer and the swipe from both starting a hide animation. It is never reset, so a
     * hidden card is not hidden again.
     */
    private boolean hiding = false;
    private float touchStartY;
    /**
     * Holds getY() from ACTION_DOWN, an absolute position rather than a translation. A short drag
     * or a cancel uses it to restore the card.
     */
    private float originalTranslationY;

    /**
     * Exposure is tracked at once. The hide runs after timemills on the main looper and does
     * nothing if a swipe already started hiding.
     */
    public void autoHide(long timemills){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, timemills});
            return;
        }
        ZenvelixBuyNewHotelTrackUtil.Hotel.trackRightExposure(trackMap);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                if(!hiding){
                    hiding = true;
                    // The animation starts from translation 0, whatever offset a drag in progress
                    // has applied.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ShadowAutoHideLayout.this,"translationY",0,-500);
                    animator.setDuration(300);
                    animator.addListener(new AnimatorListenerAdapter() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                return;
                            }
                            setVisibility(View.GONE);
                        }
                    });
                    animator.start();
                }
            }
        }, timemills);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, event})).booleanValue();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event})).booleanValue();
        }
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, event});
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                originalTranslationY = getY();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Upward movement is negative. For example, going down at raw y 800 and up at
                    // 700 gives -100, which is below -50 and hides the card, while -30 snaps it
                    // back.
                    float deltaY = event.getRawY() - touchStartY;
                    if (deltaY < -50) {
                        if (!hiding) {
                            hiding = true;
                            // The animation continues from the current drag offset, so a -100 drag
                            // carries on to -500 without a jump.
                            ObjectAnimator animator = ObjectAnimator.ofFloat(ShadowAutoHideLayout.this, "translationY", deltaY, -500);
                            animator.setDuration(300);
                            animator.addListener(new AnimatorListenerAdapter() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, animation});
                                        return;
                                    }
                                    setVisibility(View.GONE);
                                }
                            });
                            animator.start();
                        }
                    } else {
                        setY(originalTranslationY);
                    }
                    dragging = false;
                    // Any finished drag is tracked as a pan, whether the card hid or snapped back.
                    // An UP with no drag counts as a tap.
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackRightPanClick(this, trackMap);
                } else {
                    ZenvelixBuyNewHotelTrackUtil.Hotel.trackRightClick(this, trackMap);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took over the gesture: put the card back and end the drag untracked.
                setY(originalTranslationY);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only upward movement moves the card. A downward move leaves it where it is.
                float deltaY = event.getRawY() - touchStartY;
                if (deltaY < 0) {
                    setY(originalTranslationY + deltaY);
                }
                if (deltaY < -20) {
                    dragging = true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{this, event})).booleanValue();
        }
        return super.onTouchEvent(event);
    }
    /**
     * May stay null if setTrackMap is never called. Each track call receives whatever it holds.
     */
    private JSONObject trackMap;

    public void setTrackMap(JSONObject map){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, map});
            return;
        }
        // A null map is ignored, so the previous map stays in use.
        if(map==null){
            return;
        }
        trackMap = map;
    }
}
