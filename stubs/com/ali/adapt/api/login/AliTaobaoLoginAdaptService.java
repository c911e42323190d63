// Stand-in for AliTaobaoLoginAdaptService from the maker's SDK (com.ali.adapt.api.login): only the members the app calls.
package com.ali.adapt.api.login;

public interface AliTaobaoLoginAdaptService {
    void addLoginCallback(com.ali.adapt.api.login.AliTaobaoLoginCallback callback);
    void autoLogin(com.ali.adapt.api.login.AliTaobaoLoginCallback callback, boolean shouldGetSid);
    String getEcode();
    String getNick();
    String getSid();
    String getUserId();
    String getUserName();
    void login(com.ali.adapt.api.login.AliTaobaoLoginCallback callback);
    void logout(android.content.Context context);
    void removeLoginCallback(com.ali.adapt.api.login.AliTaobaoLoginCallback callback);
}
