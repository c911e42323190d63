/*
 * Runs a MediaAdapter on the shared executor while holding it only through a SoftReference, so
 * each method first checks that the adapter has not been cleared and otherwise does nothing.
 * execute calls prepare, passes this task to the adapter's start and then submits the adapter.
 */
package com.dalrilor.ad.internal.media;

import android.util.Log;

import com.dalrilor.ad.spec.AdSpec;
import com.dalrilor.ad.internal.BaseTask;
import com.dalrilor.ad.internal.LoadResult;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.lance.util.ExecutorProvider;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

public class LoadTask extends BaseTask {
  private final SoftReference<MediaAdapter> adRef;

  public LoadTask(MediaAdapter view) {
    adRef = new SoftReference<MediaAdapter>(view);
  }

  @Override
  public void execute() {
    // A cleared reference returns before prepare, so nothing is prepared.
    MediaAdapter ref = adRef.get();
    if (ref == null) {
      return;
    }

    // prepare task.
    prepare();

    // A refused submission drops the task silently, and an IllegalStateException is only logged
    // under the lance tag, so neither one reaches the caller.
    try {
      ref.start(this);
      ref.executeOnExecutor(ExecutorProvider.getInstance().getExecutor());
    } catch (RejectedExecutionException e) {
      // task not accepted. discard current task.
    } catch (IllegalStateException e) {
      // avoid crash.
      Log.d("lance", "ignored:" + e.getMessage());
    }
  }

  @Override
  public LoadResult getResult() {
    MediaAdapter ref = adRef.get();
    if (ref != null) {
      return null;
    } else {
      return null;
    }
  }

  @Override
  public AdSpec getSpec() {
    return null;
  }

  @Override
  public void cancel() {
    MediaAdapter ref = adRef.get();
    if (ref != null) {
      ref.cancel(true);
    }
  }

  @Override
  public void onError(int errorCode) {
    // finish the task first.
    finish();

    MediaAdapter ref = adRef.get();
    if (ref != null) {
      throw null;
    }
  }

  @Override
  public void onResponse(AdResponse response) {
    MediaAdapter ref = adRef.get();
    if (ref != null) {

      boolean valid = response.isValid();
      // Pending work counts as ready only when the pending list exists and is not empty.
      boolean ready = (getPending() != null && !getPending().isEmpty());
      Log.d("lance", valid + "=====" + ready);
      if (!valid && !ready) {
        throw null;
      }
      ref = adRef.get();
      if (ref != null) {
        throw null;
      }
    }
  }
}
