/*
 * Shows a countdown to a target instant as hours, minutes, seconds and tenths of a second, redrawn
 * by a main-thread HandlerTimer every 100 ms. Callers set the target with setFutureTime and may
 * anchor the clock with setCurrentTime. Calling getTimer creates the timer, and each tick calls
 * updateCountDownViewTime while the view is attached. getLastTime supplies the remaining
 * milliseconds from either the wall clock or the elapsed-realtime clock plus an offset. Attach,
 * detach, window visibility and screen-off or user-present broadcasts start and stop the timer,
 * and an optional weakly held parent is hidden once the countdown has passed.
 */
package com.taobao.alimama.component.view.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.alimama.component.view.util.HandlerTimer;

import java.lang.ref.WeakReference;

import app.util.IntentFilterFactory;
import app.util.TextViewSetter;

public class CountDownTimerView extends FrameLayout {
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView msView;
    private TextView colonFirstView;
    private TextView colonSecondView;
    private TextView colonThirdView;
    private View containerView;
    /**
     * Created lazily by getTimer; while it is null, the lifecycle and broadcast handlers never
     * start ticking.
     */
    private HandlerTimer timer;
    private String timeUnit;
    /**
     * 结束时间，运行中计算到这一时刻的时间差
     */
    private long futureTime;

    /**
     * When true, remaining time is measured against System.currentTimeMillis; setCurrentTime turns
     * this off so elapsed realtime plus timeOffset is used instead.
     */
    private boolean wallClockMode = true;
    /**
     * Difference between the caller-supplied current time and elapsedRealtime at the moment
     * setCurrentTime ran.
     */
    private long timeOffset = 0;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; the timer task skips redrawing
     * while it is false.
     */
    private boolean attached;
    /**
     * 用来隐藏外层View
     */
    private WeakReference<View> parentView;

    public CountDownTimerView(Context context) {
        super(context);
        initViews();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * It represents a view as
     * <br>
     * "00:01:43.3"
     */
    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Hides the parent only if it is still referenced, visible and the remaining time is negative,
     * which includes an unset target because getLastTime then returns -1.
     */
    private void hideParentIfFinished() {
        // 倒计时结束，隐藏外层View
        if (parentView != null && parentView.get() != null && parentView.get().getVisibility() == VISIBLE && getLastTime() < 0) {
            parentView.get().setVisibility(GONE);
        }
    }

    /**
     * Inflates the layout into this view itself and caches its children; every later method
     * assumes these ids exist in that layout.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.count_down_timer_view, this);
        hourView = (TextView) view.findViewById(R.id.tv_hours);
        minuteView = (TextView) view.findViewById(R.id.tv_minutes);
        secondView = (TextView) view.findViewById(R.id.tv_seconds);
        msView = (TextView) view.findViewById(R.id.tv_ms);
        colonFirstView = (TextView) view.findViewById(R.id.tv_colon1);
        colonSecondView = (TextView) view.findViewById(R.id.tv_colon2);
        colonThirdView = (TextView) view.findViewById(R.id.tv_colon3);
        containerView = view.findViewById(R.id.count_down_timer_view_container);
    }

    public TextView getColonFirst() {
        return colonFirstView;
    }

    public TextView getColonSecond() {
        return colonSecondView;
    }

    public TextView getColonThird() {
        return colonThirdView;
    }

    public TextView getHour() {
        return hourView;
    }

    /**
     * Returns -1 when no positive target is set, otherwise target minus now; e.g. futureTime 10000
     * and now 7500 gives 2500 ms, and a past target gives a negative value that callers treat as
     * finished.
     */
    public long getLastTime() {
        if (futureTime <= 0) {
            return -1;
        }
        long currentTime;
        if (wallClockMode) {
            currentTime = System.currentTimeMillis();
        } else {
            // elapsedRealtime does not jump when the device clock is changed, so adding the offset
            // keeps the caller's time base steady.
            currentTime = SystemClock.elapsedRealtime() + timeOffset;
        }
        return futureTime - currentTime;
    }

    public TextView getMS() {
        return msView;
    }

    public TextView getMinute() {
        return minuteView;
    }

    public TextView getSecond() {
        return secondView;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

    public HandlerTimer getTimer() {
        if (timer == null) {
            // Ticks every 100 ms, matching the tenths digit shown in msView.
            timer = new HandlerTimer(100L, new Runnable() {
                @Override
                public void run() {
                    if (attached) {
                        updateCountDownViewTime();
                    }
                }
            });
        }
        return timer;
    }

    public void hideCountDown() {
        containerView.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before attached is set so a countdown that ran out while detached hides the parent
        // at once.
        hideParentIfFinished();
        attached = true;
        // Resumes only if getTimer has already created the timer and a target is set.
        if (timer != null && futureTime > 0) {
            timer.start();
        }
        IntentFilter intentFilter = IntentFilterFactory.createIntentFilter(Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT);
        // Registered on every attach and removed on detach, so the receiver only reacts while the
        // view is in a window.
        getContext().registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideParentIfFinished();
        attached = false;
        if (timer != null) {
            timer.stop();
        }
        // unregisterReceiver throws if the receiver is not registered; the failure is only logged.
        try {
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            Log.e("CountDownTimerView", "unregister receiver error=" + e);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == GONE) {
            hideParentIfFinished();
        }
        if (timer == null) {
            return;
        }
        // Any visibility other than VISIBLE, or no target, stops ticking.
        if (visibility == VISIBLE && futureTime > 0) {
            timer.start();
        } else {
            timer.stop();
        }
    }

    public void setCurrentTime(long currentTime) {
        // e.g. a supplied time of 1000000 with elapsedRealtime 50000 gives an offset of 950000, so
        // getLastTime later takes now as elapsedRealtime + 950000.
        wallClockMode = false;
        timeOffset = currentTime - SystemClock.elapsedRealtime();
    }

    public void setFutureTime(long futureTime) {
        this.futureTime = futureTime;
    }

    public void setParentView(View parentView) {
        // Held weakly so this view does not keep the parent alive.
        this.parentView = new WeakReference<>(parentView);
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void showCountDown() {
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without drawing when the remaining time is negative, so the last digits drawn stay
     * on screen after expiry.
     */
    public void updateCountDownViewTime() {
        if (containerView == null) {
            return;
        }
        long lastTime = getLastTime();
        if (lastTime < 0) {
            return;
        }

        long hour = 0L;
        long minute = 0L;
        long second = 0L;
        long ms = 0L;

        // Example: 3723456 ms gives hour 1, minute 2 from 123456 / 60000, second 3, and ms 4 from
        // the leftover 456 / 100. At exactly zero every field stays 0 and 00:00:00.0 is drawn.
        if (lastTime > 0) {
            hour = lastTime / (60 * 60 * 1000);
            minute = (lastTime - hour * (60 * 60 * 1000)) / (60 * 1000);
            second = (lastTime - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / (1000);
            ms = (lastTime - hour * (60 * 60 * 1000) - minute * (60 * 1000) - second * (1000)) / 100;

        }

        // Each field is split into tens and units for TextViewSetter, and only the tenths digit
        // goes to msView; two hour digits hold at most 99.
        if (hour <= 99 && minute <= 60 && second <= 60 ) {
            int hourTenth = (int) (hour / 10);
            int hourDigit = (int) (hour % 10);
            int minuteTenth = (int) (minute / 10);
            int minuteDigit = (int) (minute % 10);
            int secondTenth = (int) (second / 10);
            int secondDigit = (int) (second % 10);
            int msDigit = (int) (ms % 10);

            TextViewSetter.setTextCombined(hourTenth, "", hourDigit, hourView);
            TextViewSetter.setTextCombined(minuteTenth, "", minuteDigit, minuteView);
            TextViewSetter.setTextCombined(secondTenth, "", secondDigit, secondView);
            msView.setText(msDigit + "");
            containerView.setVisibility(View.VISIBLE);
        } else if (hour > 99) {
            hourView.setText("99");
            minuteView.setText("59");
            secondView.setText("59");
            msView.setText("9");
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stops ticking on screen-off; on unlock it resumes only when the view is actually shown on
     * screen and a target is set.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timer == null) return;
            final String action = intent.getAction();

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                timer.stop();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (CountDownTimerView.this.isShown() && futureTime > 0) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        }
    };
}
