/*
 * Connects the login service to a single LoginCallback. startLoginMonitor registers an inner
 * listener with the login object from UniApi. That listener forwards a login to onLoginSuccess and
 * a logout to onLogoutSuccess. Events that arrive while no callback is set are dropped, so
 * setCallback has to run before login changes matter. Each method first offers its call to the
 * $surgeonFlag hook.
 */
package mivevan.android.badge.update;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.login.Login;
import mivevan.android.login.LoginListener;
import mivevan.android.uniapi.UniApi;

public class LoginMonitorImpl implements LoginMonitor {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Only one callback is held, and a later setCallback replaces the earlier one.
     */
    private LoginMonitor.LoginCallback callback;
    private LoginListener loginListener = new LoginListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override // mivevan.android.login.LoginListener
        public void onError(String str) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this, str});
            }
        }

        @Override // mivevan.android.login.LoginListener
        public void onLogin() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
            } else if (LoginMonitorImpl.this.callback != null) {
                LoginMonitorImpl.this.callback.onLoginSuccess();
            }
        }

        @Override // mivevan.android.login.LoginListener
        public void onLogout() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this});
            } else if (LoginMonitorImpl.this.callback != null) {
                LoginMonitorImpl.this.callback.onLogoutSuccess();
            }
        }
    };
    private Login login = UniApi.getLogin();

    public void setCallback(LoginMonitor.LoginCallback loginCallback) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, loginCallback});
        } else {
            this.callback = loginCallback;
        }
    }

    @Override // mivevan.android.badge.update.LoginMonitor
    public void startLoginMonitor() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // When UniApi returns no login, no listener is registered and no callback is ever reached.
        Login login2 = this.login;
        if (login2 != null) {
            login2.addListener(this.loginListener);
        }
    }
}
