// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.model.datamodel.track): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.model.datamodel.track;

import android.content.Context;
import java.util.HashMap;

public class TLogInfo {
    public int position;
    public Object level;
    public Context errorMsg;
    public HashMap params;
    public Object detail;


    public static class Builder {
        public int position(String p0) {
            return 0;
        }
    }
}
