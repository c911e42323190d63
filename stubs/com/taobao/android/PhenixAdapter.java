// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import com.taobao.phenix.intf.Phenix;

/** The image service's loader over the image library. */
public class PhenixAdapter implements AliImageInterface {
    private final Phenix phenix;

    public PhenixAdapter(Phenix phenix) {
        this.phenix = phenix;
    }
}
