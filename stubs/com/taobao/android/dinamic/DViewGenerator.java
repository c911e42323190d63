// Stand-in for the Dinamic template SDK (com.taobao.android.dinamic): builds views from templates; the template engine is not here, so it builds none.
package com.taobao.android.dinamic;

import android.content.Context;
import android.view.ViewGroup;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.view.ViewResult;

public class DViewGenerator {
    private static final DViewGenerator GENERATOR = new DViewGenerator();

    public static DViewGenerator viewGeneratorWithModule(String module) {
        return GENERATOR;
    }
    /** The view for the template; null, as no template can be rendered here. */
    public ViewResult createView(Context context, ViewGroup parent, DinamicTemplate template) {
        return null;
    }
}
