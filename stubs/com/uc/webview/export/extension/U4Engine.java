// Stand-in for U4Engine from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

import android.content.Context;

import java.io.File;

/**
 * Plain stand-in for the web core's loader. No web core is here: its packed file is never
 * present, and starting the loader reports a failure to the client.
 */
public class U4Engine {
    /** Where a packed core would be shipped inside the app's files; nothing is put there. */
    public static File getInnerCompressedFilePath(Context context) {
        return new File(context.getFilesDir(), "u4core/core.7z");
    }

    public static Initializer createInitializer() {
        return new Initializer();
    }

    /** No core: the script engine's library cannot be loaded. */
    public static boolean loadJsiSo(Context context, Object options, File soFile) {
        return false;
    }

    /** Collects the loader's settings; {@link #start()} tells the client the core is unavailable. */
    public static class Initializer {
        private Context context;
        private File compressedFile;
        private String url;
        private String authKey;
        private InitializerClient client;

        public Initializer setContext(Context context) {
            this.context = context;
            return this;
        }

        public Initializer setCompressedFile(File file) {
            this.compressedFile = file;
            return this;
        }

        public Initializer setUrl(String url) {
            this.url = url;
            return this;
        }

        public Initializer setAuthKey(String authKey) {
            this.authKey = authKey;
            return this;
        }

        public Initializer setClient(InitializerClient client) {
            this.client = client;
            return this;
        }

        public void start() {
            if (client != null) {
                client.onFailed(null);
            }
        }
    }

    /** The loader's progress callbacks; each does nothing unless overridden. */
    public static class InitializerClient {
        public void onInitStart(IRunningCoreInfo info) {
        }

        public void onFailed(IRunningCoreInfo info) {
        }

        public void onSuccess(IRunningCoreInfo info) {
        }

        public void onDexReady(ClassLoader loader) {
        }

        public void onNativeReady(File coreDir) {
        }

        public void onExtractFinish(File coreDir) {
        }

        public boolean onExtractStart(File src, File dest) {
            return true;
        }
    }
}
