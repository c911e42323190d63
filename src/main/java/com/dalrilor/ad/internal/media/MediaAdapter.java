/*
 * An AdRequestTask that also serves as a MediaSource and reports that it is not ready to start.
 * Its private Listener receives load callbacks, and its pause, resume, progress, destroy and both
 * event callbacks do nothing.
 */
package com.dalrilor.ad.internal.media;

import com.dalrilor.ad.internal.MediaType;
import com.dalrilor.ad.internal.LoadListener;
import com.dalrilor.ad.internal.MediaSource;
import com.dalrilor.ad.internal.request.AdRequestData;
import com.dalrilor.ad.internal.request.AdRequestTask;

public class MediaAdapter extends AdRequestTask implements MediaSource {

  public static final int DEFAULT_MODE = 0;

  @Override
  public MediaType getMediaType() {
    throw null;
  }

  /**
   * Returns false unconditionally, so readiness never depends on load progress.
   */
  @Override
  public boolean isReadyToStart() {
    return false;
  }

  private class Listener implements LoadListener {

    @Override
    public void onRequest(AdRequestData requestData) {
      try {
        throw null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onStart() {
      throw null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onReady() {
      throw null;
    }

    @Override
    public void onProgress(long progress) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onComplete() {
      throw null;
    }

    @Override
    public void onError(int code) {
      throw null;
    }

    @Override
    public void onEventText(String event, String data) {

    }

    @Override
    public void onEventInt(String event, int data) {

    }
  }
}
