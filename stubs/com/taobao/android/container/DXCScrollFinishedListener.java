// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls; no service behind it.
package com.taobao.android.container;

import android.view.View;

public interface DXCScrollFinishedListener {
    void onPostExecute(View p0);
}
