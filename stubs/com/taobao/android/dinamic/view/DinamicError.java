// Stand-in for the Taobao SDK package com.taobao.android.dinamic.view (com.taobao.android.dinamic.view): only the members the app calls; no service behind it.
package com.taobao.android.dinamic.view;

public class DinamicError {
    public Object getAllErrorDescription() {
        return null;
    }
}
