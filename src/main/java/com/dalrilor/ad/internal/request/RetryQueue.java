/*
 * Process-wide queue of URLs to re-send later, plus the network check that AdRequestTask.start
 * uses. schedule adds a URL and, if no timer is running, starts a Timer that runs RetryTimerTask
 * every 10 seconds after a 10-second delay. That task drains the list and cancels the timer once
 * the list is empty, so the next schedule call starts a new one. The list and the timer are
 * guarded by the instance's monitor.
 */
package com.dalrilor.ad.internal.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public class RetryQueue {

    /**
     * Non-null only while a retry timer is running. cancelTimer resets it so that schedule can
     * start a fresh one.
     */
    private Timer timer;
    /**
     * Package-visible so RetryTimerTask can drain it; code touching it holds the queue's lock.
     */
    ArrayList<PendingRequest> pending = new ArrayList<PendingRequest>();

    private static RetryQueue instance;
    /**
     * Checked once at construction, and stays false if the first context passed in was null.
     */
    private boolean hasNetworkPermission;

    /**
     * 构造
     */
    private RetryQueue(Context context) {
        if (context != null) {
            hasNetworkPermission = context.getPackageManager().checkPermission(
                    android.Manifest.permission.ACCESS_NETWORK_STATE,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 获取单例
     */
    public static RetryQueue getInstance(Context context) {
        // Lazy singleton: the context matters only on the first call, and later calls ignore
        // theirs.
        if (instance == null) {
            instance = new RetryQueue(context);
        }
        return instance;
    }

    /**
     * 待发送请求
     */
    class PendingRequest {
        /**
         * Starts with no failures; RetryTimerTask raises failCount on each retryable failure.
         */
        PendingRequest(String url) {
            this.url = url;
            this.failCount = 0;
        }

        String url;
        int failCount;
    }

    /**
     * 发起新的请求
     */
    public synchronized void schedule(String url, Context context) {
        // A running timer picks up the new entry on its next tick. The context from the call that
        // started the timer stays in use until that timer is cancelled.
        pending.add(new PendingRequest(url));
        if (timer == null) {
            WeakReference contextRef = new WeakReference(context);
            timer = new Timer();
            timer.scheduleAtFixedRate(new RetryTimerTask(this, contextRef), 10000, 10000);
        }
    }

    static void cancelTimer(RetryQueue queue) {
        if (queue.timer != null) {
            queue.timer.cancel();
            queue.timer = null;
        }
    }


    /**
     * 判断该网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        // Returns true without checking when ACCESS_NETWORK_STATE was not granted or when the
        // check throws, so callers go ahead. With the permission, a null context or no connected
        // active network gives false.
        try {
            if (hasNetworkPermission) {
                if (context != null) {
                    ConnectivityManager conManager = (ConnectivityManager) context.getApplicationContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = null;
                    if (conManager != null) {
                        networkInfo = conManager.getActiveNetworkInfo();
                    }
                    if (networkInfo != null && networkInfo.isConnected()) return true;
                    else return false;
                } else return false;
            } else return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return true;
        }
    }

}
