// Stand-in for the ARUP file-upload SDK (com.uploader): the app's side of the upload service (keys, identity, signing hooks).
package com.uploader.export;

import android.content.Context;

public abstract class UploaderEnvironment {
    /** The app key and auth code registered for one environment. */
    public static class Element {
        public final int environment;
        public final String appKey;
        public final String authCode;

        public Element(int environment, String appKey, String authCode) {
            this.environment = environment;
            this.appKey = appKey;
            this.authCode = authCode;
        }
    }

    private final int defaultEnvironment;

    protected UploaderEnvironment(int environment) {
        this.defaultEnvironment = environment;
    }

    public int getEnvironment() {
        return defaultEnvironment;
    }

    public Element getCurrentElement() {
        Element element = UploaderGlobal.getElement(getEnvironment());
        return element != null ? element : new Element(getEnvironment(), null, null);
    }

    public String getAppKey() {
        return getCurrentElement().appKey;
    }

    public String getAppVersion() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUtdid() {
        return null;
    }

    public boolean enableFlowControl() {
        return false;
    }

    public String signature(String input) {
        return null;
    }

    public byte[] decrypt(Context context, String key, byte[] data) {
        return null;
    }

    public byte[] getSslTicket(Context context, String key) {
        return null;
    }

    public int putSslTicket(Context context, String key, byte[] ticket) {
        return -1;
    }
}
