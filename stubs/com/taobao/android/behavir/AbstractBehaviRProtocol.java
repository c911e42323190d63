// Stand-in for the Taobao SDK package com.taobao.android.behavir (com.taobao.android.behavir): only the members the app calls; no service behind it.
package com.taobao.android.behavir;

public class AbstractBehaviRProtocol {
    public void registerConfig(String p0, String p1) {
        
    }
}
