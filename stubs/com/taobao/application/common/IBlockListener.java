// Stand-in for the app-state SDK (com.taobao.application.common): hears that the main thread was blocked.
package com.taobao.application.common;

import java.util.Map;

public interface IBlockListener {
    void onBlock(Map<String, Object> params);
}
