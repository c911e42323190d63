// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

import android.content.Context;
import android.view.View;

public interface AliImageServiceInterface {
    AliImageInterface getAliImageInterface(Context context);

    <T extends View & AliUrlImageViewInterface> T newUrlImageView(Context context);
}
