// Stand-in for UltronError from the maker's SDK (com.alibaba.android.ultron.vfw.instance): only the members the app calls.
package com.alibaba.android.ultron.vfw.instance;

public class UltronError {
    public String code;
    public String extraMsg;
    public String getMessage() {
        return null;
    }
}
