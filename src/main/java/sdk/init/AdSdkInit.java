/*
 * Starts the ad SDK loader by passing a QMConfig, either built from a Context or supplied by the
 * caller, to SdkRequests.init together with a new LibConfig callback.
 */
package sdk.init;

import android.content.Context;

import com.qumeng.advlib.common.d;
import com.qumeng.advlib.core.QMConfig;

import java.util.concurrent.atomic.AtomicInteger;

import qm.qm.loader.SdkRequests;

public class AdSdkInit {
    public final static int INITIAL_STATE = 0;

    static {
        // Runs once when the class loads, before either init method can run.
        d.a = "10.439";
        d.b_3 = "3.473";
        new AtomicInteger(0);
    }

    /**
     * Returns false in every case, whatever SdkRequests.init does.
     */
    public static boolean initWithContext(Context context) {
        SdkRequests.init(new QMConfig.Builder().a(context), new LibConfig());
        return false;
    }

    public static boolean initWithConfig(QMConfig sdkConfig) {
        SdkRequests.init(sdkConfig, new LibConfig());
        return false;
    }
}
