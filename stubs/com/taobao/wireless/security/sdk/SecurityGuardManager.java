// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk (com.taobao.wireless.security.sdk): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

public class SecurityGuardManager {
    public static IInitializeComponent getInitializer() {
        return null;
    }
    public static SecurityGuardManager getInstance(Context p0) {
        return sInstance;
    }
    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return null;
    }
    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return null;
    }
    public static SecurityGuardManager getInstance(ContextWrapper p0) {
        return sInstance;
    }
    public SecurityGuardManager getSecurityBodyComp() {
        return this;
    }
    public Object getInterface(Class p0) {
        return null;
    }
    public ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }
    public void initSecurityBody(String p0) {
        
    }
    public static void setSilentMode(boolean p0) {
        
    }

    private static final SecurityGuardManager sInstance = new SecurityGuardManager();
}
