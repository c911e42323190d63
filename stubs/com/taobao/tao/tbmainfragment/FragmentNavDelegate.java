// Stand-in for the main-fragment SDK (com.taobao.tao.tbmainfragment): opens a page as a fragment of the main activity; no such host is here, so it handles no navigation.
package com.taobao.tao.tbmainfragment;

import android.content.Context;
import android.content.Intent;

public class FragmentNavDelegate {
    /** Whether the page was opened as a fragment: never, so the normal jump goes on. */
    public boolean handleNav(Context context, Intent intent) {
        return false;
    }
}
