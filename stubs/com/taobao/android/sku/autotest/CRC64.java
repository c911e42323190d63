// Stand-in for the Taobao SDK package com.taobao.android.sku.autotest (com.taobao.android.sku.autotest): only the members the app calls; no service behind it.
package com.taobao.android.sku.autotest;

public class CRC64 {
}
