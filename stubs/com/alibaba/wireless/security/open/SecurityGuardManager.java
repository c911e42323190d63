// Stand-in for SecurityGuardManager from the maker's SDK (com.alibaba.wireless.security.open): only the members the app calls.
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.dynamicdatastore.IDynamicDataStoreComponent;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;

/**
 * Plain stand-in for the security guard: no security engine is here, so every component is
 * unavailable (null), initialization reports an error, and {@code getInterface} finds nothing.
 */
public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();
    private static boolean silentMode;

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    public static IInitializeComponent getInitializer() {
        return new IInitializeComponent() {
            @Override
            public int initialize(Context context) {
                return -1;
            }

            @Override
            public void registerInitFinishListener(IInitializeComponent.IInitFinishListener listener) {
                if (listener != null) {
                    listener.onError();
                }
            }
        };
    }

    public static void setSilentMode(boolean silent) {
        silentMode = silent;
    }

    public <T> T getInterface(Class<T> type) {
        return null;
    }

    public com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent getSecureSignatureComp() {
        return null;
    }

    public IDynamicDataStoreComponent getDynamicDataStoreComp() {
        return null;
    }

    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }
}
