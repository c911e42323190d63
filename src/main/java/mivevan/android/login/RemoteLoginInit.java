package mivevan.android.login;

import com.taobao.tao.remotebusiness.login.RemoteLogin;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.intf.Mtop;

/**
 * Hands the gateway's remote-business layer the app's login once, so that a request whose session
 * has expired can ask for a login.
 */
public final class RemoteLoginInit {

    private static final RemoteLoginInit sInstance = new RemoteLoginInit();

    private boolean initialized;

    private RemoteLoginInit() {
    }

    public static RemoteLoginInit getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        if (initialized) {
            return;
        }
        try {
            RemoteLogin.getLogin(Mtop.instance("INNER", StaticContext.getContext()));
            initialized = true;
        } catch (Throwable e) {
            UniApi.getLogger().e("RemoteLoginInit", e);
        }
    }
}
