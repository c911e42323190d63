/*
 * Shows a seat-occupying progress bar made of a non-draggable seek bar and an OccupyProgressHeader
 * avatar, with the bar kept five units behind the avatar. Both children come from a layout
 * inflated in onFinishInflate, so the setters rely on that step having run. The animated
 * setProgress starts a CountDownTimer whose ticks raise the avatar one unit at a time. Its
 * onFinish snaps both views to the target, and at 100 it runs the caller's action after 1.5
 * seconds. onDestroy cancels the timer and zeroes both views.
 */
package com.taobao.trip.commonbusiness.train.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;

public class OccupyProgressView extends RelativeLayout {


    public interface AnimFinishAction {
        void animAction();
    }

    private OccupyProgressHeader occupyHeadView;
    private SeekBarNoAllowDragView seekBar;
    private AnimCountDownTimer animCountDownTimer;
    /**
     * Last target passed to the three-argument setProgress; only that method updates it, so the
     * one-argument setter does not change the base of the next difference.
     */
    private int progresss;
    /**
     * When true, ticks stop advancing once the avatar reaches 59.
     */
    private boolean isLink;

    public OccupyProgressView(Context context) {
        super(context);
    }

    public OccupyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OccupyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getProgress() {
        return progresss;
    }

    public void onDestroy() {
        if (null != animCountDownTimer) {
            animCountDownTimer.cancel();
            animCountDownTimer = null;
        }
        occupyHeadView.reset();
        seekBar.setProgress(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.occupy_progress_view, this);
        occupyHeadView = findViewById(R.id.occupy_head);
        seekBar = findViewById(R.id.occupy_seekbar);
    }

    public void setProgress(int progress) {
        // The seek bar is held five units behind the avatar, so 50 here gives a bar at 45.
        seekBar.setProgress(progress - 5);
        occupyHeadView.setProgress(progress);
    }

    public void setProgress(int progress, boolean isLink, AnimFinishAction animFinishAction) {
        // The difference is measured from the previous animated target, not from what the avatar
        // currently shows.
        int dif = progress - progresss;
        this.progresss = progress;
        this.isLink = isLink;
        // The earlier timer is cancelled so two timers never advance the same views at once.
        if (null != animCountDownTimer) {
            animCountDownTimer.cancel();
        }
        if (dif > 0) {
            int p = 0;
            // Large jumps run at 5 ms per unit and small ones at 10 ms per unit; 0 to 100 takes
            // about 500 ms, and 0 to 30 takes about 300 ms.
            if (dif > 40) {
                p = 5;
                animCountDownTimer = new AnimCountDownTimer(dif * p, 5);
            } else {
                p = 10;
                animCountDownTimer = new AnimCountDownTimer(dif * p, 10);
            }
            animCountDownTimer.setProgress(progress);
            animCountDownTimer.setAction(animFinishAction);
            animCountDownTimer.start();
        } else {
            seekBar.setProgress(progress - 5);
            occupyHeadView.setProgress(progress);
        }
    }

    public class AnimCountDownTimer extends CountDownTimer {
        AnimFinishAction action;
        /**
         * Target value that onFinish snaps the views to.
         */
        float progress;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        AnimCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        void setProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void onFinish() {
            // Only an exact target of 100 pins the avatar at 100 and the bar at 95 and schedules
            // the finish action.
            if (progress == (float) 100) {
                occupyHeadView.setProgress(100);
                seekBar.setProgress(95);
                // A Handler built with no arguments posts to the looper of the thread running
                // onFinish.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != action) {
                            action.animAction();
                        }
                    }
                }, 1500);
            } else {
                occupyHeadView.setProgress((int) progress);
                seekBar.setProgress((int) progress - 5);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            double temp;
            // Each tick steps from the avatar's displayed value, so any gap left by delayed ticks
            // is closed only by onFinish.
            temp = occupyHeadView.getProgress() + 1;
            if (isLink) {
                // In link mode the avatar halts at 59: at that value the next step would be 60, so
                // the tick returns unchanged until onFinish moves it.
                if (temp >= 60) {
                    return;
                }
            } else {
                // Outside link mode the value is capped at 100.
                if (temp >= 100) {
                    temp = 100;
                }
            }
            seekBar.setProgress((int) temp - 5);
            occupyHeadView.setProgress((int) temp);

        }

        public void setAction(AnimFinishAction action) {
            this.action = action;
        }
    }
}
