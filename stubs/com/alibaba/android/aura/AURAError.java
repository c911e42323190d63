// Stand-in for AURAError from the maker's SDK (com.alibaba.android.aura): only the members the app calls.
package com.alibaba.android.aura;

public class AURAError {
    public AURAError() {
    }
    public AURAError(int a0, String a1, String a2, String a3) {
    }
    public void i(java.util.HashMap a0) {
    }
}
