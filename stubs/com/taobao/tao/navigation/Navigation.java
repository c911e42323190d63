// Stand-in for the Taobao SDK package com.taobao.tao.navigation (com.taobao.tao.navigation): the tab bar model; only the members the app calls.
package com.taobao.tao.navigation;

import android.widget.TabHost;
import java.util.ArrayList;
import java.util.List;

public class Navigation {
    public static final List<NavigationTab> navigationTabs = new ArrayList<>();
    public static TabHost tabHost;
}
