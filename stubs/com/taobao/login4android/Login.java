// Stand-in for the login SDK (com.taobao.login4android): only the members the app calls; no service behind it.
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.session.SessionManager;
import com.taobao.logindemowithautologin.NTaobaoAppProvider;

public interface Login {
    /** The signed-in session; there is none without the sign-in service. */
    SessionManager session = null;

    /** Whether url is one of the sign-in service's login pages; without the service there are none. */
    static boolean isLoginUrl(String url) {
        return false;
    }

    /** Whether url is one of the sign-in service's logout pages; without the service there are none. */
    static boolean isLogoutUrl(String url) {
        return false;
    }

    static String getNick() {
        return null;
    }
    static String getLoginToken() {
        return null;
    }
    static String getDisplayNick() {
        return null;
    }
    static String getEcode() {
        return null;
    }
    static String getEmail() {
        return null;
    }
    static long getHavanaSsoTokenExpiredTime() {
        return 0L;
    }
    static String getHeadPicLink() {
        return null;
    }
    static String getLoginPhone() {
        return null;
    }
    static String getOldEncryptedUserId() {
        return null;
    }
    static String getOldUserId() {
        return null;
    }
    static String getOneTimeToken() {
        return null;
    }
    static String getSid() {
        return null;
    }
    static String getSubSid() {
        return null;
    }
    static String getUserId() {
        return null;
    }
    static boolean checkSessionValid() {
        return false;
    }
    static void navByScene(Context p0, String p1) {
        
    }
    static void login(boolean p0, Bundle p1) {
        
    }
    static void logout() {
        
    }
    static Object getLoginMaskPhone(int p0, Object p1) {
        return null;
    }
    static Object init(Context p0, String p1, String p2, LoginEnvType p3, NTaobaoAppProvider p4) {
        return null;
    }
}
