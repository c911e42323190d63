/*
 * Implements the login service on top of LoginManager, whose singleton answers the session getters
 * and carries out login, logout and scene navigation. The constructor registers a login broadcast
 * receiver, runs RemoteLoginInit, and creates a Harmony backup only if HarmonyUtils reports
 * support. Each received broadcast becomes a call on every registered listener; login success and
 * logout also call handleBackUp, which, only in the main process and only when a backup exists,
 * copies the umid token, session list and login history to it on a background thread.
 */
package mivevan.android.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.ali.user.mobile.utils.BackgroundExecutor;
import com.ali.user.open.core.util.CommonUtils;
import com.google.auto.service.AutoService;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.trip.login.LoginManager;

import mivevan.android.context.StaticContext;
import mivevan.android.getit.annotations.Singleton;
import mivevan.android.login.harmony.HarmonyLoginBackupImpl;
import mivevan.android.login.harmony.IHarmonyLoginBackup;
import mivevan.android.login.utils.HarmonyUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.BooleanLogger2;
import app.util.DebugLogWithLogger;
import app.util.StringBuilderFactory2;

/**
 * Login service backed by LoginManager; notifies listeners of login broadcasts
 * and backs up login data when Harmony backup is supported.
 */
@Singleton
@AutoService(Login.class)
public class LoginImpl implements Login {

    String tag = "LoginImpl";
    /**
     * Copy-on-write, so listeners can be added or removed from any thread during a notification;
     * duplicates are kept, so a listener added twice is called twice, and removeListener removes
     * one occurrence.
     */
    private List<LoginListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Stays null when Harmony backup is unsupported, which makes handleBackUp return without doing
     * anything.
     */
    IHarmonyLoginBackup harmonyBackup;

    public LoginImpl() {
        LoginBroadcastHelper.registerLoginReceiver(StaticContext.getContext(), new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                try {
                    String actionStr = intent.getAction();
                    UniApi.getLogger().d(tag, "onReceive action=" + actionStr);
                    // LoginAction.valueOf throws for a null or unknown action string; the catch
                    // below logs that and no listener is called.
                    LoginAction action = LoginAction.valueOf(actionStr);

                    if (action == null) {
                        return;
                    }

                    switch (action) {
                        case NOTIFY_LOGIN_FAILED:
                            // The reason extra may be absent, in which case listeners get null.
                            String loginFailReason = intent.getStringExtra("loginFailReason");
                            notifyError(loginFailReason);

                            break;
                        case NOTIFY_LOGIN_CANCEL:
                            // A cancel reaches listeners as an error whose message is the action
                            // name.
                            notifyError("NOTIFY_LOGIN_CANCEL");
                            break;

                        case NOTIFY_LOGIN_SUCCESS:
                            // Listeners are told first, then the backup is scheduled; handleBackUp
                            // returns quickly because its work is posted.
                            notifyLogin();

                            handleBackUp(LoginImpl.this);
                            break;

                        case NOTIFY_LOGOUT:
                            notifyLogout();

                            handleBackUp(LoginImpl.this);

                            break;
                    }

                } catch (Exception e) {
                    // An exception thrown by a listener also ends here, so listeners after the
                    // failing one, and the backup, are skipped for that broadcast.
                    UniApi.getLogger().e("LoginImpl", e.getMessage(), e);
                }
            }
        });
        RemoteLoginInit.getInstance().init();

        boolean b = HarmonyUtils.isSupportInitHarmony();
        BooleanLogger2.logBool("isSupportInitHarmony=", b, UniApi.getLogger(), tag);
        if (b) {
            harmonyBackup = new HarmonyLoginBackupImpl(StaticContext.getContext());
        }

    }

    /**
     * Takes the instance explicitly and reads its harmonyBackup and tag; the calling thread only
     * does the process check, and the backups themselves run later on BackgroundExecutor.
     */
    static void handleBackUp(final LoginImpl loginImpl) {
        final String processName = CommonUtils.getProcessName(StaticContext.getContext());
        DebugLogWithLogger.logDebugWith("handleBackUp processName=", processName, UniApi.getLogger(), loginImpl.tag);

        // only back up from the main process
        if (loginImpl.harmonyBackup == null || !TextUtils.equals(StaticContext.getApplication().getPackageName(), processName)) {
            // Reached when there is no backup or the process name differs from the package name; a
            // null process name also ends here because TextUtils.equals treats it as unequal.
            return;
        }

        // The task goes first to the main looper and only from there to BackgroundExecutor, so the
        // backups start after the main thread handles this message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        long t = System.currentTimeMillis();

                        // The three backups are started in this order; their callbacks only log
                        // the result, so a failed backup is neither retried nor reported to
                        // listeners.
                        loginImpl.harmonyBackup.backupUmidToken(loginImpl.getUmidToken2(), new IHarmonyLoginBackup.IBackup() {
                            @Override
                            public void onResult(boolean result) {
                                BooleanLogger2.logBool("backupUmidToken result=", result, UniApi.getLogger(), loginImpl.tag);
                            }
                        });

                        loginImpl.harmonyBackup.backupSessionList(SecurityGuardManagerWraper.getSessionListFromFile(), new IHarmonyLoginBackup.IBackup() {
                            @Override
                            public void onResult(boolean result) {
                                BooleanLogger2.logBool("backupSessionList result=", result, UniApi.getLogger(), loginImpl.tag);
                            }
                        });

                        String loginHistory = SecurityGuardManagerWraper.getLoginHistory();
                        loginImpl.harmonyBackup.backupHistoryAccountList(loginHistory, new IHarmonyLoginBackup.IBackup() {
                            @Override
                            public void onResult(boolean result) {
                                BooleanLogger2.logBool("backupHistoryAccountList result=", result, UniApi.getLogger(), loginImpl.tag);
                            }
                        });
                        // Measures only the time spent inside the three backup calls on this
                        // thread.
                        long duration = System.currentTimeMillis() - t;

                        UniApi.getLogger().d(loginImpl.tag, StringBuilderFactory2.newBuilder("handleBackUp cost=").append(duration).toString());
                    }
                });
            }
        });

    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().hasLogin();
    }

    public String getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    public String getUserNick() {
        return LoginManager.getInstance().getUserNick();
    }

    @Override
    public String getDisplayNick() {
        return LoginManager.getInstance().getDisplayNick();
    }

    public String getUserEcode2() {
        // Delegates to LoginManager's getUserEcode.
        return LoginManager.getInstance().getUserEcode();
    }

    public String getSid() {
        return LoginManager.getInstance().getSid();
    }

    @Override
    public void login(boolean showUi) {
        LoginManager.getInstance().login(showUi);
    }

    @Override
    public void loginWithBundleAndRequestCode(boolean showUi, Bundle bundle, int requestCode) {
        LoginManager.getInstance().login(showUi, bundle, requestCode);
    }

    @Override
    public void loginWithBundle(boolean showUi, Bundle bundle) {
        LoginManager.getInstance().login(showUi, bundle);
    }

    @Override
    public void logout() {
        LoginManager.getInstance().logout();
    }

    @Override
    public void addListener(LoginListener loginListener) {
        listeners.add(loginListener);
    }

    @Override
    public void removeListener(LoginListener loginListener) {
        listeners.remove(loginListener);
    }

    @Override
    public void navigateByScene(Context context, Scene scene) {
        // Converts by constant name: a Scene with no same-named LoginManager.Scene constant throws
        // IllegalArgumentException, and a null scene throws NullPointerException.
        LoginManager.getInstance().navByScene(context, com.taobao.trip.login.LoginManager.Scene.valueOf(scene.name()));
    }

    @Override
    public String getApdid() {
        return LoginManager.getInstance().getApdid();
    }

    @Override
    public String getLoginToken() {
        return LoginManager.getInstance().getLoginToken();
    }

    @Override
    public String getOldUserId() {
        return LoginManager.getInstance().getOldUserId();
    }

    @Override
    public boolean isLoginUrl(String url) {
        // Answered by the static helpers of the login4android Login class, not by LoginManager.
        return com.taobao.login4android.Login.isLoginUrl(url);
    }

    @Override
    public boolean isLogoutUrl(String url) {
        return com.taobao.login4android.Login.isLogoutUrl(url);
    }

    /**
     * Not part of Login; handleBackUp uses it to fetch the umid token for backup.
     */
    public String getUmidToken2() {
        return LoginManager.getInstance().getUmidToken();
    }

    /**
     * Listeners run on the thread delivering the broadcast. Adding or removing a listener inside a
     * callback does not affect the notification already in progress.
     */
    protected void notifyLogin() {
        for (LoginListener loginListener : listeners) {
            loginListener.onLogin();
        }
    }

    protected void notifyError(String msg) {
        for (LoginListener loginListener : listeners) {
            // Called for failures and cancellations alike; msg is the fail-reason extra or the
            // cancel action name.
            loginListener.onError(msg);
        }
    }

    protected void notifyLogout() {
        for (LoginListener loginListener : listeners) {
            loginListener.onLogout();
        }
    }

}
