// Stand-in for SolidConfig from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

import android.content.Context;

import com.youku.arch.solid.download.SystemDownloadImp;

import java.io.File;

/** The so loader's settings: it keeps what its builder was given. */
public class SolidConfig {
    private final Context context;
    private final boolean masterSwitchOpen;
    private final boolean debug;
    private final long startTime;
    private final SystemDownloadImp downloader;

    private SolidConfig(Builder builder) {
        this.context = builder.context;
        this.masterSwitchOpen = builder.masterSwitchOpen;
        this.debug = builder.debug;
        this.startTime = builder.startTime;
        this.downloader = builder.downloader;
    }

    public boolean isMasterSwitchOpen() {
        return masterSwitchOpen;
    }

    /** Where downloaded libraries are put: a folder of the app's own files. */
    public String getLibInstallPath() {
        return context == null ? null : new File(context.getFilesDir(), "solid/lib").getPath();
    }

    public String getDownloadPath() {
        return context == null ? null : new File(context.getFilesDir(), "solid/download").getPath();
    }

    public static class Builder {
        private final Context context;
        private boolean masterSwitchOpen;
        private boolean debug;
        private long startTime;
        private SystemDownloadImp downloader;

        public Builder(Context context) {
            this.context = context;
        }

        /** The master switch of automatic loading. */
        public Builder b(boolean open) {
            this.masterSwitchOpen = open;
            return this;
        }

        public Builder e(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder d(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder c(SystemDownloadImp downloader) {
            this.downloader = downloader;
            return this;
        }

        public SolidConfig a() {
            return new SolidConfig(this);
        }
    }
}
