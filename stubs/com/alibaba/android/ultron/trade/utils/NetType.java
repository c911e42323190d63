// Stand-in for NetType from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class NetType {
    public static final com.alibaba.android.ultron.trade.utils.NetType NET_TYPE_UNKNOW = null;
    public static final com.alibaba.android.ultron.trade.utils.NetType NET_TYPE_WIFI = null;
    public static final com.alibaba.android.ultron.trade.utils.NetType NET_TYPE_23G = null;
    public String getDesc() {
        return null;
    }
}
