// Stand-in for the Taobao SDK package com.taobao.android.sku.utils (com.taobao.android.sku.utils): only the members the app calls; no service behind it.
package com.taobao.android.sku.utils;

import android.widget.EditText;

public class DinamicX3Tools {
    public static void setKeyBoardType(EditText p0, int p1) {
        
    }
    public static void setMaxLength(EditText p0, int p1) {
        
    }
    public static void setHint(EditText p0, String p1) {
        
    }
    public static void setHintColor(EditText p0, int p1) {
        
    }
    public static void setText(EditText p0, String p1) {
        
    }
    public static void setText(Object p0) {
        
    }
}
