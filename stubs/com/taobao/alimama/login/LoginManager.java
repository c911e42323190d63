// Stand-in for the Alimama ad SDK (com.taobao.alimama.login): only the members the app calls; no service behind it.
package com.taobao.alimama.login;

import com.taobao.utils.ILoginInfoGetter;

public class LoginManager {
    public static ILoginInfoGetter getLoginInfoGetter() {
        return null;
    }
}
