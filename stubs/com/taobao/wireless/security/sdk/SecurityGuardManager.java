// Stand-in for the security-guard SDK (com.taobao.wireless.security.sdk): no security engine behind it, so
// initialisation reports an error and every component is unavailable (null).
package com.taobao.wireless.security.sdk;

import android.content.Context;
import com.taobao.wireless.security.sdk.dynamicdataencrypt.IDynamicDataEncryptComponent;
import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;
import com.taobao.wireless.security.sdk.staticdatastore.IStaticDataStoreComponent;

/**
 * One shared manager serves any context; a registered listener is told of an error at once, never
 * of success, and a null listener is ignored.
 */
public class SecurityGuardManager {
    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    private static final IInitializeComponent INITIALIZER = new IInitializeComponent() {
        @Override
        public void initialize(Context context) {
        }

        @Override
        public void registerInitFinishListener(IInitFinishListener listener) {
            if (listener != null) {
                listener.onError();
            }
        }
    };
    public static SecurityGuardManager getInstance(Context p0) {
        return sInstance;
    }
    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return null;
    }
    public IDynamicDataEncryptComponent getDynamicDataEncryptComp() {
        return null;
    }
    public ISecurityBodyComponent getSecurityBodyComp() {
        return null;
    }
    public Object getInterface(Class p0) {
        return null;
    }
    public ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }
    public static void setSilentMode(boolean p0) {
        
    }

    private static final SecurityGuardManager sInstance = new SecurityGuardManager();
}
