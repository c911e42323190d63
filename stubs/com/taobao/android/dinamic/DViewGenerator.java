// Stand-in for the Taobao SDK package com.taobao.android.dinamic (com.taobao.android.dinamic): only the members the app calls; no service behind it.
package com.taobao.android.dinamic;

import com.taobao.android.dinamic.view.ViewResult;

public class DViewGenerator {
    public static ViewResult viewGeneratorWithModule(String p0) {
        return null;
    }
}
