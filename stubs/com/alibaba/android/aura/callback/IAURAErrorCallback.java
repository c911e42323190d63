// Stand-in for IAURAErrorCallback from the maker's SDK (com.alibaba.android.aura.callback): only the members the app calls.
package com.alibaba.android.aura.callback;

public interface IAURAErrorCallback {
}
