// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): only the members the app calls; no service behind it.
package com.taobao.tao.navigation;

public class NavigationTab {
    public int getIconUrlPair() {
        return 0;
    }
    public boolean getIconSourceType() {
        return false;
    }
    public void setIconSourceType(String p0) {
        
    }
}
