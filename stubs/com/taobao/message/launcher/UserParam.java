// Stand-in for the messaging SDK (com.taobao.message.launcher): the account the SDK starts for; only the members the
// app calls, keeping the user id the SDK knows the account by.
package com.taobao.message.launcher;

public class UserParam {
    public final String userId;

    public UserParam() {
        this(null, null);
    }
    public UserParam(String p0, String p1) {
        userId = p0;
    }
}
