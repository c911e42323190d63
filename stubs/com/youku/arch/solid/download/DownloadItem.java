// Stand-in for DownloadItem from the maker's SDK (com.youku.arch.solid.download): only the members the app calls.
package com.youku.arch.solid.download;

public class DownloadItem {

    public static class Builder {
        private Object urlValue;
        public void setUrl(Object a0) {
            this.urlValue = a0;
        }
    }
}
