// Stand-in for DownloadItem from the maker's native-library loader SDK (com.youku.arch.solid.download): only the members the app calls.
package com.youku.arch.solid.download;

/**
 * Each setter stores its value as given, and build copies the values into a fixed item without
 * checking them, so any field can remain null.
 */
public class DownloadItem {
    private final String url;
    private final String md5;
    private final String savePath;
    private final String fileName;
    private final DownloadTask.Priority priority;

    private DownloadItem(Builder builder) {
        this.url = builder.url;
        this.md5 = builder.md5;
        this.savePath = builder.savePath;
        this.fileName = builder.fileName;
        this.priority = builder.priority;
    }

    public static class Builder {
        private String url;
        private String md5;
        private String savePath;
        private String fileName;
        private DownloadTask.Priority priority;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }
        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }
        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }
        public Builder setPriority(DownloadTask.Priority priority) {
            this.priority = priority;
            return this;
        }
        public DownloadItem build() {
            return new DownloadItem(this);
        }
    }
}
