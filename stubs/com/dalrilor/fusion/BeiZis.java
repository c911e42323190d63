// Stand-in for com.dalrilor.fusion.BeiZis of the ad SDK (not served): the SDK entry that holds the host's privacy controller. The host hands in none here, so there is no controller.
package com.dalrilor.fusion;

public class BeiZis {
    /** The host's answers about what the SDK may use. */
    public interface CustomController {
        boolean isPersonalizedAllowed();
        boolean isLimited();
    }

    public static CustomController getController() { return null; }
}
