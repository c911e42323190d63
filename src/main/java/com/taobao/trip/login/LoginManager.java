package com.taobao.trip.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.taobao.trip.login.v2.LoginHandler;

import mivevan.android.context.StaticContext;

/**
 * The app's account session. Sign-in itself is the login SDK's, through LoginHandler: this class
 * asks it for the session, starts its login with the request code the login was started for (the
 * routers read it from LoginUtils when the result arrives) and keeps the last signed-in user id.
 */
public class LoginManager {

    /** Account pages that can be opened by name. */
    public enum Scene {
        CHANGE_PASSWORD, CHANGE_MOBILE
    }

    private static final String PREFS = "zenvelix_login_session";
    private static final String KEY_OLD_USER_ID = "old_user_id";
    private static final String KEY_LOGIN_TOKEN = "login_token";
    private static final String KEY_APDID = "apdid";
    private static final String KEY_UMID_TOKEN = "umid_token";
    private static volatile LoginManager sInstance;

    public static LoginManager getInstance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return StaticContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean hasLogin() {
        return LoginHandler.getInstance().isLoggedIn();
    }

    public String getUserId() {
        return LoginHandler.getInstance().getUserId();
    }

    public String getUserNick() {
        return LoginHandler.getInstance().getNick();
    }

    public String getDisplayNick() {
        return LoginHandler.getInstance().getDisplayNick();
    }

    public String getUserEcode() {
        return LoginHandler.getInstance().getEcode();
    }

    public String getSid() {
        return LoginHandler.getInstance().getSid();
    }

    public void login(boolean showUi) {
        login(showUi, null);
    }

    public void login(boolean showUi, Bundle bundle) {
        login(showUi, bundle, -1);
    }

    /** Starts a login whose result is matched to the given request code. */
    public void login(boolean showUi, Bundle bundle, int requestCode) {
        LoginHandler.getInstance().startLogin(showUi, bundle, requestCode);
    }

    /** Ends the session; the user id is kept as the old user id. */
    public void logout() {
       String userId = getUserId();
        if (userId != null && !userId.isEmpty()) {
            prefs().edit().putString(KEY_OLD_USER_ID, userId).apply();
        }
        prefs().edit().remove(KEY_LOGIN_TOKEN).apply();
        LoginHandler.getInstance().logout();
    }

    /** Hands the scene to the login SDK, which opens its account page. */
    public void navByScene(Context context, Scene scene) {
        LoginHandler.getInstance().navigateByScene(context, scene.name());
    }

    public String getOldUserId() {
        return prefs().getString(KEY_OLD_USER_ID, null);
    }

    public String getLoginToken() {
        return prefs().getString(KEY_LOGIN_TOKEN, null);
    }

    public String getApdid() {
        return prefs().getString(KEY_APDID, null);
    }

    public String getUmidToken() {
        return prefs().getString(KEY_UMID_TOKEN, null);
    }
}
