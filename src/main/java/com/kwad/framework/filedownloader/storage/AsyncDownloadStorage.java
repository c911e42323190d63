/*
 * Keeps download progress in memory and hands each download over to a database store only after a
 * delay, so a download that completes before its flush runs never touches the database. Until
 * scheduleFlush's delayed message runs for an id, updates go to memory only. The handler thread
 * then copies the model and segments to the database and marks the id as handed over, and from
 * then on every update also writes through. Pause, failure and completion force or wait for that
 * handover, write the final state and clear the mark. Model and segment reads come from memory.
 */
package com.kwad.framework.filedownloader.storage;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.kwad.framework.filedownloader.model.DownloadModel;
import com.kwad.framework.filedownloader.model.SegmentModel;
import com.kwad.framework.filedownloader.util.DownloadProperties;
import com.kwad.framework.filedownloader.util.DownloadUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public final class AsyncDownloadStorage implements DownloadStorage {
    /**
     * Id the handler thread is flushing right now, or 0 when idle; callers compare against it to
     * decide whether they must wait for a flush that is already running.
     */
    private AtomicInteger currentId = new AtomicInteger();
    private final InMemoryDownloadStorage memoryStorage = new InMemoryDownloadStorage();
    /**
     * Ids whose model and segments have been copied to the database; membership switches updates
     * from memory-only to write-through. Copy-on-write lets the handler thread add ids while other
     * threads read the list.
     */
    private volatile List<Integer> handedOverIds = new CopyOnWriteArrayList<>();
    private final DatabaseDownloadStorage dbStorage = new DatabaseDownloadStorage();
    /**
     * Delay in milliseconds between scheduleFlush and the handover, read once at construction.
     */
    private final long keepAliveTime = DownloadProperties.getImpl().flushDelayMillis;
    private Handler handler;

    /**
     * Copies one id's in-memory model and segments to the database, replacing any segments stored
     * there before; getSegments returns a new list, so memory can change during the loop.
     */
    private void flushToDb(int downloadId) {
        this.dbStorage.updateModel(this.memoryStorage.getModel(downloadId));
        List<SegmentModel> segments = this.memoryStorage.getSegments(downloadId);
        this.dbStorage.removeSegments(downloadId);
        Iterator<SegmentModel> it = segments.iterator();
        while (it.hasNext()) {
            this.dbStorage.insertSegment(it.next());
        }
    }

    // True while the id has not yet been handed over to the database
    private boolean isPending(int downloadId) {
        return !this.handedOverIds.contains(Integer.valueOf(downloadId));
    }

    /**
     * Makes sure an id has reached the database before the caller writes its final state. A queued
     * delayed flush for the id is cancelled. If the handler is flushing this id now, the caller
     * parks until the handler unparks it; otherwise the caller runs the flush itself on its own
     * thread.
     */
    private void waitForFlush(int downloadId) {
        this.handler.removeMessages(downloadId);
        if (this.currentId.get() == downloadId) {
            this.workerThread = Thread.currentThread();
            // Message 0 is queued behind the running flush, so it still unparks this thread if the
            // flush's finally block ran before workerThread was set; an unpark that comes before
            // park makes park return at once.
            this.handler.sendEmptyMessage(0);
            LockSupport.park();
            return;
        }
        flushToDb(downloadId);
    }

    @Override
    public final void clear() {
        this.memoryStorage.clear();
        this.dbStorage.clear();
    }

    @Override
    public final DownloadStorage.ModelCollection getModelCollection() {
        // Passes memory's model and segment maps to a collection that is an inner-class instance
        // of the database store.
        return this.dbStorage.new DatabaseModelCollection(this.memoryStorage.modelMap, this.memoryStorage.segmentMap);
    }

    @Override
    public final List<SegmentModel> getSegments(int downloadId) {
        return this.memoryStorage.getSegments(downloadId);
    }

    @Override
    public final boolean remove(int downloadId) {
        // Removes the id from both stores regardless of handover state and always reports true.
        this.dbStorage.remove(downloadId);
        this.memoryStorage.remove(downloadId);
        return true;
    }

    @Override
    public final void updateModel(DownloadModel model) {
        this.memoryStorage.updateModel(model);
        // Memory always gets the update; the database only gets it after handover, because until
        // then flushToDb copies the latest model in one go.
        if (!isPending(model.getId())) {
            this.dbStorage.updateModel(model);
        }
    }

    @Override
    public final void updateSegment(int downloadId, int segmentIndex, long currentOffset) {
        this.memoryStorage.updateSegment(downloadId, segmentIndex, currentOffset);
        if (!isPending(downloadId)) {
            this.dbStorage.updateSegment(downloadId, segmentIndex, currentOffset);
        }
    }

    @Override
    public final void updateTotal(int downloadId, long j) {
        // Totals go only to the database and only after handover; memory is not updated here.
        if (!isPending(downloadId)) {
            this.dbStorage.updateTotal(downloadId, j);
        }
    }

    @Override
    public final void insertSegment(SegmentModel segment) {
        this.memoryStorage.insertSegment(segment);
        if (!isPending(segment.getDownloadId())) {
            this.dbStorage.insertSegment(segment);
        }
    }

    @Override
    public final void onCompleted(int downloadId, long j) {
        this.memoryStorage.remove(downloadId);
        // A pending id with no flush running never reached the database, so nothing is deleted
        // there. If the handler is flushing it now, the caller waits for the flush to end and then
        // deletes the rows that flush wrote.
        if (isPending(downloadId)) {
            this.handler.removeMessages(downloadId);
            if (this.currentId.get() == downloadId) {
                this.workerThread = Thread.currentThread();
                this.handler.sendEmptyMessage(0);
                LockSupport.park();
                this.dbStorage.remove(downloadId);
            }
        } else {
            this.dbStorage.remove(downloadId);
        }
        // Dropping the id makes it pending again, so a restarted download stays memory-only until
        // its next scheduleFlush runs.
        this.handedOverIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void onConnected(int downloadId, long j, String str, String str2) {
        this.memoryStorage.onConnected(downloadId, j, str, str2);
        if (!isPending(downloadId)) {
            this.dbStorage.onConnected(downloadId, j, str, str2);
        }
    }

    @Override
    public final void onError(int downloadId, Throwable throwable) {
        this.memoryStorage.onError(downloadId, throwable);
        if (!isPending(downloadId)) {
            this.dbStorage.onError(downloadId, throwable);
        }
    }

    @Override
    public final void onFailed(int downloadId, Throwable throwable, long j) {
        this.memoryStorage.onFailed(downloadId, throwable, j);
        // A pending id is flushed, or waited for, first, so the database already holds the model
        // and segments that the failure state below updates.
        if (isPending(downloadId)) {
            waitForFlush(downloadId);
        }
        this.dbStorage.onFailed(downloadId, throwable, j);
        this.handedOverIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void onPaused(int downloadId, long j) {
        this.memoryStorage.onPaused(downloadId, j);
        // Same order as onFailed: hand over first, then record the paused state in the database.
        if (isPending(downloadId)) {
            waitForFlush(downloadId);
        }
        this.dbStorage.onPaused(downloadId, j);
        this.handedOverIds.remove(Integer.valueOf(downloadId));
    }

    @Override
    public final void onPrepared(int downloadId, String str, long j, long j2, int i2) {
        this.memoryStorage.onPrepared(downloadId, str, j, j2, i2);
        if (!isPending(downloadId)) {
            this.dbStorage.onPrepared(downloadId, str, j, j2, i2);
        }
    }

    @Override
    public final void onSegmentCount(int downloadId, int segmentCount) {
        this.memoryStorage.onSegmentCount(downloadId, segmentCount);
        if (!isPending(downloadId)) {
            this.dbStorage.onSegmentCount(downloadId, segmentCount);
        }
    }

    @Override
    public final void onReset(int downloadId) {
        this.memoryStorage.onReset(downloadId);
        if (!isPending(downloadId)) {
            this.dbStorage.onReset(downloadId);
        }
    }

    @Override
    public final void removeSegments(int downloadId) {
        this.memoryStorage.removeSegments(downloadId);
        if (!isPending(downloadId)) {
            this.dbStorage.removeSegments(downloadId);
        }
    }

    @Override
    public final void scheduleFlush(int downloadId) {
        // The message's what field carries the download id; id 0 would be read as the wake-up
        // message in the handler, so ids passed here must be non-zero. Calling it twice queues two
        // flushes for the same id.
        this.handler.sendEmptyMessageDelayed(downloadId, this.keepAliveTime);
    }

    @Override
    public final DownloadModel getModel(int downloadId) {
        return this.memoryStorage.getModel(downloadId);
    }

    /**
     * Thread parked in waitForFlush or onCompleted; the handler thread unparks and clears it, and
     * volatile makes the value set by the caller visible there.
     */
    private volatile Thread workerThread;

    public AsyncDownloadStorage() {
        int state = DownloadUtils.initState;
        // A single background looper thread runs every handover, so flushes for different ids
        // never overlap and messages run in the order they were queued.
        final HandlerThread handlerThread = new HandlerThread("FileDownloader-RemitHandoverToDB", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        // Message 0 wakes a waiting thread; any other what is a download id to hand over to the database
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                if (message.what == 0) {
                    if (AsyncDownloadStorage.this.workerThread != null) {
                        LockSupport.unpark(AsyncDownloadStorage.this.workerThread);
                        AsyncDownloadStorage.this.workerThread = null;
                    }
                    return false;
                }
                try {
                    // Set before flushing so a thread finishing this id sees the flush in progress
                    // and waits instead of flushing at the same time.
                    AsyncDownloadStorage.this.currentId.set(message.what);
                    AsyncDownloadStorage.this.flushToDb(message.what);
                    // From here on, updates for this id also write through to the database.
                    AsyncDownloadStorage.this.handedOverIds.add(Integer.valueOf(message.what));
                    return false;
                } finally {
                    // Runs even if the flush throws: it clears the busy id and wakes any thread
                    // parked in waitForFlush or onCompleted.
                    AsyncDownloadStorage.this.currentId.set(0);
                    if (AsyncDownloadStorage.this.workerThread != null) {
                        LockSupport.unpark(AsyncDownloadStorage.this.workerThread);
                        AsyncDownloadStorage.this.workerThread = null;
                    }
                }
            }
        };
        this.handler = new Handler(looper, callback);
    }
}
