/*
 * Supplies the uploader SDK with its runtime environment: app version, user and device ids, an
 * environment number, and security operations that go through SecurityGuardManager for decrypting
 * data, storing SSL tickets and signing. Each security call catches its exception and returns a
 * fallback: null, or -1 for putSslTicket. Flow control is reported as off.
 */
package com.taobao.trip.utils;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.ta.utdid2.device.UTDevice;
import com.uploader.export.UploaderEnvironment;
import com.uploader.export.UploaderGlobal;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMap;

public class ZenvelixUploaderEnvironment extends UploaderEnvironment {

    private final Context context;
    /**
     * Volatile so that a value set by setEnvironment on one thread is seen by uploader threads;
     * starts at 0.
     */
    private volatile int environment = 0;
    private volatile String utdid;

    public ZenvelixUploaderEnvironment(Context context) {
        super(0);
        // A null context falls back to the one UploaderGlobal holds.
        if (context == null) {
            this.context = UploaderGlobal.retrieveContext();
        } else {
            this.context = context;
        }

    }

    @Override
    public byte[] decrypt(Context context, String uid, byte[] ciphertext) {
        byte[] plaintext = null;
        try {
            // Uses the context passed in, not the stored one, and passes the current element's
            // authCode along with the ciphertext.
            plaintext = SecurityGuardManager.getInstance(context).
                    getStaticDataEncryptComp().
                    staticBinarySafeDecryptNoB64(16, uid, ciphertext,
                            getCurrentElement().authCode);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return plaintext;
    }

    @Override
    public String getAppVersion() {
        String version = null;
        try {
            version = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // fall back to the default version
        }
        // A failed lookup or a null or empty versionName yields "0".
        return version == null || version.isEmpty() ? "0" : version;
    }

    @Override
    public int getEnvironment() {
        return environment;
    }

    @Override
    public byte[] getSslTicket(Context context, String uid) {
        byte[] result = null;
        try {
            result = SecurityGuardManager.getInstance(context).
                    getDynamicDataStoreComp().
                    getByteArray(uid);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUserId() {
        return UniApi.getUserCenter().getUserId();
    }

    @Override
    public String getUtdid() {
        // Cached after the first successful lookup; a failure leaves it null, so the next call
        // retries.
        if (utdid != null) {
            return utdid;
        }
        try {
            utdid = UTDevice.b(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return utdid;
    }

    @Override
    public int putSslTicket(Context context, String uid, byte[] ticket) {
        // -1 is returned when the store call throws.
        int result = -1;
        try {
            result = SecurityGuardManager.getInstance(context).
                    getDynamicDataStoreComp().
                    putByteArray(uid, ticket);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return result;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public String signature(String authCode) {
        // The string to sign goes in a one-entry map under INPUT; the request carries the app key
        // and type 3, and the current element's authCode is passed to signRequest separately from
        // that input.
        HashMap parameters = SingleEntryMap.createMap(1, "INPUT", authCode);

        SecurityGuardParamContext requestContext = new SecurityGuardParamContext();
        requestContext.appKey = getAppKey();
        requestContext.paramMap = parameters;
        requestContext.requestType = 3;

        String signature = null;
        try {
            signature = SecurityGuardManager.getInstance(context).
                    getSecureSignatureComp().
                    signRequest(requestContext, getCurrentElement().authCode);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return signature;
    }
    @Override
    public boolean enableFlowControl() {
        return false;
    }
}
