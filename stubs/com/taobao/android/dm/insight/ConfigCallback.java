// Stand-in for the Taobao SDK package com.taobao.android.dm.insight (com.taobao.android.dm.insight): only the members the app calls; no service behind it.
package com.taobao.android.dm.insight;

public class ConfigCallback {
}
