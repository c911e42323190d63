// Stand-in for the Taobao SDK package com.taobao.android.tcrash.extra (com.taobao.android.tcrash.extra): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.extra;

public class OOMDataExtra {
}
