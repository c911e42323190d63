/*
 * Drives an incentive task overlay for an ad from the lifecycle events passed to handleEvent.
 * Event 114 builds a countdown timer once and starts it. When the timer fires, the ad offer's task
 * type chooses a QAIncentiveTaskView (type 2) or a CountDownSkipIncentiveTaskView (type 3). That
 * view is set up with the video length and a listener, then added to fill the container. The
 * listener records the countdown and reward state, forwards progress and rewards to the callback,
 * and on completion reports the result and tears the view down through releaseIncentiveTask.
 * Events 110 and 111 resume or pause both the timer and the view, and events 107, 108, 112 and 120
 * cancel the timer and release the view.
 */
package com.anythink.basead.ui.improveclick;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.basead.ui.improveclick.incentivetask.BaseIncentiveTaskView;
import com.anythink.basead.ui.improveclick.incentivetask.CountDownSkipIncentiveTaskView;
import com.anythink.basead.ui.improveclick.incentivetask.QAIncentiveTaskView;
import com.anythink.core.common.cache2.AdEventReporter;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.entity.AdInfo;
import com.anythink.core.common.schedule.CountdownTimer;
import com.anythink.core.common.util.ViewUtils;

import java.util.Map;

public final class IncentiveClickView extends BaseClickView {

    /**
     * Seconds value sent in the completion report; it starts at 3 and is replaced by each
     * onDurationChanged call from the task view.
     */
    int countdown = 3;
    CountdownTimer countDownTimer;

    BaseIncentiveTaskView incentiveTaskView;
    /**
     * Set from the "video_length" entry of event 114 data and handed to both the task view and the
     * completion report; it stays 0 if that entry never arrives as a Long.
     */
    long videoLength;
    /**
     * Taken just before the task view is initialised, so the completion report measures from the
     * start of the task rather than from event 114.
     */
    long startTime;
    /**
     * Only onReward writes this flag, setting it to true, and the completion report reads it.
     */
    boolean rewardGranted;

    int taskType;

    @Override
    final void handleEvent(int event, Map<String, Object> data) {

        switch (event) {
            case 114: {
                // The timer is built only once; a repeated 114 reuses it and just calls start
                // again, until a cancel event clears the field.
                if (countDownTimer == null) {
                    // Shows the incentive task view once the countdown has elapsed
                    countDownTimer = new CountdownTimer(cacheInfo.adOffer.getCountdownTime(), new Runnable() {
                        @Override
                        public void run() {
                            taskType = cacheInfo.adOffer.getTaskType();
                            // A task type other than 2 or 3 creates no view here, so the null
                            // check below skips the whole setup.
                            switch (taskType) {
                                case 2: {
                                    incentiveTaskView = new QAIncentiveTaskView(context);
                                    break;
                                }
                                case 3: {
                                    incentiveTaskView = new CountDownSkipIncentiveTaskView(context);
                                    break;
                                }
                            }

                            if (incentiveTaskView != null) {
                                startTime = System.currentTimeMillis();

                                incentiveTaskView.initSetting(adInfo, cacheInfo.adOffer, videoLength, new BaseIncentiveTaskView.TaskListener() {

                                    @Override
                                    public void onComplete() {
                                        // Sends the start time, reward flag, video length and last
                                        // countdown value, then removes the view, so completion
                                        // ends the task without needing a lifecycle event.
                                        AdEventReporter.reportIncentiveResult(cacheInfo, adInfo, startTime, rewardGranted, videoLength, countdown);
                                        releaseIncentiveTask();
                                    }

                                    @Override
                                    public void onDurationChanged(int second) {
                                        countdown = second;
                                    }

                                    @Override
                                    public void onProgress(long duration) {
                                        // Progress, start and stop notifications reach only
                                        // callbacks that implement ExtendedCallback; a plain
                                        // Callback gets just the reward event.
                                        if (callback != null && callback instanceof ExtendedCallback) {
                                            ((ExtendedCallback) callback).onTaskProgress(duration);
                                        }
                                    }

                                    @Override
                                    public void onReward() {
                                        rewardGranted = true;
                                        if (callback != null) {
                                            // The second argument depends on the task type: type 3
                                            // sends 42, and any other type, such as 2, sends 13.
                                            callback.onEvent(16, (taskType == 3) ? 42 : 13);
                                        }
                                    }

                                });

                                // Without a container the view is initialised but never shown, and
                                // onTaskStarted is not sent.
                                if (container != null) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    container.addView(incentiveTaskView, layoutParams);
                                    if (callback != null && callback instanceof ExtendedCallback) {
                                        ((ExtendedCallback) callback).onTaskStarted();
                                    }
                                }
                            }
                        }
                    }, true);
                }

                // Read after the timer is built but before it starts. The runnable reads the field
                // only when it fires, so the value set here is the one the task view receives. A
                // value of another type, such as an Integer, is ignored and the previous length is
                // kept.
                Object val = data.get("video_length");
                if (val != null && val instanceof Long) {
                    videoLength = (long) val;
                }

                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                break;
            }
            case 107:
            case 108:
            case 112:
            case 120: {
                // Nulling the timer lets a later 114 build a fresh one instead of restarting a
                // cancelled timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                releaseIncentiveTask();

                break;
            }
            case 110: {
                // Resuming calls start on the existing timer, the same call used to begin it after
                // event 114.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                if (incentiveTaskView != null) {
                    incentiveTaskView.onResume();
                }
                break;
            }
            case 111: {
                if (countDownTimer != null) {
                    countDownTimer.pause();
                }
                if (incentiveTaskView != null) {
                    incentiveTaskView.onPause();
                }
                break;
            }
        }
    }

    /**
     * Removes the view from its parent before sending onTaskStopped and releasing it. Nulling the
     * field turns repeat calls into no-ops, such as a completion followed by a cancel event.
     */
    final void releaseIncentiveTask() {
        if (incentiveTaskView != null) {
            ViewUtils.removeView(incentiveTaskView);

            if (callback != null && callback instanceof ExtendedCallback) {
                ((ExtendedCallback) callback).onTaskStopped();
            }

            incentiveTaskView.release();
            incentiveTaskView = null;
        }
    }

    /**
     * Adds no behaviour of its own; the base class takes the context, ad data, container and
     * callback that handleEvent later reads.
     */
    @Override
    public final void show(Context context, AdInfo adInfo, AdCacheInfo cacheInfo, ViewGroup container, RelativeLayout imageAdContainer, View closeButton, int closeButtonShowTime, Callback callback) {
        super.show(context, adInfo, cacheInfo, container, imageAdContainer, closeButton, closeButtonShowTime, callback);
    }
}
