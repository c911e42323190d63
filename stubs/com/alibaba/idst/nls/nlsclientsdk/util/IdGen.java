// Stand-in for IdGen from the maker's SDK (com.alibaba.idst.nls.nlsclientsdk.util): only the members the app calls.
package com.alibaba.idst.nls.nlsclientsdk.util;

public class IdGen {
    public static String genId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }
}
