// Stand-in for the Taobao SDK package com.taobao.utils (com.taobao.utils): only the members the app calls; no service behind it.
package com.taobao.utils;

public interface ILoginInfoGetter {
    LoginInfo getLastLoginUserInfo();
}
