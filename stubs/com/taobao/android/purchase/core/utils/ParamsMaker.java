// Stand-in for the purchase SDK (com.taobao.android.purchase.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.utils;

import android.content.Intent;
import java.util.Map;

public class ParamsMaker {
    public static Map makeBuildOrderParams(Object p0, Intent p1) {
        return null;
    }
}
