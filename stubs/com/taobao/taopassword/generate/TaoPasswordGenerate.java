// Stand-in for the Taobao SDK package com.taobao.taopassword.generate (com.taobao.taopassword.generate): only the members the app calls; no service behind it.
package com.taobao.taopassword.generate;

import android.content.Context;
import com.taobao.taopassword.data.TPShareContent;
import com.taobao.taopassword.listener.TPShareListener;

public class TaoPasswordGenerate {
    public static TaoPasswordGenerate c() {
        return sInstance;
    }
    public void b(Context p0, TPShareContent p1, String p2, TPShareListener p3, String p4) {
        
    }

    private static final TaoPasswordGenerate sInstance = new TaoPasswordGenerate();
}
