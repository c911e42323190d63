// Stand-in for the messaging SDK (com.taobao.message.launcher): the signed-in account's identifier, which is its
// user id; it keeps what the app sets at sign-in and answers it.
package com.taobao.message.launcher;

import android.text.TextUtils;

public class TaoIdentifierProvider {
    private static volatile String identifier;

    public static String getIdentifier() {
        return identifier;
    }
    /** The identifier of the account with that user id, or null when another account (or none) is set. */
    public static String getIdentifier(String p0) {
        String current = identifier;
        return !TextUtils.isEmpty(p0) && p0.equals(current) ? current : null;
    }
    public static void setIdentifier(String p0, String p1) {
        identifier = p1;
    }
}
