// Stand-in for qm.qm.loader.SdkRequests of the Qumeng ad SDK (not served): keeps the config and callback it is given; no SDK plug-in is loaded here, so there are no init parameters.
package qm.qm.loader;

import com.qumeng.advlib.core.QMConfig;

import java.util.HashMap;
import java.util.Map;

public class SdkRequests {
    private static QMConfig config;
    private static ConfigCallback callback;

    public static void init(QMConfig qmConfig, ConfigCallback configCallback) {
        config = qmConfig;
        callback = configCallback;
    }

    public static Map getInitParams() {
        return new HashMap();
    }
}
