/*
 * Configures TLog once per process at startup. The static init guards with an AtomicBoolean, times
 * the run and calls the private initTLog. initTLog picks a log prefix from the process name, reads
 * the stored nick from the "userinfo" preferences, and calls a fixed sequence of setters and
 * methods on the object returned by TLogInitializer.j(). It also queues UTUtdid.i on the global
 * executor. Before each step, InstrumentAPI is asked whether $surgeonFlag supports a string key;
 * if it does, that step goes through surgeon$dispatch instead of the local code.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import mivevan.android.executor.GlobalExecutorService;
import com.taobao.trip.utils.LauncherUtil;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.atomic.AtomicBoolean;

public class InitTLog {
    /**
     * Consulted before each step; a supported key sends that step to surgeon$dispatch with the
     * same key and the arguments packed in an Object array.
     */
    private static transient ISurgeon $surgeonFlag;
    // Ensures TLog is only initialized once per process
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    private void initTLog(final Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // Key "2" replaces the whole method, including the printLog step at the end, because it
        // returns early.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context});
            return;
        }
        surgeon = $surgeonFlag;
        // Key "4" replaces only the setup block; unlike "2", execution still reaches the printLog
        // check below.
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, context});
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            String processName = LauncherUtil.getProcessName(context);
            // A process name ending in "channel", such as "app:channel", gives the prefix
            // "channel"; a null name or any other name gives "TAOBAO".
            String logPrefix = (processName == null || !processName.endsWith("channel")) ? "TAOBAO" : "channel";
            UniApi.getEnv();
            surgeon = $surgeonFlag;
            String nick;
            if (InstrumentAPI.support(surgeon, "5")) {
                nick = (String) surgeon.surgeon$dispatch("5", new Object[]{this, context});
            } else {
                SharedPreferences dataPreference = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Falls back to the empty string when the preference holder is null or has no
                // "nick" entry, so nick is never null on this path.
                nick = dataPreference != null ? dataPreference.getString("nick", "") : "";
            }
            TLogInitializer.j().u = "ha-remote-debug";
            TLogInitializer.j().s = "motu-debug-log";
            TLogInitializer.j().b("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGo5NDEwVszETgAFNJfqNo+624MOReqsi1pjz0F7njSE/A7f1sxegubjDv7J58rLVDgEFMu3e8QqAXSDRDoOrXC2z0ZQZBADQ7/AjdUpYCtnX9RfYiX1FeXPklkb8N121uJAlbx11ZnGOFuQtig01M7HIlCKxnefe5t/ey42RSPQIDAQAB");
            // UTUtdid.i runs on the global executor, so initTLog does not wait for it, and the
            // calls below may run before or after it.
            GlobalExecutorService.getInstance().execute(new Runnable() {
                // The Runnable has its own $surgeonFlag, separate from the outer class's field,
                // and checks it with key "1".
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    UTUtdid.i(context);
                }
            });
            TLogInitializer initializer = TLogInitializer.j();
            // Passes the context, LogLevel.D, the chosen prefix, the app key from UniApi's env and
            // the version name; the calls after it go to the same object in this order, ending
            // with v().
            initializer.a(context, LogLevel.D, logPrefix, UniApi.getEnv().getAppKey(), VersionUtils.getVersionName(context));
            initializer.z(StaticContext.getApplication());
            initializer.G("YOUR_TLOG_APP_SECRET");
            initializer.I(nick);
            initializer.J(UTDevice.b(context));
            initializer.v();
            Log.i("InitApp", logPrefix + "_initTLog used: " + (System.currentTimeMillis() - currentTimeMillis));
        }
        surgeon = $surgeonFlag;
        // Without key "3", A(true) runs only when the env value "printLog" parses as true,
        // ignoring case; null or any other text gives false.
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (Boolean.parseBoolean(UniApi.getEnv().getEnvValue("printLog"))) {
            TLogInitializer.j().A(true);
        }
    }

    public static void init(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
        } else if (!initialized.getAndSet(true)) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                new InitTLog().initTLog(context);
                Log.e(String.format("LaunchInfo(%s)", LauncherUtil.getProcessName(context)), "InitTLog >>> " + (System.currentTimeMillis() - currentTimeMillis));
            } catch (Exception e) {
                // The exception is printed, not rethrown, so a failure here does not stop the
                // caller's startup sequence.
                e.printStackTrace();
            }
        }
    }
}
