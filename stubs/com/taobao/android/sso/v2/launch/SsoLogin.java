// Stand-in for the Taobao SDK package com.taobao.android.sso.v2.launch (com.taobao.android.sso.v2.launch): only the members the app calls; no service behind it.
package com.taobao.android.sso.v2.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class SsoLogin {
    public static boolean isAlipayAuthCallBack(Intent p0) {
        return false;
    }
    public static void handleAlipaySSOIntent(Intent p0, Object p1) {
        
    }
    /** No sign-in service answers here: the listener is told that the sign-in failed. */
    public static void handleResultIntent(Object p0, Intent p1) {
        if (p0 instanceof ILoginListener) {
            ((ILoginListener) p0).onFail(new com.taobao.android.sso.v2.launch.exception.SSOException());
        }
    }
    public static void launchAlipay(Activity p0) {
        
    }
    public static void launchTao(FragmentActivity p0, ISsoRemoteParam p1) {
        
    }
    public static boolean isSupportTBSsoV2(Context p0) {
        return false;
    }
}
