// Stand-in for com.cmic.data.sdk.log.SdkConfig of the China Mobile carrier SDK (not served): the app id given at init and the errors recorded since the last report.
package com.cmic.data.sdk.log;

import java.util.ArrayList;
import java.util.List;

public class SdkConfig {
    public static final ArrayList errorList = new ArrayList();

    public static String getAppId() {
        return (String) TYRZDataAgent.dataStore.get("mm_appid", "");
    }
}
