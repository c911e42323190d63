// Stand-in for the DinamicX container SDK's virtual layout (com.taobao.android.dxcontainer.vlayout): a vertical list layout, handed on to androidx's LinearLayoutManager.
package com.taobao.android.dxcontainer.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
