// Stand-in for the Taobao SDK package com.taobao.munion.taosdk (com.taobao.munion.taosdk): only the members the app calls; no service behind it.
package com.taobao.munion.taosdk;

import android.content.Context;
import java.util.HashMap;

public class MunionRequestHelper {
    public static Object getZzAdGetRequest(Context p0, String p1, String[] p2, HashMap p3) {
        return null;
    }
}
