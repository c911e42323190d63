/*
 * Connects a RewardedAdRequestTask to the generic AdRequester callbacks. requestAd marks the load
 * start, registers this loader with the task through start, and then runs the task on the shared
 * TaskExecutors executor. Results come back through onResponseReceived or onRequestFailed. The
 * task is held by soft reference, so each method first checks that it is still reachable.
 */
package com.dalrilor.ad.internal.rewarded;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrilor.ad.internal.AdRequestContext;
import com.dalrilor.ad.internal.AdRequester;
import com.dalrilor.ad.internal.request.AdResponse;
import com.dalrilor.ad.lance.util.TaskExecutors;
import com.dalrilor.ad.options.AdOptions;

import java.lang.ref.SoftReference;
import java.util.concurrent.RejectedExecutionException;

import app.util.StringBuilderFactory2;

public class RewardedAdLoader extends AdRequester {
    /**
     * Soft reference, so the loader does not keep the task alive; a collected task turns requestAd
     * into a no-op.
     */
    private final SoftReference<RewardedAdRequestTask> taskRef;

    public RewardedAdLoader(RewardedAdRequestTask task) {
        taskRef = new SoftReference<RewardedAdRequestTask>(task);
    }

    /**
     * Ask the ad fetcher AsyncTask to execute
     */
    @Override
    public void requestAd() {
        RewardedAdRequestTask task = taskRef.get();
        if (task == null) return;
        markLoadStart();

        try {
            // start must come before executeOnExecutor, so that the task's listener reference is
            // set before doInBackground reads it.
            task.start(this);
            // A rejected submission is ignored without a trace. An IllegalStateException, which
            // AsyncTask throws when a task is executed twice or after it has finished, is only
            // logged.
            task.executeOnExecutor(TaskExecutors.getInstance().getExecutor());
        } catch (RejectedExecutionException e) {
        } catch (IllegalStateException e) {
            Log.d("AdLoader", StringBuilderFactory2.newBuilder("ignored:").append(e.getMessage()).toString());
        }
    }

    @Override
    public AdRequestContext getRequestContext() {
        RewardedAdRequestTask task = taskRef.get();
        return null;
    }

    @Override
    public void cancel() {
        // cancel(true) also interrupts the worker thread if the request is in progress.
        AsyncTask task = taskRef.get();
        if (task != null) task.cancel(true);
    }

    @Override
    public void onResponseReceived(AdResponse result) {
        if (taskRef.get() != null) {
            // Logs whether the response has a transparent PNG and whether any exchanges are known.
            boolean hasTransparentPng = result.hasTransparentPng();
            boolean hasExchange;
            if (getExchanges() != null && !getExchanges().isEmpty()) {
                hasExchange = true;
            } else {
                hasExchange = false;
            }
            Log.d("AdLoader", hasTransparentPng + "=====" + hasExchange);
            if (!hasTransparentPng && !hasExchange) {
                throw null;
            }
            if (taskRef.get() != null) {
                throw null;
            }
        }
    }

    @Override
    public AdOptions getAdOptions() {
        return null;
    }

    @Override
    public void onRequestFailed(int errorCode) {
        // The load end is marked before any other handling.
        markLoadEnd();
        if (taskRef.get() != null) {
            throw null;
        }
    }
}
