// Stand-in for the DX container SDK's virtual layout (com.taobao.android.container.vlayout): a vertical list layout handed on to androidx's LinearLayoutManager; keeps its layout sections.
package com.taobao.android.container.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    private final List<LayoutHelper> layoutHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context);
    }

    public List<LayoutHelper> getLayoutHelpers() {
        return layoutHelpers;
    }
}
