// Stand-in for TabListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface TabListener {
    void onSticky(int a0, android.view.View a1);
    void onUnSticky(int a0, android.view.View a1);
}
