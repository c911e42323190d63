/*
 * Returns Resources from the context held by the verify-identity module singleton; a null context
 * throws NullPointerException.
 */
package app.util;

import android.content.res.Resources;

import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;

public final class AppResources {
    public static Resources getResources2() {
        return MicroModuleContext.getInstance().getContext().getResources();
    }
}
