// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.initialize (com.taobao.wireless.security.sdk.initialize): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

public class IInitializeComponent {
    public void initialize(Context p0) {
        
    }
    public Object registerInitFinishListener(Object p0) {
        return null;
    }

    public static class IInitFinishListener {
        public void onSuccess() {
            
        }
        public void onError() {
            
        }
    }
}
