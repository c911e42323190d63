// Stand-in for the Taobao SDK package com.taobao.adapter (com.taobao.adapter): only the members the app calls; no service behind it.
package com.taobao.adapter;

public interface ConfigAdapter {
}
