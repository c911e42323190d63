/*
 * Calls createDFA with a null argument through the SDK's PO factory. DfaInitTask fetches the
 * factory on whichever thread runs it, then posts the creation step to the main looper. A
 * Throwable from either step is logged rather than propagated.
 */
package com.qq.e.ads.dfa;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.SdkManager;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

/**
 * Declares no members of its own; DfaInitTask below creates the DFA on the main thread.
 */
public class GDTApkManager {

    private static class DfaInitTask implements Runnable {

        @Override
        public void run() {
            try {
                // Fetched here so the posted step can skip creation when no factory is available.
                final POFactory factory = SdkManager.getInstance().getFactoryProvider().getPOFactory();
                // Posting means run returns before createDFA is called.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (factory != null) {
                                POFactory poFactory = SdkManager.getInstance().getFactoryProvider().getPOFactory();
                                poFactory.createDFA(null);
                            }
                        } catch (Throwable th) {
                            // Catches failures on the main thread, which the outer catch cannot
                            // see because they occur after run has returned.
                            GDTLogger.error("\u521d\u59cb\u5316\u9519\u8bef\uff1a\u521d\u59cb\u5316\u65f6\u53d1\u751f\u5f02\u5e38", th);
                        }
                    }
                });
            } catch (Throwable th) {
                GDTLogger.error("\u521d\u59cb\u5316\u9519\u8bef\uff1a\u521d\u59cb\u5316\u65f6\u53d1\u751f\u5f02\u5e38", th);
            }
        }
    }
}
