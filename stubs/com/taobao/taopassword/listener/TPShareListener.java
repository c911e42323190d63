// Stand-in for the Taobao SDK package com.taobao.taopassword.listener (com.taobao.taopassword.listener): only the members the app calls; no service behind it.
package com.taobao.taopassword.listener;

import com.taobao.taopassword.data.TPOutputData;

public class TPShareListener {
    public void a(TPShareHandler p0, TPOutputData p1) {
        
    }
}
