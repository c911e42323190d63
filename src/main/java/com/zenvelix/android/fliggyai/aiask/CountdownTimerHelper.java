/*
 * Runs a 60-second countdown for a recording, ticking once a second. Exactly at 10 seconds left it
 * fires the warning callback. Below 10 it writes the remaining seconds into the text view, and
 * when time runs out it fires the finished callback.
 */
package com.zenvelix.android.fliggyai.aiask;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountdownTimerHelper {

    private TextView countdownTextView;
    private CountDownTimer countDownTimer;
    private CountdownListener countdownListener;

    public CountdownTimerHelper(TextView countdownTextView) {
        this.countdownTextView = countdownTextView;
    }

    /**
     * A running timer is cancelled first, so only one timer drives the callbacks.
     */
    public void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 10,400 ms gives 10 and fires the warning, while
                // 9,400 ms gives 9 and shows "9″". Ticks from 11 to 59 seconds do nothing.
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                if (secondsRemaining < 10) {
                    // 更新文本显示
                    if (countdownTextView != null) {
                        countdownTextView.setText(secondsRemaining + "″ 后停止录音");
                    }
                } else if (secondsRemaining == 10) {
                    // 触发秒警告回调
                    if (countdownListener != null) {
                        countdownListener.onCountdownWaring();
                    }
                }
            }

            // Fires only when the timer runs out; a cancelled CountDownTimer does not call
            // onFinish.
            public void onFinish() {
                // 计时结束回调
                if (countdownListener != null) {
                    countdownListener.onCountdownFinished();
                }
            }
        }.start();
    }

    /**
     * After this call neither callback fires until startCountdown runs again.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The listener is read on each tick, so it can be set before or after starting.
     */
    public void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public interface CountdownListener {
        void onCountdownWaring();
        void onCountdownFinished();
    }
}
