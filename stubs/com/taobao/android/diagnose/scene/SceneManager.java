// Stand-in for the Taobao SDK package com.taobao.android.diagnose.scene (com.taobao.android.diagnose.scene): only the members the app calls; no service behind it.
package com.taobao.android.diagnose.scene;

import android.net.Uri;
import com.taobao.android.dinamicx.DXResult;

public class SceneManager {
    public static void c(SceneManager p0, Uri p1, String p2) {
        
    }
    public static DXResult a(SceneManager p0) {
        return null;
    }
    public static void b(SceneManager p0) {
        
    }
    public static void d(SceneManager p0) {
        
    }
}
