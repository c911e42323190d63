// Stand-in for the Taobao SDK package com.taobao.tao.util (com.taobao.tao.util): only the members the app calls; no service behind it.
package com.taobao.tao.util;

public class DataBoardConfig {
    public static boolean isDataBoardActive() {
        return false;
    }
}
