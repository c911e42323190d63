// Stand-in for the Taobao SDK package com.taobao.android.tcrash.ignore (com.taobao.android.tcrash.ignore): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.ignore;

public class FakeFinalizeExceptionIgnore {
}
