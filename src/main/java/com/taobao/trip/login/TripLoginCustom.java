/*
 * Turns login outcomes into local broadcasts and runs post-login housekeeping. Failure, cancel and
 * logout each send one action intent, built by ActionIntentFactory, through LocalBroadcastManager
 * on LoginContext's context. onLoginSuccess runs a fixed sequence: it broadcasts the nick and
 * token, copies session cookies into Preferences, sends the location request over FusionBus,
 * resets the stored retry count, and clears the API cache once that cache is initialized.
 */
package com.taobao.trip.login;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.login4android.Login;
import com.taobao.login4android.session.SessionManager;
import com.taobao.login4android.session.cookies.LoginCookie;
import com.taobao.trip.login.net.SendUserInfoNet;

import mivevan.android.appcompat.utils.Preferences;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.cache.ZenvelixCache;
import mivevan.android.fusion.mtop.cache.InitZenvelixCacheWork;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import app.util.ActionIntentFactory;

public class TripLoginCustom {

    /**
     * Shared by the failure and cancel notices; the intent carries only the action, with no
     * extras.
     */
    private static void sendBroadcast2(String RESULT) {
        Intent intent = ActionIntentFactory.createAction(RESULT);
        LocalBroadcastManager.getInstance(LoginContext.getContext()).sendBroadcast(intent);
    }

    public static void notifyLoginFailed() {
        sendBroadcast2("com.taobao.trip.commbiz.loginfailed");
    }

    public static void notifyLoginCanceled() {
        sendBroadcast2("com.taobao.trip.commbiz.logincanceled");
    }

    public static void onLoginSuccess() {
        // setupCookies catches and logs its own errors, so a cookie failure does not stop the
        // request, the retry reset or the cache clear that follow.
        sendLoginBroadcast();

        setupCookies();

        sendUserInfo();

        recordLoginRetryCount();

        clearApiCache();
    }


    private static void recordLoginRetryCount() {
        // Stores 0 under "retry_count" in the private "login" preferences with a synchronous
        // commit, so each successful login restarts the count.
        LoginContext.getContext().getSharedPreferences("login",Context.MODE_PRIVATE).edit().putInt("retry_count",0).commit();
        UniApi.getLogger().i("TripLoginCustom","clear retry count");
    }


    private static void clearApiCache(){
        // The cache is cleared only after InitZenvelixCacheWork has set its initialized flag;
        // before that, this step does nothing.
        if(InitZenvelixCacheWork.initialized){
            ZenvelixCache.getInstance().clear();
        }
    }

    @SuppressWarnings("deprecation")
    private static void setupCookies() {
        SessionManager mSessionManager;

        try {
            mSessionManager = SessionManager.getInstance(LoginContext.getContext());

            List<LoginCookie> loginCookies = mSessionManager.getCookies();
            // A null list leaves the stored "COOKIES" array unchanged, while an empty list stores
            // an empty array.
            if(loginCookies != null) {
            	ArrayList<String> cookiestr = new ArrayList<String>();
                int count = loginCookies.size();
                for (int i = 0; i < count; i++) {
                    // Each cookie is stored as its toString form, in list order; for example,
                    // three cookies become a three-element array.
                    cookiestr.add(loginCookies.get(i).toString());
                }
                String[] array = cookiestr.toArray(new String[cookiestr.size()]);
                Preferences.getInstance(LoginContext.getContext()).putStringArray("COOKIES", array);
            }
        } catch (Throwable e) {
            // Catching Throwable means any error from the session manager or preferences is only
            // logged.
            UniApi.getLogger().e("TripLoginCustom", e.toString());
        }
    }

    @SuppressWarnings("deprecation")
    private static void sendLoginBroadcast() {
        Intent intent = ActionIntentFactory.createAction("com.taobao.trip.commbiz.login");
        // Nick and token are read from Login at send time, so receivers get the current session's
        // values.
        intent.putExtra("userNick", Login.getNick());
        intent.putExtra("token", Login.getLoginToken());
        LocalBroadcastManager.getInstance(LoginContext.getContext()).sendBroadcast(intent);
    }


    // Reports the user's current location to the server.
    private static void sendUserInfo() {
        SendUserInfoNet.Request request = new SendUserInfoNet.Request();
        // When there is no last location, null is passed to setLocation unchanged.
        request.setLocation(LocationGeter.getLocation());
        MTopNetTaskMessage<SendUserInfoNet.Request> msg = new MTopNetTaskMessage<SendUserInfoNet.Request>(request, SendUserInfoNet.Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object originObject) {
                // Unwraps the response to its data payload; any other object type yields null.
                if (originObject instanceof SendUserInfoNet.Response) {
                    return ((SendUserInfoNet.Response) originObject).getData();
                }
                return null;
            }
        };
        // No listener is attached to this message here, so the result is not used by this class.
        FusionBus.getInstance(null).sendMessage(msg);
    }

    @SuppressWarnings("deprecation")
    public static void notifyLogout() {
        Intent intent = ActionIntentFactory.createAction("com.taobao.trip.commbiz.logout");
        LocalBroadcastManager.getInstance(LoginContext.getContext()).sendBroadcast(intent);
    }

    public interface onBindAgooUserListener {
    }
}
