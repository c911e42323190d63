// Stand-in for the Taobao SDK package com.taobao.android.diva.player.utils (com.taobao.android.diva.player.utils): only the members the app calls; no service behind it.
package com.taobao.android.diva.player.utils;

public class SizeUtils {
}
