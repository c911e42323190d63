// Stand-in for CardBackgroundListener from the maker's SDK (com.alibaba.dinamicx.listener): only the members the app calls.
package com.alibaba.dinamicx.listener;

public interface CardBackgroundListener {
    void loadBackground(android.view.View a0, String a1, com.alibaba.dinamicx.listener.ImageLoadListener a2);
}
