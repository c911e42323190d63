// Stand-in for the UT analytics SDK (com.ut.mini): starts exposure tracking on a page; exposures have no analytics service to go to.
package com.ut.mini.internal;

public class UTTeamWork {
    private static final UTTeamWork INSTANCE = new UTTeamWork();

    public static UTTeamWork getInstance() {
        return INSTANCE;
    }

    public void startExpoTrack(Object page) {
    }
}
