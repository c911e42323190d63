// Stand-in for the Taobao SDK package com.taobao.android.diagnose.collector (com.taobao.android.diagnose.collector): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.collector;

import com.taobao.android.dinamicx.DXResult;
import java.util.Map;

public class AbnormalCollector {
    public static DXResult a(AbnormalCollector p0, Map p1) {
        return null;
    }
    public static void f(AbnormalCollector p0, Map p1) {
        
    }
    public static void c(AbnormalCollector p0, Map p1) {
        
    }
}
