// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): the tab bar model; only the members the app calls.
package com.taobao.tao.navigation;

public enum NavigationTabIconSourceType {
    URL,
    DRAWABLE2
}
