// Stand-in for the Taobao SDK package com.taobao.android.sso.v2.launch (com.taobao.android.sso.v2.launch): only the members the app calls; no service behind it.
package com.taobao.android.sso.v2.launch;

import android.content.Intent;
import com.taobao.android.sso.v2.launch.exception.SSOException;

public interface ILoginListener {
    void onFail(SSOException p0);
    void onSuccess(Intent p0);
    void alipayAuthSuccess(String p0);
    void alipayAuthFailure();
    void alipayAuthDidCancel();
    default void sendUT(String p0) {
        
    }
    default ILoginListener getDataProvider() {
        return null;
    }
    default boolean getEnvType() {
        return false;
    }
    default String getTTID() {
        return null;
    }
    default String getAppkey() {
        return null;
    }
    default Object getAlipaySsoDesKey() {
        return null;
    }
}
