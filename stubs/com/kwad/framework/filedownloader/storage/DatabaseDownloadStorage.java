// Stand-in for com.kwad.framework.filedownloader.storage.DatabaseDownloadStorage of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.framework.filedownloader.storage;

/**
 * Every storage method here is empty, so nothing reaches a database; only the nested collection
 * keeps state, copying the first SparseArray's models by id, ignoring the second, and removing by
 * value.
 */
public class DatabaseDownloadStorage {
    public void updateModel(com.kwad.framework.filedownloader.model.DownloadModel p0) { }
    public void removeSegments(int p0) { }
    public void insertSegment(com.kwad.framework.filedownloader.model.SegmentModel p0) { }
    public void clear() { }
    public class DatabaseModelCollection implements com.kwad.framework.filedownloader.storage.DownloadStorage.ModelCollection {
        private final android.util.SparseArray<com.kwad.framework.filedownloader.model.DownloadModel> models = new android.util.SparseArray<>();
        public DatabaseModelCollection(android.util.SparseArray<com.kwad.framework.filedownloader.model.DownloadModel> p0, android.util.SparseArray p1) {
            if (p0 != null) for (int i = 0; i < p0.size(); i++) models.put(p0.keyAt(i), p0.valueAt(i));
        }
        public void removeModel(com.kwad.framework.filedownloader.model.DownloadModel p0) {
            int i = models.indexOfValue(p0);
            if (i >= 0) models.removeAt(i);
        }
        public void insertModel(int p0, com.kwad.framework.filedownloader.model.DownloadModel p1) { models.put(p0, p1); }
        public void clearAll() { models.clear(); }
        public java.util.Iterator<com.kwad.framework.filedownloader.model.DownloadModel> iterator() {
            java.util.List<com.kwad.framework.filedownloader.model.DownloadModel> list = new java.util.ArrayList<>();
            for (int i = 0; i < models.size(); i++) list.add(models.valueAt(i));
            return list.iterator();
        }
    }
    public void remove(int p0) { }
    public void updateSegment(int p0, int p1, long p2) { }
    public void updateTotal(int p0, long p1) { }
    public void onConnected(int p0, long p1, java.lang.String p2, java.lang.String p3) { }
    public void onError(int p0, java.lang.Throwable p1) { }
    public void onFailed(int p0, java.lang.Throwable p1, long p2) { }
    public void onPaused(int p0, long p1) { }
    public void onPrepared(int p0, java.lang.String p1, long p2, long p3, int p4) { }
    public void onSegmentCount(int p0, int p1) { }
    public void onReset(int p0) { }
}
