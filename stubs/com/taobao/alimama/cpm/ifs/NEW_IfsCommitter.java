// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm.ifs): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm.ifs;

public class NEW_IfsCommitter {
    public static int flag;
}
