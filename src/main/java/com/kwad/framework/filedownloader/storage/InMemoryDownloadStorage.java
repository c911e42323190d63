/*
 * Keeps download models and their segment lists in two SparseArrays keyed by download id, each
 * guarded by synchronizing on the array itself. Only model and segment operations do work here:
 * the lifecycle callbacks, updateTotal and scheduleFlush are empty, and onCompleted just removes
 * the model. AsyncDownloadStorage reads both maps directly and copies from this store into the
 * database, so the model objects held here are the same ones written there.
 */
package com.kwad.framework.filedownloader.storage;

import android.util.SparseArray;

import com.kwad.framework.filedownloader.model.DownloadModel;
import com.kwad.framework.filedownloader.model.SegmentModel;
import com.kwad.framework.filedownloader.util.DownloadLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InMemoryDownloadStorage implements DownloadStorage {
    /**
     * Package-visible so AsyncDownloadStorage can pass the raw maps on; code touching them
     * directly has to lock on the same map to stay consistent with this class.
     */
    final SparseArray<DownloadModel> modelMap = new SparseArray<>();
    /**
     * Each value is the list of segments for one download, created by the first insertSegment for
     * that id.
     */
    final SparseArray<List<SegmentModel>> segmentMap = new SparseArray<>();

    /**
     * Iterator that reports no elements; next returns null instead of throwing.
     */
    final class EmptyIterator implements Iterator<DownloadModel> {
        @Override
        public final boolean hasNext() {
            return false;
        }

        @Override
        public final DownloadModel next() {
            return null;
        }

        @Override
        public final void remove() {
        }
    }

    /**
     * Collection whose mutators do nothing and whose iterator is empty; getModelCollection returns
     * one.
     */
    final class EmptyModelCollection implements ModelCollection {
        @Override
        public final void clearAll() {
        }

        @Override
        public final void insertModel(int downloadId, DownloadModel model) {
        }

        @Override
        public final void removeModel(DownloadModel model) {
        }

        @Override
        public final Iterator<DownloadModel> iterator() {
            return new EmptyIterator();
        }
    }

    @Override
    public final void clear() {
        // Only models are cleared; the segment lists stay in segmentMap.
        synchronized (this.modelMap) {
            this.modelMap.clear();
        }
    }

    @Override
    public final void updateSegment(int downloadId, int segmentIndex, long currentOffset) {
        List<SegmentModel> list;
        synchronized (this.segmentMap) {
            // The lock covers only the lookup; the matching segment is then updated outside it.
            list = this.segmentMap.get(downloadId);
        }
        // An unknown id or an index with no segment is ignored. Only the first segment whose index
        // matches gets the new offset, so setting index 2 to 4096 leaves segments 0 and 1
        // untouched.
        if (list != null) {
            Iterator<SegmentModel> it = list.iterator();
            while (true) {
                if (it.hasNext()) {
                    SegmentModel next = it.next();
                    if (next.getIndex() == segmentIndex) {
                        next.setCurrentOffset(currentOffset);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public final boolean remove(int downloadId) {
        synchronized (this.modelMap) {
            // Only the model is removed; the segments for this id stay until removeSegments is
            // called.
            this.modelMap.remove(downloadId);
        }
        return true;
    }

    @Override
    public final void scheduleFlush(int downloadId) {
    }

    @Override
    public final ModelCollection getModelCollection() {
        return new EmptyModelCollection();
    }

    @Override
    public final void updateModel(DownloadModel model) {
        // A null model is only logged, never stored.
        if (model == null) {
            DownloadLog.e(this, "update but model == null!");
        } else if (getModel(model.getId()) != null) {
            synchronized (this.modelMap) {
                this.modelMap.remove(model.getId());
                this.modelMap.put(model.getId(), model);
            }
        } else {
            synchronized (this.modelMap) {
                this.modelMap.put(model.getId(), model);
            }
        }
    }

    @Override
    public final void updateTotal(int downloadId, long j) {
    }

    @Override
    public final void removeSegments(int downloadId) {
        // Any exception here is caught and ignored.
        try {
            synchronized (this.segmentMap) {
                this.segmentMap.remove(downloadId);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onConnected(int downloadId, long j, String str, String str2) {
    }

    @Override
    public final void onFailed(int downloadId, Throwable throwable, long j) {
    }

    @Override
    public final void onSegmentCount(int downloadId, int segmentCount) {
    }

    @Override
    public final void onCompleted(int downloadId, long j) {
        remove(downloadId);
    }

    @Override
    public final void onError(int downloadId, Throwable throwable) {
    }

    @Override
    public final void onPaused(int downloadId, long j) {
    }

    @Override
    public final void onPrepared(int downloadId, String str, long j, long j2, int i2) {
    }

    @Override
    public final void onReset(int downloadId) {
    }

    @Override
    public final void insertSegment(SegmentModel segment) {
        try {
            // A null segment throws NullPointerException here; the catch below drops it, so
            // nothing is stored.
            int downloadId = segment.getDownloadId();
            List<SegmentModel> list;
            synchronized (this.segmentMap) {
                list = this.segmentMap.get(downloadId);
                // The first segment for an id creates its list inside the lock, so two threads
                // cannot each create a list for the same id.
                if (list == null) {
                    list = new ArrayList<>();
                    this.segmentMap.put(downloadId, list);
                }
            }
            // Segments are appended outside the lock in insertion order, with no duplicate check
            // by index, so inserting index 0 twice keeps both.
            list.add(segment);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final DownloadModel getModel(int downloadId) {
        DownloadModel model;
        synchronized (this.modelMap) {
            // Returns the stored object itself rather than a copy, so a caller's changes to it
            // show up here.
            model = this.modelMap.get(downloadId);
        }
        return model;
    }

    @Override
    public final List<SegmentModel> getSegments(int downloadId) {
        try {
            // Each call builds a new list, so callers may iterate or change it freely, though the
            // SegmentModel objects inside are shared with the store. An unknown id gives an empty
            // list, never null.
            ArrayList<SegmentModel> arrayList = new ArrayList<>();
            List<SegmentModel> list = null;
            synchronized (this.segmentMap) {
                list = this.segmentMap.get(downloadId);
            }
            if (list != null) {
                arrayList.addAll(list);
            }
            return arrayList;
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }
}
