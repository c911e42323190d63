/*
 * Mirrors the download state of an ApkDownloadHelper to a bridge callback. When a helper is given,
 * the constructor registers a listener on it. Each listener event maps to a status code and a
 * progress fraction and passes through reportDownloadStatus. That method adds byte counts from the
 * ad info of bridge's template and sends the result to componentContext as a JSON string.
 */
package com.kwad.components.core.webview.tachikoma.bridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.download.helper.ApkDownloadHelper;
import com.kwad.components.core.webview.jshandler.DownloadStatusHandler;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.components.BridgeCallback;
import com.kwad.sdk.core.download.listener.SimpleAppDownloadListener;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.webview.AdWebViewParams;

/**
 * 下载状态变化时通过回调上报下载状态
 */
public final class DownloadStatusReporter {

  private AdWebViewParams bridge;
  private ApkDownloadHelper adTemplate;
  private KsAppDownloadListener downloadListener;
  @NonNull
  private BridgeCallback componentContext;

  public DownloadStatusReporter(ApkDownloadHelper adTemplate, AdWebViewParams bridge, @NonNull BridgeCallback componentContext) {
    this.bridge = bridge;
    this.adTemplate = adTemplate;
    this.componentContext = componentContext;
    if (this.adTemplate != null) {
      if (this.downloadListener == null) {
        // Status codes sent are 1 for failed or idle, 2 while in progress, 3 when paused, 5 when
        // finished and 6 when installed; finished and installed report full progress.
        this.downloadListener = new SimpleAppDownloadListener() {
          @Override
          public void onDownloadFailed() {
            reportDownloadStatus(1, 0.0F);
          }

          @Override
          public void onDownloadFinished() {
            reportDownloadStatus(5, 1.0F);
          }

          @Override
          public void onIdle() {
            reportDownloadStatus(1, 0.0F);
          }

          @Override
          public void onInstalled() {
            reportDownloadStatus(6, 1.0F);
          }

          @Override
          public void onPaused(int progress) {
            // Progress arrives as a percentage and is scaled to a fraction, so 45 becomes 0.45.
            reportDownloadStatus(3, (float) progress * 1.0F / 100.0F);
          }

          @Override
          public void onProgressUpdate(int progress) {
            reportDownloadStatus(2, (float) progress * 1.0F / 100.0F);
          }
        };
        this.adTemplate.addDownloadListener(this.downloadListener);
      } else {
        this.adTemplate.removeDownloadListener(this.downloadListener);
      }

    }
  }

  private void reportDownloadStatus(int status, float progress) {
    DownloadStatusHandler.DownloadStatus downloadStatus = new DownloadStatusHandler.DownloadStatus();
    downloadStatus.progress = progress;
    downloadStatus.status = status;
    // bridge must be non-null by the time any event fires, because it is read here without a
    // check.
    downloadStatus.totalBytes = AdInfoHelper2.getAdInfo(this.bridge.getAdTemplate()).totalBytes;
    downloadStatus.soFarBytes = AdInfoHelper2.getAdInfo(this.bridge.getAdTemplate()).soFarBytes;
    // Guards the division: 300 of 1200 bytes gives a ratio of 0.25, and a total of 0 gives 0.
    if (downloadStatus.totalBytes > 0L) {
      downloadStatus.downloadRatio = (float) downloadStatus.soFarBytes * 1.0F / (float) downloadStatus.totalBytes;
    } else {
      downloadStatus.downloadRatio = 0.0F;
    }

    // The callback receives one JSON string per event, holding status, progress, both byte counts
    // and the ratio.
    this.componentContext.callback(downloadStatus.toJson().toString());
  }
}
