// Stand-in for the Taobao SDK package com.taobao.tao.tbmainfragment (com.taobao.tao.tbmainfragment): only the members the app calls; no service behind it.
package com.taobao.tao.tbmainfragment;

import android.content.Context;
import android.content.Intent;

public class FragmentNavDelegate {
    public Object handleNav(Context p0, Intent p1) {
        return null;
    }
}
