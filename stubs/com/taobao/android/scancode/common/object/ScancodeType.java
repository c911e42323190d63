// Stand-in for the scan SDK (com.taobao.android.scancode.common.object): the kinds of code a scan reads.
package com.taobao.android.scancode.common.object;

public enum ScancodeType {
    QR,
    PRODUCT
}
