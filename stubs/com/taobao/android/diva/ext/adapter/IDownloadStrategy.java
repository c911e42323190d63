// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.adapter (com.taobao.android.diva.ext.adapter): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.adapter;

import android.content.Context;

public interface IDownloadStrategy {
    boolean canDownloadFile(Context p0);
}
