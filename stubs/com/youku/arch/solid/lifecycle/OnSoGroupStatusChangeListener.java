// Stand-in for OnSoGroupStatusChangeListener from the maker's SDK (com.youku.arch.solid.lifecycle): only the members the app calls.
package com.youku.arch.solid.lifecycle;

public interface OnSoGroupStatusChangeListener {
    // The callers implement one of the two names; the loader calls onStatusChange, which hands on to a.
    default void a(com.youku.arch.solid.lifecycle.SolidResponse solidResponse) {
    }
    default void onStatusChange(com.youku.arch.solid.lifecycle.SolidResponse solidResponse) {
        a(solidResponse);
    }
}
