/*
 * Receives callbacks from a download request and logs each stage under the ZenvelixLottieView tag.
 * A finished download passes its url and local path to the attached ResourceManager's loadFile,
 * and a failure goes to its notifyError. Progress and network-limit callbacks do nothing.
 */
package mivevan.android.uikit.lottieview;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

/**
 * 记录下载过程日志，并将下载结果交给ResourceManager处理
 */
public class ResourceDownloadListener implements DownloadListener {
  /**
   * Must be set before an error or finish callback arrives, because both dereference it without a
   * null check.
   */
  ZenvelixLottieView.ResourceManager manager;

  @Override
  public void onFinish(boolean allSuccess) {
    UniApi.c().d("ZenvelixLottieView", "download onFinish:allSuccess:" + allSuccess);
  }

  @Override
  public void onDownloadProgress(int progress) {
    // 不处理下载进度
  }

  @Override
  public void onDownloadError(String url, int errorCode, String msg) {
    Logger logger = UniApi.c();
    logger.d("ZenvelixLottieView", "download onDownloadError:url:" + url + ",errorCode:" + errorCode + ",msg:" + msg);
    manager.notifyError(url, msg);
  }

  @Override
  public void onDownloadFinish(String url, String filePath) {
    UniApi.c().d("ZenvelixLottieView", "download onDownloadFinish:url:" + url + ",filePath:" + filePath);
    // loadFile parses the saved file and hands the result to every view registered under this url.
    manager.loadFile(url, filePath);
  }

  @Override
  public void onDownloadStateChange(String url, boolean isDownloading) {
    Logger logger = UniApi.c();
    StringBuilder message = new StringBuilder("download onDownloadStateChange:");
    message.append("url:").append(url).append(",isDownloading:").append(isDownloading);
    logger.d("ZenvelixLottieView", message.toString());
  }

  @Override
  public void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback) {
  }
}
