// Stand-in for TaskHandler from the maker's SDK (com.alibaba.sdk.android.oss.storage): only the members the app calls.
package com.alibaba.sdk.android.oss.storage;

public class TaskHandler {
    public void cancel() {
    }
}
