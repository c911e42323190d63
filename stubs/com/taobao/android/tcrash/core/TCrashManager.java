// Stand-in for the crash SDK (com.taobao.android.tcrash.core): keeps the listeners it is given; it installs no crash handler, so none is ever called.
package com.taobao.android.tcrash.core;

import com.taobao.android.tcrash.AnrCompletedAction;
import com.taobao.android.tcrash.AnrUncaughtListener;
import com.taobao.android.tcrash.JvmUncaughtCrashListener;
import com.taobao.android.tcrash.TCrashFileBuilder;
import com.taobao.android.tcrash.UncaughtCrashHeader;
import com.taobao.android.tcrash.UncaughtCrashManager;
import com.taobao.android.tcrash.UncaughtCrashType;
import com.taobao.android.tcrash.config.TCrashEnv;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCrashManager implements UncaughtCrashManager {
    private final UncaughtCrashHeader header = new UncaughtCrashHeader();
    private final List<JvmUncaughtCrashListener> jvmListeners = new CopyOnWriteArrayList<>();
    private final List<AnrUncaughtListener> anrListeners = new CopyOnWriteArrayList<>();
    private final JvmCatcher jvmCatcher = new JvmCatcher();
    private final NativeCatcher nativeCatcher = new NativeCatcher();
    private boolean enabled = true;

    public TCrashManager() {
    }

    public TCrashManager(TCrashEnv env) {
    }

    public JvmCatcher getJvmCatcher() {
        return jvmCatcher;
    }

    public NativeCatcher getNativeCatcher() {
        return nativeCatcher;
    }

    public UncaughtCrashHeader getUncaughtCrashHeader() {
        return header;
    }

    public UncaughtCrashHeader getUncaughtCrashHeaderByType(UncaughtCrashType type) {
        return header;
    }

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    @Override
    public void addAnrUncaughtListener(AnrUncaughtListener listener) {
        anrListeners.add(listener);
    }

    @Override
    public void addJvmUncaughtCrashListener(JvmUncaughtCrashListener listener) {
        jvmListeners.add(listener);
    }

    @Override
    public void removeAnrUncaughtListener(AnrUncaughtListener listener) {
        anrListeners.remove(listener);
    }

    @Override
    public void removeJvmUncaughtCrashListener(JvmUncaughtCrashListener listener) {
        jvmListeners.remove(listener);
    }

    /** A crash the catcher is told to leave alone. */
    public interface Ignore {
    }

    /** The Java crash catcher's settings. */
    public class JvmCatcher {
        private final List<Ignore> ignores = new CopyOnWriteArrayList<>();
        private final List<OnFileCreatedListener> fileCreatedListeners = new CopyOnWriteArrayList<>();
        private TCrashFileBuilder fileBuilder;
        private OnCompletedListener completedListener;

        public JvmCatcher addIgnore(Ignore ignore) {
            ignores.add(ignore);
            return this;
        }

        public JvmCatcher redirectJvmFileBuilder(TCrashFileBuilder builder) {
            fileBuilder = builder;
            return this;
        }

        public JvmCatcher addJvmUncaughtCrashListener(JvmUncaughtCrashListener listener) {
            TCrashManager.this.addJvmUncaughtCrashListener(listener);
            return this;
        }

        public JvmCatcher addFileCreatedListener(OnFileCreatedListener listener) {
            fileCreatedListeners.add(listener);
            return this;
        }

        public JvmCatcher setOnCompletedListener(OnCompletedListener listener) {
            completedListener = listener;
            return this;
        }
    }

    /** The native crash and ANR catcher's settings. */
    public class NativeCatcher {
        private final List<OnFileCreatedListener> nativeFileListeners = new CopyOnWriteArrayList<>();
        private final List<OnFileCreatedListener> anrFileListeners = new CopyOnWriteArrayList<>();
        private OnCompletedListener nativeCompletedListener;
        private OnCompletedListener anrCompletedListener;

        public NativeCatcher addNativeFileCreatedListener(OnFileCreatedListener listener) {
            nativeFileListeners.add(listener);
            return this;
        }

        public NativeCatcher setNativeCaughtCompletedListener(OnCompletedListener listener) {
            nativeCompletedListener = listener;
            return this;
        }

        public NativeCatcher addAnrUncaughtListener(AnrUncaughtListener listener) {
            TCrashManager.this.addAnrUncaughtListener(listener);
            return this;
        }

        public NativeCatcher addAnrFileCreatedListener(OnFileCreatedListener listener) {
            anrFileListeners.add(listener);
            return this;
        }

        public NativeCatcher setAnrCaughtCompletedListener(AnrCompletedAction action) {
            anrCompletedListener = action;
            return this;
        }
    }
}
