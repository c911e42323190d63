/*
 * Shows a countdown tip on a reward landing page and reports the reward task as done when the
 * countdown runs out. onBind reads the starting seconds from config and shows the tip row. If the
 * template's reward verification already ran, it shows the completed text at once; otherwise it
 * renders mm:ss and posts countdownTask for one second later. The task reposts itself each second,
 * and a lifecycle listener registered in onBind sets a shared paused flag that stalls counting.
 * onCreate must run before onBind to look up the views, and onUnbind unregisters the listener and
 * cancels any pending tick.
 */
package com.kwad.components.core.page.webbar;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.rewardtask.RewardTaskComponent;
import com.kwad.sdk.components.ComponentManager;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.lifecycle.ActivityListener;
import com.kwad.sdk.core.lifecycle.ActivityListenerAdapter;
import com.kwad.sdk.core.lifecycle.ActivityTracker;
import com.kwad.sdk.utils.ViewAnimationUtils;

import app.util.IntToString;
import app.util.StringConcat;

public final class RewardTipPresenter extends WebPagePresenter {
    /**
     * Written by the lifecycle listener and read by countdownTask; while true the task keeps
     * polling every 500 ms but does not count down.
     */
    private boolean paused = false;
    private TextView openDescView;
    private TextView minuteView;
    private TextView colonView;
    private TextView secondView;
    /**
     * Seconds left, set in onBind from config; each tick displays it first and then decrements it,
     * so it ends at -1 after completion.
     */
    private int remainSeconds;

    private LinearLayout openTipLayout;
    /**
     * Each tick either shows the value and reposts itself, or, once the value is zero or less,
     * shows the completed text, hides the digits and notifies the reward task component without
     * reposting, which ends the loop. Example starting at 3: onBind and the first tick both show
     * 00:03, the next ticks show 00:02 and 00:01, and the fourth tick completes.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public final void run() {
            // While the activity is paused, check again shortly without counting down
            if (RewardTipPresenter.this.paused) {
                ViewAnimationUtils.postOnUiThreadDelayed(this, 500L);
                return;
            }
            if (remainSeconds <= 0) {
                openDescView.setText("任务已完成");
                minuteView.setVisibility(View.GONE);
                colonView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);

                // Completion is reported only when a component is returned; otherwise only the
                // text changes.
                RewardTaskComponent rewardTaskComponent = ComponentManager.get(RewardTaskComponent.class);
                if (rewardTaskComponent != null) {
                    rewardTaskComponent.notifyTaskCompleted();
                }
            } else {
                updateCountdownText();
                ViewAnimationUtils.postOnUiThreadDelayed(this, 1000L);
            }
            // Runs on every unpaused tick, including the completing one.
            remainSeconds --;
        }
    };
    /**
     * Both callback pairs set the same flag, so the flag stays in step whichever pair the tracker
     * calls.
     */
    private final ActivityListener lifecycleListener = new ActivityListenerAdapter() {
        @Override
        public final void onPaused(Object obj) {
            RewardTipPresenter.this.paused = true;
        }

        @Override
        public final void onResumed(Object obj) {
            RewardTipPresenter.this.paused = false;
        }

        @Override
        public final void handlePaused(Activity activity) {
            RewardTipPresenter.this.paused = true;
        }

        @Override
        public final void handleResumed(Activity activity) {
            RewardTipPresenter.this.paused = false;
        }
    };

    private void updateCountdownText() {
        // Pads each part to two digits: 125 seconds gives minutes 02 and seconds 05, and 600 gives
        // 10 and 00; minutes are not capped, so 6000 shows 100.
        minuteView.setText(remainSeconds / 60 >= 10 ? IntToString.toText(remainSeconds / 60) : StringConcat.concat("0", remainSeconds / 60));
        secondView.setText(remainSeconds % 60 >= 10 ? IntToString.toText(remainSeconds % 60) : StringConcat.concat("0", remainSeconds % 60));
    }

    @Override
    public final void onBind() {
        super.onBind();
        // The returned instance is discarded; registration goes through the static method.
        ActivityTracker.getInstance();
        ActivityTracker.registerListener(lifecycleListener);
        remainSeconds = ConfigFlags.getRewardLandPageCountdown();
        openTipLayout.setVisibility(View.VISIBLE);
        // When verification already ran, no tick is posted and the component is not notified
        // again.
        if (pageContext.adTemplate.mRewardVerifyCalled) {
            openDescView.setText("任务已完成");
            minuteView.setVisibility(View.GONE);
            colonView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
        } else {
            updateCountdownText();
            ViewAnimationUtils.postOnUiThreadDelayed(countdownTask, 1000L);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        this.openTipLayout = (LinearLayout) findViewById(R.id.ksad_reward_land_page_open_tip);
        this.openDescView = (TextView) findViewById(R.id.ksad_reward_land_page_open_desc);
        this.minuteView = (TextView) findViewById(R.id.ksad_reward_land_page_open_minute);
        this.colonView = (TextView) findViewById(R.id.ksad_reward_land_page_open_colon);
        this.secondView = (TextView) findViewById(R.id.ksad_reward_land_page_open_second);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        ActivityTracker.getInstance();
        ActivityTracker.unregisterListener(lifecycleListener);
        // Cancels a pending tick so it cannot run after the presenter is unbound.
        ViewAnimationUtils.removeCallbacks(this.countdownTask);
    }
}
