/*
 * Storage contract for download state, keyed by int download id: one model per download plus a
 * list of segment models, lifecycle callbacks (connected, prepared, segment count, reset, error,
 * paused, failed, completed) and a scheduleFlush hook. InMemoryDownloadStorage keeps this state in
 * SparseArrays, and AsyncDownloadStorage layers memory over a database store.
 */
package com.kwad.framework.filedownloader.storage;

import com.kwad.framework.filedownloader.model.DownloadModel;
import com.kwad.framework.filedownloader.model.SegmentModel;

import java.util.List;

public interface DownloadStorage {

    /**
     * Iterable view over stored models that also allows bulk clearing, inserting and removing;
     * InMemoryDownloadStorage returns one that is always empty.
     */
    public interface ModelCollection extends Iterable<DownloadModel> {
        void clearAll();

        void insertModel(int downloadId, DownloadModel model);

        void removeModel(DownloadModel model);
    }

    void clear();

    void onCompleted(int downloadId, long j);

    void onConnected(int downloadId, long j, String str, String str2);

    void onError(int downloadId, Throwable throwable);

    void onFailed(int downloadId, Throwable throwable, long j);

    void onPaused(int downloadId, long j);

    void onPrepared(int downloadId, String str, long j, long j2, int i2);

    void onReset(int downloadId);

    void onSegmentCount(int downloadId, int segmentCount);

    void scheduleFlush(int downloadId);

    void updateModel(DownloadModel model);

    boolean remove(int downloadId);

    void updateSegment(int downloadId, int segmentIndex, long currentOffset);

    DownloadModel getModel(int downloadId);

    List<SegmentModel> getSegments(int downloadId);

    void removeSegments(int downloadId);

    ModelCollection getModelCollection();

    void updateTotal(int downloadId, long j);

    void insertSegment(SegmentModel segment);
}
