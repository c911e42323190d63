// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import com.taobao.phenix.intf.Phenix;

public class PhenixAdapter {
    public PhenixAdapter() {
    }
    public PhenixAdapter(Phenix p0) {
    }
}
