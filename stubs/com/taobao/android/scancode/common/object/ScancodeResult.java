// Stand-in for the scan SDK (com.taobao.android.scancode.common.object): what a scan read.
package com.taobao.android.scancode.common.object;

public class ScancodeResult {
    public ScancodeType type;
    /** The scanned text. */
    public String code;
}
