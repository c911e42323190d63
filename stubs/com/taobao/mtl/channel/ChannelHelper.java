// Stand-in for the Taobao SDK package com.taobao.mtl.channel (com.taobao.mtl.channel): only the members the app calls; no service behind it.
package com.taobao.mtl.channel;

import android.content.Context;

public class ChannelHelper {
    public static String a(Context p0) {
        return null;
    }
}
