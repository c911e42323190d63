package com.taobao.trip.commonbusiness.fliggycontainer;

/**
 * Holds the tab bar controller of the home container, so other parts of the app can reach the tab
 * bar.
 */
public class NavigationBarManager {

    private static final NavigationBarManager INSTANCE = new NavigationBarManager();

    private ZenvelixTabBarController tabBarController;

    public static NavigationBarManager getInstance() {
        return INSTANCE;
    }

    public void setTabBarController(ZenvelixTabBarController tabBarController) {
        this.tabBarController = tabBarController;
    }

    public ZenvelixTabBarController getTabBarController() {
        return tabBarController;
    }
}
