// Stand-in for the messaging SDK (com.taobao.message.container.common.util): only the members the app calls; no service behind it.
package com.taobao.message.container.common.util;

import android.os.Bundle;
import java.util.Map;

public class MDCUtil {
    public static Map bundle2Map(Bundle p0) {
        return null;
    }
    public static String convertJava2JSParameters(Map p0) {
        return null;
    }
}
