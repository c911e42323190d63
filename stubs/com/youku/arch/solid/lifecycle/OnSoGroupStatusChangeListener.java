// Stand-in for OnSoGroupStatusChangeListener from the maker's SDK (com.youku.arch.solid.lifecycle): only the members the app calls.
package com.youku.arch.solid.lifecycle;

public interface OnSoGroupStatusChangeListener {
    void a(com.youku.arch.solid.lifecycle.SolidResponse solidResponse);
    void onStatusChange(com.youku.arch.solid.lifecycle.SolidResponse solidResponse);
}
