// Stand-in for AliTaobaoLoginCallback from the maker's SDK (com.ali.adapt.api.login): only the members the app calls.
package com.ali.adapt.api.login;

public interface AliTaobaoLoginCallback {
    void onLoginResult(int a0);
}
