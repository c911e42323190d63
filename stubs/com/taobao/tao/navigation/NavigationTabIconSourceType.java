// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): only the members the app calls; no service behind it.
package com.taobao.tao.navigation;

public class NavigationTabIconSourceType {
    public static final String URL = "URL";
    public static final String DRAWABLE2 = "DRAWABLE2";
}
