// Stand-in for the Orange config centre SDK (com.taobao.orange): only the members the app calls; no service behind it.
package com.taobao.orange;

public class OrangeConfigListener {
    public void onConfigUpdate(String p0) {
        
    }
}
