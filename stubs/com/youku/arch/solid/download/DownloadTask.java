// Stand-in for DownloadTask from the maker's native-library loader SDK (com.youku.arch.solid.download): only the members the app calls.
package com.youku.arch.solid.download;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask {
    private final List<DownloadItem> items = new ArrayList<>();

    public void addItem(DownloadItem item) {
        items.add(item);
    }
    public int getItemCount() {
        return items.size();
    }

    public enum Priority {
        IMPERATIVE
    }
}
