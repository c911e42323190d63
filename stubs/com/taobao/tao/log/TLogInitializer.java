// Stand-in for the TLog logging SDK (com.taobao.tao.log): keeps the log settings the app gives; the log itself goes to Android's log (TLog), nothing is uploaded.
package com.taobao.tao.log;

import android.content.Context;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.message.TLogTaobaoMessage;
import com.taobao.android.tlog.uploader.TLogUploader;

public class TLogInitializer {
    /** Service ids of the remote-debug and debug-log channels. */
    public String u;
    public String s;

    private Context context;
    private LogLevel logLevel;
    private String namePrefix;
    private String appKey;
    private String appVersion;
    private String appSecret;
    private String userNick;
    private String utdid;
    private String accsServiceId;
    private String processName;
    private String packageName;
    private String rsaPublicKey;
    private boolean debugMode;
    private boolean started;
    private TLogUploader uploader;
    private Object message;
    private TRemoteDebuggerMonitor monitor;

    public static TLogInitializer j() {
        return SingletonHolder.a;
    }

    /** Takes the app, level, log file prefix, app key and version. */
    public TLogInitializer a(Context context, LogLevel level, String namePrefix, String appKey, String appVersion) {
        this.context = context;
        this.logLevel = level;
        this.namePrefix = namePrefix;
        this.appKey = appKey;
        this.appVersion = appVersion;
        return this;
    }

    public void z(Context application) {
        this.context = application;
    }

    public void G(String accsServiceId) {
        this.accsServiceId = accsServiceId;
    }

    public void I(String userNick) {
        this.userNick = userNick;
    }

    public void J(String utdid) {
        this.utdid = utdid;
    }

    public void y(String appSecret) {
        this.appSecret = appSecret;
    }

    public void F(String processName) {
        this.processName = processName;
    }

    public TLogInitializer E(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public void b(String rsaPublicKey) {
        this.rsaPublicKey = rsaPublicKey;
    }

    public void A(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void B(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void C(TLogUploader uploader) {
        this.uploader = uploader;
    }

    public void D(TLogMessage message) {
        this.message = message;
    }

    public void D(TLogTaobaoMessage message) {
        this.message = message;
    }

    public void H(TLogTaobaoMessage message) {
        this.message = message;
    }

    public void K(TRemoteDebuggerMonitor monitor) {
        this.monitor = monitor;
    }

    /** Marks the log as started; lines already go to Android's log through TLog. */
    public void v() {
        started = true;
    }

    /** Nothing to flush or upload: no log service stands behind this. */
    public void L() {
    }

    public static class SingletonHolder {
        public static final TLogInitializer a = new TLogInitializer();
    }
}
