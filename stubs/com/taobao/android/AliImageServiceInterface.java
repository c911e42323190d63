// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import android.content.Context;

public interface AliImageServiceInterface {
    AliImageInterface getAliImageInterface(Context p0);
    default Object newUrlImageView(Context p0) {
        return null;
    }
}
