// Stand-in for the Taobao SDK package com.taobao.application.common.impl (com.taobao.application.common.impl): only the members the app calls; no service behind it.
package com.taobao.application.common.impl;

import java.util.Map;

public class BaseListenerGroup<T> {
    public void onBlock(Map<String, Object> p0) {
        
    }
}
