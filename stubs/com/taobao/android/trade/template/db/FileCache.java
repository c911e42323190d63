// Stand-in for the trade SDK (com.taobao.android.trade.template.db): only the members the app calls; no service behind it.
package com.taobao.android.trade.template.db;

import android.content.Context;
import java.io.File;

public class FileCache {
    public FileCache() {
    }
    public FileCache(Context p0, File p1, String p2, long p3) {
    }

    public void initialize() {
        
    }
    public void store(String p0, File p1) {
        
    }
    public static void deleteFiles(Context p0, File p1, String p2) {
        
    }
    public FileCache.CacheEntry lookup(String p0) {
        return null;
    }
    public void setOnDeleteFileListener(FileCache.OnDeleteFileListener p0) {
        
    }

    public static class CacheEntry {
        public File cacheFile;
        public CharSequence tag;
    }

    public static interface OnDeleteFileListener {
        void beforeDeleteFile(File p0);
        void afterDeleteFile();
    }
}
