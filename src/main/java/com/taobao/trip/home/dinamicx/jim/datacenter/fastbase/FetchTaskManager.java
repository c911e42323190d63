/*
 * Runs a batch of fetch tasks on the shared executor and folds their results into one merged
 * result that a single subscriber receives. Each task result is merged into lastResult, which only
 * advances to a higher code. The merged result is then forwarded to the current callback unless a
 * stop code matches. subscribe replays lastResult, or an empty result, right away, so subscribing
 * before or after executeTasks both deliver something. A code of Integer.MAX_VALUE marks a final
 * result, after which the callback is dropped. reset clears stop codes and lastResult but keeps
 * the subscriber.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.fastbase;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class FetchTaskManager<T> {
    /**
     * Each method first checks this static hook; when InstrumentAPI reports support for the
     * method's key, the call is dispatched to it with the receiver and arguments, and the normal
     * body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * need stop code
     */
    private final List<Integer> stopCodes = new ArrayList<>();

    /**
     * The single subscriber, replaced by each subscribe call. It is set to null on a stop code or
     * after a final MAX_VALUE result; later results are still merged but reach no one.
     */
    private volatile FetchTaskCallback<T> callback;
    /**
     * The merged result shared by all tasks. Task callbacks write it and subscribe reads it.
     */
    private volatile FetchTaskResult<T> lastResult;


    public void addStopCode(int code) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, code});
            return;
        }
        stopCodes.add(code);
    }

    /**
     * The callback is not cleared, so a subscriber kept from before still receives results of the
     * next batch.
     */
    public void reset() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        stopCodes.clear();
        lastResult = null;
    }

    @UiThread
    public void subscribe(FetchTaskCallback<T> callback) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, callback});
            return;
        }
        // Example: if lastResult has code MAX_VALUE, the new callback gets it once and is not
        // kept. With any other code, it gets it and stays subscribed for later merges.
        if (lastResult != null) {
            callback.onResult(lastResult);
            if (lastResult.code != Integer.MAX_VALUE) {
                this.callback = callback;
            }
        } else {
            // With nothing merged yet, a fresh empty result is sent, so every subscriber gets one
            // synchronous call.
            callback.onResult(new FetchTaskResult<>());
            this.callback = callback;
        }
    }

    public void executeTasks(@NonNull List<BaseFetchTask<T>> tasks) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tasks});
            return;
        }
        // Null or empty input does nothing. Null entries in the list are skipped below.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        // Each task gets its own executor job, so tasks run concurrently and their callbacks may
        // merge in any order.
        for (int i = 0; i < tasks.size(); i++) {
            BaseFetchTask<T> task = tasks.get(i);
            if (task == null) {
                continue;
            }
            // The name is only used to tag errors logged from this task's callback.
            String taskName = task.getClass().getSimpleName();
            GlobalExecutorService.getInstance().execute(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    task.fetch(null, new FetchTaskCallback<T>() {
                        private static transient ISurgeon $surgeonFlag;

                        @UiThread
                        @Override
                        public void onResult(FetchTaskResult<T> result) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, result});
                                return;
                            }
                            try {
                                // keep the furthest result; one without data only updates the status fields
                                if (lastResult == null) {
                                    // The first result is stored as is, even when it carries no
                                    // data.
                                    lastResult = result;
                                } else if (result.code > lastResult.code) {
                                    if (result.data != null) {
                                        lastResult = result;
                                    } else {
                                        lastResult.message = result.message;
                                        lastResult.status = result.status;
                                    }
                                }
                                // The subscriber is notified even when the merge changed nothing,
                                // so a lower-code result re-sends the current lastResult.
                                if (callback != null) {
                                    if (stopCodes.contains(Integer.MIN_VALUE)) {
                                        callback = null;
                                        return;
                                    }
                                    // The check uses the merged code, not the incoming result's
                                    // code.
                                    if (stopCodes.contains(lastResult.code)) {
                                        callback = null;
                                    } else {
                                        callback.onResult(lastResult);
                                        // MAX_VALUE is terminal: it is delivered once and then the
                                        // subscriber is dropped, the same way subscribe treats it.
                                        if (lastResult.code == Integer.MAX_VALUE && lastResult != null) {
                                            callback = null;
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // An exception from merging or from the subscriber is logged with
                                // the task's class name and not rethrown.
                                UniApi.getLogger().e("FetchTaskManager", taskName, e);
                            }
                        }
                    });
                }
            });
        }
    }
}
