// Stand-in for ChannelHelper from the maker's SDK (com.alipay.android.app.helper): only the members the app calls.
package com.alipay.android.app.helper;

public class ChannelHelper {
    public static String requestChannel(android.content.Context a0, String a1) {
        return null;
    }
}
