// Stand-in for BundleLineComponent from the maker's SDK (com.alibaba.android.widget): only the members the app calls.
// The divider row a cashier popup puts before a component; it carries no data of its own.
package com.alibaba.android.widget;

import com.alibaba.fastjson.JSONObject;

public class BundleLineComponent extends com.taobao.android.ultron.datamodel.imp.DMComponent {
    public BundleLineComponent() {
        super(new JSONObject(), null, null);
    }
}
