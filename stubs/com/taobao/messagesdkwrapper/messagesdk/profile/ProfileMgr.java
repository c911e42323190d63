// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.messagesdk.profile): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.messagesdk.profile;

public class ProfileMgr {
    public static ProfileMgr getInstance(String p0, String p1) {
        return sInstance;
    }
    public ProfileService getProfileService() {
        return null;
    }

    private static final ProfileMgr sInstance = new ProfileMgr();
}
