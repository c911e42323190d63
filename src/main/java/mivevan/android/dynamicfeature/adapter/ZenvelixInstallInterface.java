/*
 * Drives the circular progress bar and status views shown while a split is downloaded and
 * installed. installLayout supplies the layout and onViewCreated binds its views, after which the
 * IInstallInterface callbacks move the bar from 0 to 100. setDownloadedSize maps downloaded bytes
 * onto 0–80, setInstallState pins milestones (80 on DOWNLOADED, 82 or 10 on INSTALLING, 100 on
 * INSTALLED) and starts a background timer that creeps toward 90, and onInstallError swaps in the
 * error views. Each method declared directly in the class first asks InstrumentAPI whether
 * $surgeonFlag supports its string id; if so, it hands its arguments to surgeon$dispatch instead
 * of running its own body.
 */
package mivevan.android.dynamicfeature.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.appbundle.core.SplitConfiguration;
import mivevan.android.appbundle.installer.CircleProgressView;

import java.util.Timer;
import java.util.TimerTask;

public class ZenvelixInstallInterface implements SplitConfiguration.IInstallInterface {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Static, so one main-thread Handler serves every instance; timer ticks post to it because
     * java.util.Timer runs its tasks on its own background thread.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    private View errorLayout;
    CircleProgressView progressView;
    TextView progressTextView;
    private LinearLayout progressContainer;
    private TextView statusTextView;
    private ImageView errorImage;
    /**
     * Stays 0 until setTotalDownloadSize runs, and setDownloadedSize ignores updates while it is
     * 0, which also avoids dividing by zero.
     */
    private long totalDownloadSize;
    /**
     * Becomes true once any download update is applied to the bar; INSTALLING reads it to choose
     * 82 or 10 as the starting point.
     */
    private boolean hasDownloadProgress = false;
    /**
     * Replaced on each start and cancelled before replacement, on INSTALLED and on install error,
     * so a new start never leaves an older ticker running.
     */
    private Timer progressTimer;

    @Override
    public int installLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (int) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return R.layout.dialog_layout_bundle_transition;
    }

    @Override
    public void onViewCreated(View view) {
        ISurgeon surgeon = $surgeonFlag;

        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, view});
            return;
        }
        // The other callbacks use these fields without null checks, so they need onViewCreated to
        // have bound a view with these ids first.
        if (view != null) {
            progressView = view.findViewById(R.id.bundle_progress);
            progressTextView = view.findViewById(R.id.bundle_progress_text);
            progressContainer = view.findViewById(R.id.bundle_progress_val);
            statusTextView = view.findViewById(R.id.bundle_status);
            errorLayout = view.findViewById(R.id.bundle_error_ly);
            errorImage = view.findViewById(R.id.bundle_error_img);
            updateViewState(false);
        }
    }

    private void updateViewState(boolean isError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, Boolean.valueOf(isError)});
            return;
        }
        // Guarded on progressView alone; the other views are taken to be bound together with it by
        // onViewCreated.
        if (progressView != null) {
            progressView.setInnerCircleBackColor(R.color.diablo_split_core_colorBlack);
            if (isError) {
                errorLayout.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
                statusTextView.setText("加载失败");
                // Resetting to 0 lets later download updates pass the forward-only check in
                // setDownloadedSize.
                progressView.setProgress(0);
            } else {
                errorLayout.setVisibility(View.GONE);
                errorImage.setVisibility(View.GONE);
                progressContainer.setVisibility(View.VISIBLE);
                statusTextView.setText("加载中");
            }
        }
    }

    /**
     * Ticks every 200 ms after a 200 ms delay, adding 1 per tick until 90. From 82 that is 8 ticks
     * (about 1.6 s); from 10 it is 80 ticks (about 16 s). The timer keeps firing at 90 until
     * INSTALLED, an install error or a new start cancels it.
     */
    private void startProgressTimer(final int speedLevel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, Integer.valueOf(speedLevel)});
            return;
        }
        // Cancelling first keeps two tickers from each adding 1 every 200 ms when INSTALLING
        // arrives twice.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new TimerTask() {
            private transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }

                // Progress updates have to run on the UI thread
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // progressView stays null when onViewCreated received no view, so the
                        // queued tick checks it on the main thread before touching the bar.
                        if (progressView == null) {
                            return;
                        }
                        // Reads the bar's own value on each tick instead of keeping a counter, so
                        // a jump made by setInstallState between ticks is continued from.
                        int currentProgress = progressView.getProgress();
                        if (currentProgress < 90) {
                            int newProgress = currentProgress + 1;
                            progressView.setProgress(newProgress);
                            progressTextView.setText(String.valueOf(newProgress));
                        }
                    }
                });
            }
        }, 200, 200);
    }

    @Override
    public void setTotalDownloadSize(long totalSize) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, Long.valueOf(totalSize)});
            return;
        }
        this.totalDownloadSize = totalSize;
    }

    @Override
    public void setDownloadedSize(long downloaded) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, Long.valueOf(downloaded)});
            return;
        }
        if (totalDownloadSize > 0) {
            // Integer math truncates: 512 of 1024 bytes gives 50, which the next step scales to
            // 40; 1 of 1024 gives 0.
            int downloadProgress = (int) (downloaded * 100 / totalDownloadSize);
            // Downloading fills only the first 80% of the bar
            downloadProgress = downloadProgress * 80 / 100;

            // The bar only moves forward, and results above 100 are dropped; for example,
            // downloaded reported as twice the total gives 200, scaled to 160, so nothing changes.
            if (downloadProgress <= 100 && progressView.getProgress() <= downloadProgress) {
                progressView.setProgress(downloadProgress);
                progressTextView.setText(String.valueOf(downloadProgress));
                // Any accepted update counts, including 0 on the very first call, and that alone
                // makes INSTALLING start from 82.
                hasDownloadProgress = true;
            }
        }

    }

    @Override
    public void setProgress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(progress)});
        }
    }

    @Override
    public void setInstallState(String label, SplitConfiguration.InstallState installState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, label, installState});
            return;
        }

        switch (installState) {
            case PENDING:
                // PENDING only hides the error layout, leaving the bar and status text as they
                // were.
                errorLayout.setVisibility(View.GONE);
                Log.i("ZenvelixInstallInterface", "bundle state - PENDING");
                break;
            case DOWNLOADING:
                statusTextView.setText("加载中");
                Log.i("ZenvelixInstallInterface", "bundle state - DOWNLOADING");
                break;
            case DOWNLOADED:
                // Pins the bar at 80, the top of the download range, even if the last download
                // update left it lower.
                progressView.setProgress(80);
                progressTextView.setText(String.valueOf(80));
                Log.i("ZenvelixInstallInterface", "bundle state - DOWNLOADED 下载完成");
                break;
            case INSTALLING:
                // 82 continues just above the 80 reached by downloading; with no download update
                // applied, the bar starts at 10 and the ticker climbs from there.
                if (hasDownloadProgress) {
                    progressView.setProgress(82);
                    progressTextView.setText(String.valueOf(82));
                    startProgressTimer(2);
                } else {
                    progressView.setProgress(10);
                    progressTextView.setText(String.valueOf(10));
                    startProgressTimer(6);
                }

                Log.i("ZenvelixInstallInterface", "bundle state - INSTALLING 正在安装");
                break;
            case INSTALLED:
                // Cancelling has its own dispatch id "9", and when that is dispatched the timer is
                // not cancelled here. Setting 100 afterwards also keeps any tick already queued on
                // mainHandler from changing the bar, because a tick only adds while below 90.
                ISurgeon timerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(timerSurgeon, "9")) {
                    timerSurgeon.surgeon$dispatch("9", new Object[]{this});
                } else if (progressTimer != null) {
                    progressTimer.cancel();
                }
                progressView.setProgress(100);
                progressTextView.setText(String.valueOf(100));
                Log.i("ZenvelixInstallInterface", "bundle state - INSTALLED 安装完成");
                break;
            default:
                break;
        }
    }

    @Override
    public int retryViewId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (int) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return R.id.bundle_retry;
    }

    @Override
    public int cancelViewId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (int) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return R.id.bundle_cancel;
    }

    @Override
    public void onInstallError(String path, String errorMessage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            surgeon.surgeon$dispatch("12", new Object[]{this, path, errorMessage});
            return;
        }
        // Stopping the timer before switching to the error view keeps later ticks from raising the
        // bar again after updateViewState(true) resets it to 0.
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        updateViewState(true);
    }
}
