// Stand-in for the Orange config centre SDK (com.taobao.orange): only the members the app calls; no service behind it.
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String p0, Map<String, String> p1);
}
