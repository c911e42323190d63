// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx): the view a rendered template sits in; keeps the template and the data it was rendered with.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

public class DXRootView extends FrameLayout {
    private DXTemplateItem dxTemplateItem;
    private JSONObject data;
    private int position;

    public DXRootView(Context context) {
        super(context);
    }

    public DXTemplateItem getDxTemplateItem() {
        return dxTemplateItem;
    }

    public JSONObject getData() {
        return data;
    }

    /** The list position the template was rendered for. */
    public int getPosition() {
        return position;
    }
}
