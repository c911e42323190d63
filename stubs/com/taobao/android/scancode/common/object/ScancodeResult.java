// Stand-in for the Taobao SDK package com.taobao.android.scancode.common.object (com.taobao.android.scancode.common.object): only the members the app calls; no service behind it.
package com.taobao.android.scancode.common.object;

public class ScancodeResult {
    public String type;
    public Integer code;
}
