// Stand-in for the messaging SDK (com.taobao.message.launcher.login): only the members the app calls; no service behind it.
package com.taobao.message.launcher.login;

import android.view.View;

public interface ILoginService {
    default View login(ILoginCallBack p0) {
        return null;
    }
    default Object logout(ILogoutCallBack p0) {
        return null;
    }
}
