// Stand-in for the Taobao SDK package com.taobao.android.preview (com.taobao.android.preview): only the members the app calls; no service behind it.
package com.taobao.android.preview;

public class DXPreviewUtil {
    public static void showPreview(Object p0, String p1) {
        
    }
}
