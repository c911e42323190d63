package com.kwad.framework.filedownloader.storage;

import com.kwad.framework.filedownloader.model.DownloadModel;
import com.kwad.framework.filedownloader.model.SegmentModel;

import java.util.List;

/**
 * Storage for download models and their segments, keyed by download id. The on* callbacks record
 * lifecycle events for one id each.
 */
public interface DownloadStorage {

    /**
     * Iterable view of the stored models, with bulk clear and per-model insert and remove.
     */
    public interface ModelCollection extends Iterable<DownloadModel> {
        void clearAll();

        void insertModel(int i, DownloadModel model);

        void removeModel(DownloadModel model);
    }

    void clear();

    void onCompleted(int i, long j);

    void onConnected(int i, long j, String str, String str2);

    void onError(int i, Throwable th);

    void onFailed(int i, Throwable th, long j);

    void onPaused(int i, long j);

    void onPrepared(int i, String str, long j, long j2, int i2);

    void onReset(int i);

    void onSegmentCount(int i, int i2);

    /**
     * Asks for the id's data to be flushed later. The timing is left to the implementation.
     */
    void scheduleFlush(int i);

    void updateModel(DownloadModel model);

    boolean remove(int i);

    void updateSegment(int i, int i2, long j);

    DownloadModel getModel(int i);

    List<SegmentModel> getSegments(int i);

    void removeSegments(int i);

    ModelCollection getModelCollection();

    void updateTotal(int i, long j);

    void insertSegment(SegmentModel segment);
}
