package com.taobao.trip.wangxin.mpMessage.core;

import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;

/**
 * Makes sure the user is logged in before a message action. When not, it starts the login and
 * remembers the action's request code. The result listener hears each login: it is told of the
 * new login (onSuccess) and then gets the held-back request code, or 0 if none (onFailure).
 */
public class LoginHelper implements LoginListener {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private ILoginResultListener resultListener;
    private int pendingRequestCode;
    private boolean listening;

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public void setResultListener(ILoginResultListener resultListener) {
        this.resultListener = resultListener;
        if (!listening) {
            UniApi.getLogin().addListener(this);
            listening = true;
        }
    }

    /** True when logged in; otherwise starts the login for requestCode and returns false. */
    public boolean ensureLoggedIn(int requestCode) {
        if (UniApi.getLogin().isLogin()) {
            return true;
        }
        pendingRequestCode = requestCode;
        if (!listening) {
            UniApi.getLogin().addListener(this);
            listening = true;
        }
        UniApi.getLogin().login(true);
        return false;
    }

    @Override
    public void onLogin() {
        int requestCode = pendingRequestCode;
        pendingRequestCode = 0;
        if (resultListener != null) {
            resultListener.onSuccess();
            resultListener.onFailure(requestCode);
        }
    }

    @Override
    public void onLogout() {
        pendingRequestCode = 0;
    }

    @Override
    public void onError(String msg) {
        pendingRequestCode = 0;
    }
}
