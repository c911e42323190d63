package com.taobao.trip.home.ut;

/**
 * The UT page name of the home screen; tracked pages prefix it with "Page_".
 */
public class PageNameGeter {
    private static final String PAGE_NAME = "Home";

    public static String getPageName() {
        return PAGE_NAME;
    }
}
