// Stand-in for OpenAuthTask from the maker's SDK (com.alipay.sdk.auth): only the members the app calls.
package com.alipay.sdk.auth;

public class OpenAuthTask {
    public OpenAuthTask() {
    }
    public OpenAuthTask(android.app.Activity a0) {
    }

    public static class BizType {
    }

    public interface Callback {
    }
}
