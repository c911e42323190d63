// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.model): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.model;

public class Target {
    private String mTargetId;
    private String mTargetType;

    public String getTargetId() {
        return mTargetId;
    }
    public static Target obtain(String p0, String p1) {
        return sInstance;
    }
    public void setTargetId(String p0) {
        mTargetId = p0;
    }
    public void setTargetType(String p0) {
        mTargetType = p0;
    }
    public String getTargetType() {
        return mTargetType;
    }

    private static final Target sInstance = new Target();
}
