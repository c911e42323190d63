// Stand-in for DownloadTask from the maker's SDK (com.youku.arch.solid.download): only the members the app calls.
package com.youku.arch.solid.download;

public class DownloadTask {
    public void addItem(com.youku.arch.solid.download.DownloadItem a0) {
    }
    public int getItemCount() {
        return 0;
    }

    public static class Priority {
        public static final String IMPERATIVE = "IMPERATIVE";
    }
}
