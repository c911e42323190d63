// Stand-in for the Taobao SDK package com.taobao.alivfssdk.utils (com.taobao.alivfssdk.utils): only the members the app calls; no service behind it.
package com.taobao.alivfssdk.utils;

import com.taobao.android.dinamicx.DXResult;
import java.io.File;

public class IoUtils {
    public static DXResult a(File p0) {
        return null;
    }
}
