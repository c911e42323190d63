/*
 * Configures the global uploader at startup. It registers the context and maps the app's
 * environment to an uploader index, then registers the app key for that index. Last, it installs a
 * dependency built around InnerUploaderEnvironment. The inner class gives the uploader request
 * signing, SSL ticket storage, decryption, a device id and the app version, and passes signing,
 * storage and decryption to SecurityGuardManager components. Every method first offers its call to
 * the $surgeonFlag hook and returns the hook's result when the hook supports that method's key.
 */
package mivevan.android.launchman.coretask.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.google.auto.service.AutoService;
import com.ta.utdid2.device.UTDevice;
import com.uploader.export.UploaderEnvironment;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;

import mivevan.android.environment.Environment;
import mivevan.android.getit.GetIt;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;

import java.util.HashMap;

/**
 * The empty require list declares no prerequisite tasks, and AutoService publishes the class as an
 * InitTask provider for service lookup.
 */
@TaskInfo(name = "InitArupTask", require = {})
@AutoService(InitTask.class)
public class InitArupTask implements InitTask {
    // Hot-patch hook, set at runtime by the Surgeon framework
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        // When the hook supports key "1", it replaces the whole body and none of the uploader
        // setup below runs.
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        // The same index is passed to UploaderGlobal.putElement and to the environment object's
        // setEnvironment, so both see one environment.
        int uploaderEnv = 0;

        Environment appEnv = GetIt.get(Environment.class);
        UploaderGlobal.setContext(context);
        //upload global env
        switch (appEnv.getEnv()) {
            case DAILY2:
                uploaderEnv = 2;
                break;
            case PRECAST:
                uploaderEnv = 1;
                break;
            default:
                uploaderEnv = 0;
        }

        String xFlyAK = appEnv.getAppKey();
        // Registers the environment's app key under the index chosen above.
        UploaderGlobal.putElement(uploaderEnv, xFlyAK);

        // init the deps.
        InnerUploaderEnvironment uploaderEnvi = new InnerUploaderEnvironment(context);
        // Needed because the constructor passes 0 to super and the field starts at 0, so without
        // this call a DAILY2 build would still report 0 from getEnvironment instead of 2.
        uploaderEnvi.setEnvironment(uploaderEnv);
        UploaderDependencyImpl deps = new UploaderDependencyImpl(context, uploaderEnvi);


        // Installed last, after the environment object is fully configured.
        UploaderGlobal.putDependency(deps);
    }

    // Uploader environment backed by security-guard components. Failures in signing, ticket
    // storage and decryption are caught and printed, so callers get null or -1 instead of an
    // exception.
    public static class InnerUploaderEnvironment extends UploaderEnvironment {
        // Hot-patch hook, set at runtime by the Surgeon framework
        private static transient ISurgeon $surgeonFlag;
        /**
         * Volatile so that a value written by setEnvironment is seen by any thread that later
         * calls getEnvironment.
         */
        private volatile int environment = 0;
        private final Context context;

        /**
         * A null context falls back to the one held by UploaderGlobal, which execute registers
         * before it builds this object.
         */
        public InnerUploaderEnvironment(Context context) {
            super(0);
            if (context == null) {
                this.context = UploaderGlobal.retrieveContext();
            } else {
                this.context = context;
            }
        }

        @Override
        public int getEnvironment() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Integer) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return environment;
        }

        public void setEnvironment(int environment) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, environment});
                return;
            }
            this.environment = environment;
        }

        @Override
        public String signature(String message) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "6")) {
                return (String) surgeon.surgeon$dispatch("6", new Object[]{this, message});
            }
            // The map holds a single INPUT entry carrying the message, so its capacity is 1.
            HashMap<String, String> map = new HashMap<>(1);
            map.put("INPUT", message);
            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = getAppKey();
            paramContext.paramMap = map;
            paramContext.requestType = 3;
            String signature = null;
            try {
                ISecureSignatureComponent signComp = SecurityGuardManager.getInstance(context).getSecureSignatureComp();
                // Signs with the current element's authCode. If the component lookup or the
                // signing throws, the method returns null.
                signature = signComp.signRequest(paramContext, getCurrentElement().authCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return signature;
        }

        @Override
        public byte[] getSslTicket(Context context, String host) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                return (byte[]) surgeon.surgeon$dispatch("8", new Object[]{this, context, host});
            }
            byte[] ret = null;

            try {
                SecurityGuardManager guardMgr = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent dynamicComp = guardMgr.getDynamicDataStoreComp();
                // The host string is the storage key, so each host has its own ticket. On an
                // exception, null is returned.
                ret = dynamicComp.getByteArray(host);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        public int putSslTicket(Context context, String host, byte[] ticket) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                return (Integer) surgeon.surgeon$dispatch("7", new Object[]{this, context, host, ticket});
            }
            // Stays -1 when the store throws, so callers can tell a failed put from the
            // component's own return value.
            int ret = -1;

            try {
                SecurityGuardManager guardMgr = SecurityGuardManager.getInstance(context);
                IDynamicDataStoreComponent dynamicComp = guardMgr.getDynamicDataStoreComp();
                ret = dynamicComp.putByteArray(host, ticket);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String getUserId() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
            }
            // No user id is supplied, so the uploader always gets an empty string here.
            return "";
        }

        @Override
        public byte[] decrypt(Context context, String authCode, byte[] data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "9")) {
                return (byte[]) surgeon.surgeon$dispatch("9", new Object[]{this, context, authCode, data});
            }
            byte[] ret = null;

            try {
                SecurityGuardManager guardMgr = SecurityGuardManager.getInstance(context);
                IStaticDataEncryptComponent dataEncryptComp = guardMgr.getStaticDataEncryptComp();
                // Uses two codes: the caller's authCode and the current element's authCode. Any
                // exception yields null.
                ret = dataEncryptComp.staticBinarySafeDecryptNoB64(16, authCode, data, getCurrentElement().authCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public String getUtdid() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
            }
            // Returns the cached value once one has been obtained, so the lookup normally runs
            // once per object.
            if (utdid != null) {
                return utdid;
            }
            try {
                // The result is stored even when null, and a null cache sends the next call
                // through this lookup again.
                utdid = UTDevice.b(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return utdid;
        }

        /**
         * Cache for getUtdid. It is volatile so a value set by one thread is visible to the
         * others.
         */
        private volatile String utdid;

        @Override
        public String getAppVersion() {
            // The fallback "0" is returned when the version name is null or empty, or when the
            // package lookup throws.
            String appVersionName = "0";
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
            }
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                String versionName = packageInfo.versionName;
                // For example, an empty versionName leaves appVersionName at "0".
                if (!TextUtils.isEmpty(versionName)) {
                    appVersionName = versionName;
                }
            } catch (Throwable throwable) {
            }
            return appVersionName;
        }

        @Override
        public boolean enableFlowControl() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                return (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this});
            }
            // Unless the hook overrides it, flow control is reported as off.
            return false;
        }
    }
}
