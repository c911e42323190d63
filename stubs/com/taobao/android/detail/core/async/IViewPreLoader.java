// Stand-in for the item-detail SDK (com.taobao.android.detail.core.async): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.async;

import android.view.View;

public interface IViewPreLoader {
    View doLoad();
}
