// Stand-in for the trade SDK (com.taobao.android.trade.protocol): only the members the app calls; no service behind it.
package com.taobao.android.trade.protocol;

public class ImageOption {

    public static class ImageOptionBuilder {
        public int setHeight(int p0) {
            return 0;
        }
    }
}
