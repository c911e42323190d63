// Stand-in for the purchase page SDK (com.taobao.android.purchase.core.utils): makes the purchase page's api setting.
package com.taobao.android.purchase.core.utils;

import android.content.Context;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;

public class ApiUtils {
    public static ApiSetting prepareApiSetting(Context context) {
        return new ApiSetting();
    }
}
