// Stand-in for the Taobao SDK package com.taobao.munion.taosdk (com.taobao.munion.taosdk): only the members the app calls; no service behind it.
package com.taobao.munion.taosdk;

import android.content.Context;
import com.taobao.alimama.net.pojo.request.AlimamaZzAdGetRequest;
import java.util.HashMap;

public class MunionRequestHelper {
    public static AlimamaZzAdGetRequest getZzAdGetRequest(Context p0, String p1, String[] p2, HashMap p3) {
        return null;
    }
}
