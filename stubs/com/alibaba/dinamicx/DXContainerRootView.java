// Stand-in for DXContainerRootView from the maker's SDK (com.alibaba.dinamicx): only the members the app calls.
package com.alibaba.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

/** The root view a rendered container component is put in. */
public class DXContainerRootView extends FrameLayout {
    public DXContainerRootView(Context context) {
        super(context);
    }
}
