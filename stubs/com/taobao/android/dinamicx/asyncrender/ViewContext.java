// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.asyncrender): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.asyncrender;

import android.content.Context;

public class ViewContext {
    public static Object getRealContext(Context p0) {
        return null;
    }
    public void setCurrentContext(Object p0) {
        
    }
}
