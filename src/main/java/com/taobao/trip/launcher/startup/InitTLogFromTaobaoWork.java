/*
 * Startup callback that first runs InitArupWork, then sets up TLog the same way as InitTLog's
 * private initTLog. It then creates a TLogUploader and a TLogTaobaoMessage and passes them to C
 * and D on the object from TLogInitializer.j(). Unlike InitTLog, it has no once-per-process guard
 * and no try/catch, and it does not queue UTUtdid.i, though it still passes UTDevice.b(context) to
 * J. Surgeon keys replace stages: "1" the whole method, "3" the setup block, "2" the printLog
 * step.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.ta.utdid2.device.UTDevice;
import com.taobao.android.tlog.message.TLogTaobaoMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.LauncherUtil;

import mivevan.android.appcompat.utils.VersionUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class InitTLogFromTaobaoWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // InitArupWork runs before any TLog setup, and it still runs when key "3" later replaces
        // the setup block.
        new InitArupWork().execute(context);
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, context});
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            String processName = LauncherUtil.getProcessName(context);
            // Same prefix rule: a name ending in "channel" gives "channel"; a null name or
            // anything else gives "TAOBAO".
            String logPrefix = (processName == null || !processName.endsWith("channel")) ? "TAOBAO" : "channel";
            UniApi.getEnv();
            surgeon = $surgeonFlag;
            String nick;
            if (InstrumentAPI.support(surgeon, "4")) {
                nick = (String) surgeon.surgeon$dispatch("4", new Object[]{this, context});
            } else {
                SharedPreferences dataPreference = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                // Empty string when the preferences or the "nick" entry are missing.
                nick = dataPreference != null ? dataPreference.getString("nick", "") : "";
            }
            TLogInitializer.j().u = "ha-remote-debug";
            TLogInitializer.j().s = "motu-debug-log";
            TLogInitializer.j().b("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDGo5NDEwVszETgAFNJfqNo+624MOReqsi1pjz0F7njSE/A7f1sxegubjDv7J58rLVDgEFMu3e8QqAXSDRDoOrXC2z0ZQZBADQ7/AjdUpYCtnX9RfYiX1FeXPklkb8N121uJAlbx11ZnGOFuQtig01M7HIlCKxnefe5t/ey42RSPQIDAQAB");
            TLogInitializer initializer = TLogInitializer.j();
            initializer.a(context, LogLevel.D, logPrefix, UniApi.getEnv().getAppKey(), VersionUtils.getVersionName(context));
            initializer.z(StaticContext.getApplication());
            initializer.G("YOUR_TLOG_APP_SECRET");
            initializer.I(nick);
            initializer.J(UTDevice.b(context));
            initializer.v();
            // The uploader and the message object are attached only after v() has been called on
            // the same object.
            TLogUploader tLogUploader = new TLogUploader();
            TLogInitializer.j().C(tLogUploader);
            TLogTaobaoMessage tLogTaobaoMessage = new TLogTaobaoMessage();
            TLogInitializer.j().D(tLogTaobaoMessage);
            Log.i("InitApp", logPrefix + "_initTLog used: " + (System.currentTimeMillis() - currentTimeMillis));
        }
        surgeon = $surgeonFlag;
        // Reached whether or not key "3" took over the setup block; A(true) runs only if
        // "printLog" parses as true.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (Boolean.parseBoolean(UniApi.getEnv().getEnvValue("printLog"))) {
            TLogInitializer.j().A(true);
        }
    }
}
