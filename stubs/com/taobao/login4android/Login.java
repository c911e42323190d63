// Stand-in for the login SDK (com.taobao.login4android): there is no account service in this build. A login that asks
// for UI opens the SDK's login page (UserLoginActivity), whose page signs the account in as typed; the session (a user
// id made from the account, the account as nick) is kept until logout, and the SDK's broadcasts go out as it changes.
package com.taobao.login4android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.callback.CommonDataCallback;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.session.SessionManager;
import com.taobao.logindemowithautologin.NTaobaoAppProvider;

public class Login {
    /** The session store; the SDK works once init has given it the application. */
    public static SessionManager session;
    private static Context context;

    public static Object init(Context context, String ttid, String version, LoginEnvType envType, NTaobaoAppProvider provider) {
        Login.context = context.getApplicationContext();
        session = SessionManager.getInstance(Login.context);
        return null;
    }

    /** Whether url is one of the sign-in service's login pages; without the service there are none. */
    public static boolean isLoginUrl(String url) {
        return false;
    }

    /** Whether url is one of the sign-in service's logout pages; without the service there are none. */
    public static boolean isLogoutUrl(String url) {
        return false;
    }

    public static boolean checkSessionValid() {
        return getUserId() != null;
    }

    public static String getUserId() {
        return session == null ? null : session.getUserId();
    }

    public static String getNick() {
        return session == null ? null : session.getNick();
    }

    public static String getDisplayNick() {
        return session == null ? null : session.getNick();
    }

    public static String getSid() {
        return session == null ? null : session.getSid();
    }

    public static String getLoginToken() {
        return null;
    }
    public static String getEcode() {
        return null;
    }
    public static String getEmail() {
        return null;
    }
    public static long getHavanaSsoTokenExpiredTime() {
        return 0L;
    }
    public static String getHeadPicLink() {
        return null;
    }
    public static String getLoginPhone() {
        return null;
    }
    public static String getOldEncryptedUserId() {
        return null;
    }
    public static String getOldUserId() {
        return null;
    }
    public static String getOneTimeToken() {
        return null;
    }
    public static String getSubSid() {
        return null;
    }

    /** Account pages (change password, change mobile) are the account service's; there are none here: the scene is only logged. */
    public static void navByScene(Context context, String url) {
        Log.i("Login", "navByScene " + url + ": no account page without the account service");
    }

    /**
     * With a valid session the login succeeds at once. Otherwise a login that may show UI opens the login page; one
     * that may not has no account service to sign in with, and nothing happens.
     */
    public static void login(boolean showUI, Bundle extras) {
        if (context == null) {
            return;
        }
        if (checkSessionValid()) {
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
        } else if (showUI) {
            Intent intent = new Intent(context, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        }
    }

    /** What the login page does when its form is sent: with no account service, the account is signed in as typed. */
    public static void loginAsTyped(String account) {
        session.signIn(account);
        LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGIN_SUCCESS);
    }

    public static void logout() {
        if (session != null) {
            session.clear();
            LoginBroadcastHelper.sendLoginBroadcast(context, LoginAction.NOTIFY_LOGOUT);
        }
    }

    /** The carrier's masked number for one-key login: there is no carrier service, so the request is refused. */
    public static Object getLoginMaskPhone(int requestCode, Object callback) {
        if (callback instanceof CommonDataCallback) {
            ((CommonDataCallback) callback).onFail(-1, "no carrier service");
        }
        return null;
    }
}
