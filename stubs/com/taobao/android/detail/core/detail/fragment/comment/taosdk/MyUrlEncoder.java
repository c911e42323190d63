// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.fragment.comment.taosdk): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.fragment.comment.taosdk;

public class MyUrlEncoder {
    public static String decode(String p0, String p1) {
        return null;
    }
}
