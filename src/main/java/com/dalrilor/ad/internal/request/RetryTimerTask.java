/*
 * Timer job that re-sends queued URLs from RetryQueue while the network is up. Each tick, under
 * the queue lock, removes entries one at a time and fires an HttpGetTask for each one that has
 * failed fewer than 3 times. A null response or a connection failure raises the count and puts the
 * entry back from the response callback. The timer stops when the queue is empty after a pass, or
 * when the context has been collected.
 */
package com.dalrilor.ad.internal.request;

import android.content.Context;

import com.dalrilor.ad.internal.download.HttpErrorCode;
import com.dalrilor.ad.internal.download.HttpGetTask;
import com.dalrilor.ad.internal.download.HttpResponse;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
    final RetryQueue queue;
    /**
     * Weak reference, so the timer does not keep the context alive. Once it is cleared, the next
     * tick cancels the timer.
     */
    final WeakReference contextRef;

    RetryTimerTask(RetryQueue queue, WeakReference contextRef) {
        this.queue = queue;
        this.contextRef = contextRef;
    }

    @Override
    public void run() {
        Context context = (Context) contextRef.get();
        if (context != null) {
            synchronized (queue) {
            // The loop also stops as soon as the network check fails, leaving the rest for a later
            // tick. An entry whose failCount has reached 3 is removed and dropped. For example, a
            // URL that keeps failing to connect is sent at counts 0, 1 and 2, and then discarded
            // at 3.
            while (!queue.pending.isEmpty() && queue.isNetworkAvailable(context)) {
                final RetryQueue.PendingRequest request = queue.pending.remove(0);
                if (request.failCount < 3) {
                    new HttpGetTask(false, true) {
                        @Override
                        protected String getUrl() {
                            return request.url;
                        }

                        @Override
                        protected void onResponse(HttpResponse downloadResult) {
                            // Only a null response or a CONNECTION_FAILURE is retried; success and
                            // every other error drop the entry. The re-add takes the same queue
                            // lock as run().
                            if (downloadResult == null || (!downloadResult.isSucceeded() && downloadResult.getErrorCode() == HttpErrorCode.CONNECTION_FAILURE)) {
                                request.failCount++;
                                synchronized (queue) {
                                    queue.pending.add(request);
                                }
                            }
                        }
                    }.execute();
                }
            }
            // Cancelled only when nothing is left after this pass.
            if (queue.pending.isEmpty()) {
                RetryQueue.cancelTimer(queue);
            }
            }
        } else {
            RetryQueue.cancelTimer(queue);
        }
    }
}
