/*
 * Tracks how far and how long the reward video plays, and reports it. onBind loads the ad info and
 * its list of report seconds, registers one of two play callbacks depending on whether the player
 * is external, and schedules periodicReporter for 5 s later. The callbacks drive the
 * PlayDurationTracker, record the last position, report second thresholds that have been reached,
 * and send start and stop action logs. They also send one play-start track after each start,
 * guarded by completed. onUnbind cancels all pending handler work, removes the callback, and sends
 * event 10203 with the last position, the accumulated duration and the play count.
 */
package com.kwad.components.ad.reward.presenter.playtime;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.kwad.components.ad.reward.RewardReporter;
import com.kwad.components.ad.reward.model.EcOrderCardStyle;
import com.kwad.components.ad.reward.monitor.RewardEventMonitor;
import com.kwad.components.ad.reward.monitor.RewardLogMonitor;
import com.kwad.components.ad.reward.presenter.BasePresenter2;
import com.kwad.components.ad.reward.util.RewardLogHelper;
import com.kwad.components.core.tracking.AdTracker;
import com.kwad.components.core.video.PlayDurationTracker;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.sdk.core.adlog.AdLogData.AdLogRecord;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.report.ReportEvent;
import com.kwad.sdk.core.report.ReportSender;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Iterator;
import java.util.List;

public final class PlayTimePresenter extends BasePresenter2
{
  private AdInfo adInfo;
  /**
   * Pending thresholds in seconds; reportProgress removes each one after reporting it.
   */
  private List<Integer> reportTimes;
  private final PlayDurationTracker playTimer = new PlayDurationTracker();
  /**
   * Last progress position in milliseconds, sent in the unbind report.
   */
  private long playPosition = 0L;
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Stays true until the first progress event (external player) or playing event (internal
   * player); while it is true and the timer is idle, the reporter pushes a fixed 5000 ms.
   */
  private boolean fallbackEnabled = true;
  /**
   * Makes sure one play-start track is sent per start; onPlayStart resets it to false.
   */
  private volatile boolean completed = false;

  /**
   * Runs once per post: onBind posts it, and onVideoResume and onBufferingEnd post it again; it
   * never reschedules itself.
   */
  private Runnable periodicReporter = new Runnable()
  {
    @Override
    public final void run()
    {
      long reportSize;
      if (PlayTimePresenter.this.playTimer.isRunning()) {
        // Elapsed time since the timer started; for example, a start at 10000 ms of realtime and a
        // run at 15500 gives 5500 ms.
        reportSize = SystemClock.elapsedRealtime() - PlayTimePresenter.this.playTimer.getStartTime();
        PlayTimePresenter.this.playTimer.getPlayState().getClass();
        PlayTimePresenter.this.playTimer.getPlayState().getClass();
        PlayTimePresenter.this.rewardContext.updatePlayDuration(reportSize);
      } else if (PlayTimePresenter.this.fallbackEnabled) {
        PlayTimePresenter.this.rewardContext.updatePlayDuration(5000L);
      }
      AdTracker.getInstance().getClass();
      // Event 10209 is sent on every run, whichever duration branch ran.
      ReportSender.send(new ReportEvent(10209L, PlayTimePresenter.this.mAdTemplate), false);
    }
  };
  private VideoPlayCallback playCallback = new VideoPlayCallback()
  {
    @Override
    public final void onVideoStart()
    {
      PlayTimePresenter.this.onPlayStart();
    }
    @Override
    public final void onVideoEnd() {
      PlayTimePresenter.this.onPlayStop();
    }

    @Override
    public final void onVideoPause() {
      PlayTimePresenter.this.playTimer.stop();
    }
    @Override
    public final void onVideoProgress(long duration, long position) {
      reportProgress(PlayTimePresenter.this, position);
      PlayTimePresenter.this.playPosition = position;
      // In the external-player path, every progress tick stops the timer and turns off the 5000 ms
      // fallback.
      PlayTimePresenter.this.playTimer.stop();
      PlayTimePresenter.this.fallbackEnabled = false;
      PlayTimePresenter.this.rewardContext.playPosition = position;
      // Only the first tick after a start sends the play track and the monitor start event.
      if (!PlayTimePresenter.this.completed) {
        PlayTimePresenter.this.completed = true;
        AdTracker.getInstance().trackPlay(PlayTimePresenter.this.mAdTemplate, System.currentTimeMillis(), 1);
        RewardEventMonitor.reportPlayStart(PlayTimePresenter.this.rewardContext.isPlayAgain, PlayTimePresenter.this.mAdTemplate, PlayTimePresenter.this.rewardContext.monitorData);
      }
    }
  };
  private VideoPlayCallback progressCallback = new VideoPlayCallback()
  {
    @Override
    public final void onVideoStart() {
      PlayTimePresenter.this.onPlayStart();
    }
    @Override
    public final void onVideoEnd() {
      PlayTimePresenter.this.onPlayStop();
    }
    @Override
    public final void onVideoPause() {
      PlayTimePresenter.this.playTimer.stop();
    }
    @Override
    public final void onVideoPlaying() {
      // For the internal player, the playing event takes the role that the first progress tick has
      // in the external path.
      PlayTimePresenter.this.playTimer.stop();
      PlayTimePresenter.this.fallbackEnabled = false;
      if (!PlayTimePresenter.this.completed) {
        PlayTimePresenter.this.completed = true;
        AdTracker.getInstance().trackPlay(PlayTimePresenter.this.mAdTemplate, System.currentTimeMillis(), 1);
        RewardEventMonitor.reportPlayStart(PlayTimePresenter.this.rewardContext.isPlayAgain, PlayTimePresenter.this.mAdTemplate, PlayTimePresenter.this.rewardContext.monitorData);
      }
    }
    @Override
    public final void onVideoProgress(long duration, long position) {
      reportProgress(PlayTimePresenter.this, position);
      PlayTimePresenter.this.playPosition = position;
    }
    @Override
    public final void onVideoError(int what, int extra) {
      RewardEventMonitor.reportPlayError(PlayTimePresenter.this.rewardContext.isPlayAgain, PlayTimePresenter.this.rewardContext.adTemplate, PlayTimePresenter.this.rewardContext.videoInfo, what, extra);
      RewardLogMonitor.logPlayError(PlayTimePresenter.this.rewardContext.isPlayAgain, PlayTimePresenter.this.mAdTemplate);
    }
    @Override
    public final void onVideoResume() {
      PlayTimePresenter.this.playTimer.start();
      // Removing any pending copy first leaves at most one reporter queued, so rapid resumes do
      // not stack runs.
      PlayTimePresenter.this.handler.removeCallbacks(PlayTimePresenter.this.periodicReporter);
      PlayTimePresenter.this.handler.postDelayed(PlayTimePresenter.this.periodicReporter, 5000L);
    }
    @Override
    public final void onBufferingEnd() {
      PlayTimePresenter.this.playTimer.start();
      PlayTimePresenter.this.handler.removeCallbacks(PlayTimePresenter.this.periodicReporter);
      PlayTimePresenter.this.handler.postDelayed(PlayTimePresenter.this.periodicReporter, 5000L);
    }
  };
  private VideoPlayCallback playListener;

  // Reports the first pending threshold (in seconds) that playback has reached and drops it.
  static void reportProgress(
          PlayTimePresenter presenter, long position)
  {
    presenter.getClass();
    // Milliseconds are rounded up to whole seconds: 4200 ms gives 4.2 and then 5.
    int seconds = (int)Math.ceil(position / 1000.0F);
    List<Integer> pendingTimes = presenter.reportTimes;
    if ((pendingTimes == null) || (pendingTimes.isEmpty()))
      return;
    Iterator<Integer> iterator = presenter.reportTimes.iterator();
    Integer reportTime;
    // Walks the list in order and stops at the first threshold at or below seconds; if there is
    // none, nothing is reported.
    do
    {
      if (!iterator.hasNext())
        return;
      reportTime = iterator.next();
    }
    while (seconds < reportTime.intValue());
    // The reported value is the rounded seconds, not the threshold; with [3, 10] and 4200 ms, 5 is
    // reported and 3 is removed.
    AdLogReporter.reportPlayedSeconds(presenter.mAdTemplate, seconds, presenter.rewardContext.logParams);

    // remove(Integer) removes by value, not by index; only one threshold goes per call, so [3, 5]
    // at 6 s takes two ticks to empty.
    presenter.reportTimes.remove(reportTime);
  }

  public final void onPlayStop()
  {
    // Action 400 is skipped only on a replay whose end has already been logged.
    if ((!this.rewardContext.isPlayAgain) || (!this.rewardContext.playEndLogged)) {
      AdLogReporter.reportAction(this.mAdTemplate, 400, null, this.rewardContext.logParams);
    }

    this.playTimer.stop();
  }

  public final void onPlayStart()
  {
    // Clearing the flag lets the next progress or playing event send the play-start track again.
    this.completed = false;
    EcOrderCardStyle ecOrderCardStyle = EcOrderCardStyle.createFromAdInfo(this.adInfo);
    AdLogInfoBuilder adLogInfoBuilder = new AdLogInfoBuilder();
    // The style record is attached to the log only when the ad info yields an order-card style.
    if (ecOrderCardStyle != null) {
      AdLogRecord adLogRecord = new AdLogRecord();
      adLogRecord.ecOrderCardStyle = String.valueOf(ecOrderCardStyle.getValue());
      adLogInfoBuilder.setRecord(adLogRecord);
    }
    if (!this.mAdTemplate.mPvReported) {
      AdInfo.AdRewardInfo rewardInfo = this.adInfo.adRewardInfo;
      long startTime = rewardInfo.callBackStrategyInfo.impressionCheckMs;
      // Reward time is in seconds: with rewardTime 15, 15000 > 5000, so report(1) runs after
      // impressionCheckMs; with rewardTime 5, 5000 is not greater and nothing is scheduled.
      if ((startTime > 0) && ((rewardInfo.rewardTime * 1000L) > 5000L))
      {
        this.handler.postDelayed(new Runnable()
        {
          @Override
          public final void run()
          {
            RewardReporter.report(1, PlayTimePresenter.this.rewardContext);
          }
        }
                , startTime);
      }
    }

    RewardLogHelper.reportIfMatched(true, this.mAdTemplate, null, adLogInfoBuilder);
    // Action 399 marks the start, paired with 400 in onPlayStop.
    AdLogReporter.reportAction(this.mAdTemplate, 399, null, this.rewardContext.logParams);
  }

  @Override
  public final void onBind()
  {
    super.onBind();
    this.adInfo = AdInfoHelper2.getAdInfo(this.mAdTemplate);
    this.reportTimes = AdInfoHelper.getPlayReportSeconds(this.adInfo);
    // An external player gets playCallback and other players get progressCallback, so only one set
    // of handlers is active.
    if (this.rewardContext.playModule.isExternalPlayer())
      this.playListener = this.playCallback;
    else
      this.playListener = this.progressCallback;
    this.rewardContext.playModule.addPlayCallback(this.playListener);
    // The first reporter run is 5 s after binding, whether or not playback has started.
    this.handler.postDelayed(this.periodicReporter, 5000L);
  }

  @Override
  public final void onUnbind()
  {
    super.onUnbind();
    // A null token cancels every pending runnable on this handler, including the reporter and any
    // impression-check report.
    this.handler.removeCallbacksAndMessages(null);
    this.rewardContext.playModule.removePlayCallback(this.playListener);
    PlayDurationTracker.PlayState playState = this.playTimer.getPlayState();
    AdTracker tracker = AdTracker.getInstance();
    AdTemplate adTemplate = this.rewardContext.adTemplate;
    long videoSize = this.playPosition;
    // Duration and count come from the tracker's accumulated play state, while the position comes
    // from the last progress event.
    long durationSize = playState.getDuration();
    int playCount = playState.getCount();
    tracker.getClass();
    ReportEvent reportEvent = new ReportEvent(10203L, adTemplate);
    reportEvent.playPosition = videoSize;
    reportEvent.playDuration = durationSize;
    reportEvent.playCount = playCount;
    ReportSender.send(reportEvent, false);
  }
}
