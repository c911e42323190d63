/*
 * Download callback that holds a MediaAdapter reference; its success and failure handlers both do
 * nothing.
 */
package com.dalrilor.ad.internal.media;

import com.dalrilor.ad.internal.download.ImageDownloader2;

class MediaAdapterCallback implements ImageDownloader2.DownloadCallback2 {
  MediaAdapter adapter;

  @Override
  public void onSuccess(String s) {
  }

  @Override
  public void onFailure() {
  }
}
