/*
 * Wraps a TCrashManager and forwards each listener, header, enable and disable call to it
 * unchanged. VMRuntimeUtils reaches the Android runtime's VMRuntime class through reflection once,
 * when the class loads. It caches the runtime object and the methods it needs. Its calls return
 * true only when that lookup succeeded and the invocation did not throw.
 */
package com.taobao.android.tcrash;

import com.taobao.android.tcrash.config.Configuration;
import com.taobao.android.tcrash.core.Catcher;
import com.taobao.android.tcrash.core.TCrashManager;
import com.taobao.android.tcrash.log.Logger;

import java.lang.reflect.Method;

class TCrashWithJitManager implements UncaughtCrashManager, Catcher {

    /**
     * Delegate that receives every call; it is shared with the caller that built it.
     */
    private final TCrashManager mManager;
    private final Configuration mConfiguration = Configuration.instance();

    public TCrashWithJitManager(TCrashManager manager) {
        mManager = manager;
    }

    @Override
    public void addAnrUncaughtListener(AnrUncaughtListener anrUncaughtListener) {
        mManager.addAnrUncaughtListener(anrUncaughtListener);
    }

    @Override
    public void addJvmUncaughtCrashListener(JvmUncaughtCrashListener jvmUncaughtCrashListener) {
        mManager.addJvmUncaughtCrashListener(jvmUncaughtCrashListener);
    }

    @Override
    public void disable() {
        mManager.disable();
        // The flag is read but the JIT state is left unchanged.
        mConfiguration.getBoolean("Configuration.disableJitCompilation", true);
    }

    @Override
    public void enable() {
        mManager.enable();
        // The flag is read but the JIT state is left unchanged.
        mConfiguration.getBoolean("Configuration.disableJitCompilation", true);
    }

    @Override
    public UncaughtCrashHeader getUncaughtCrashHeader() {
        return mManager.getUncaughtCrashHeader();
    }

    @Override
    public UncaughtCrashHeader getUncaughtCrashHeaderByType(UncaughtCrashType type) {
        return mManager.getUncaughtCrashHeaderByType(type);
    }

    @Override
    public void removeAnrUncaughtListener(AnrUncaughtListener anrUncaughtListener) {
        mManager.removeAnrUncaughtListener(anrUncaughtListener);
    }

    @Override
    public void removeJvmUncaughtCrashListener(JvmUncaughtCrashListener jvmUncaughtCrashListener) {
        mManager.removeJvmUncaughtCrashListener(jvmUncaughtCrashListener);
    }

    public static class VMRuntimeUtils {

        /**
         * Set only after every lookup in the static block succeeds. If any step throws, it stays
         * false, and both methods below return false without invoking anything.
         */
        private static boolean initSuccess = false;

        private static Class<?> mVMRuntimeClazz;
        private static Method mVMRuntimeClazz_IsDebuggerActiveMethod;
        private static Method mVMRuntimeClazz_StartJitCompilationMethod;
        private static Method mVMRuntimeClazz_DisableJitCompilationMethod;

        private static Object mRuntime;

        static {
            try {
                mVMRuntimeClazz = Class.forName("dalvik.system.VMRuntime");
                Method getRuntimeMethod = mVMRuntimeClazz.getMethod("getRuntime");
                // getRuntime is static, so invoke ignores the receiver passed here. The result is
                // the instance the cached methods are later invoked on.
                mRuntime = getRuntimeMethod.invoke(mVMRuntimeClazz);
                mVMRuntimeClazz_IsDebuggerActiveMethod = mVMRuntimeClazz.getMethod("isDebuggerActive");
                mVMRuntimeClazz_StartJitCompilationMethod = mVMRuntimeClazz.getMethod("startJitCompilation");
                mVMRuntimeClazz_DisableJitCompilationMethod = mVMRuntimeClazz.getMethod("disableJitCompilation");
                initSuccess = true;
            } catch (Exception e) {
                // A failure is only logged, so loading the class still completes.
                Logger.printThrowable(e);
            }
        }

        /**
         * Returns true when the reflected call ran. Returns false when setup failed or the call
         * threw; in the second case the exception is logged under the method's name.
         */
        public static boolean disableJitCompilation() {
            if (initSuccess) {
                try {
                    mVMRuntimeClazz_DisableJitCompilationMethod.invoke(mRuntime);
                    return true;
                } catch (Exception e) {
                    Logger.e("disableJitCompilation", e);
                }
            }
            return false;
        }

        /**
         * Same contract as disableJitCompilation, applied to startJitCompilation.
         */
        public static boolean startJitCompilation() {
            if (initSuccess) {
                try {
                    mVMRuntimeClazz_StartJitCompilationMethod.invoke(mRuntime);
                    return true;
                } catch (Exception e) {
                    Logger.e("startJitCompilation", e);
                }
            }
            return false;
        }

    }

}
