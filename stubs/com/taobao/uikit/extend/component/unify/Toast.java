// Stand-in for the Taobao UI kit (com.taobao.uikit.extend.component.unify): only the members the app calls; no service behind it.
package com.taobao.uikit.extend.component.unify;

public class Toast {

    public static class TBToast {
        public static void h(Object p0, String p1) {
            
        }
    }
}
