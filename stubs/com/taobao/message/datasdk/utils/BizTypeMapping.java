// Stand-in for the messaging SDK (com.taobao.message.datasdk.utils): only the members the app calls; no service behind it.
package com.taobao.message.datasdk.utils;

import java.util.ArrayList;
import java.util.Map;

public class BizTypeMapping {
    public static Map convertChannelTypeList(ArrayList p0) {
        return null;
    }
    public static Object convertChannelType(String p0) {
        return null;
    }
}
