// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class TBSsoLogin {
    public static View login(Object p0, Bundle p1, ISsoRemoteParam p2) {
        return null;
    }
    public static void loginAfterH5(Activity p0, Object p1) {
        
    }
    public static void loginWithAuthCode(Activity p0, String p1, Object p2) {
        
    }
}
