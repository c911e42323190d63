// Stand-in for InstantPatcher from the maker's SDK (com.android.alibaba.ip.server): only the members the app calls.
package com.android.alibaba.ip.server;

public class InstantPatcher {
    public static com.android.alibaba.ip.server.InstantPatcher create(android.content.Context a0) {
        return null;
    }
    public void applyPatch() {
    }
}
