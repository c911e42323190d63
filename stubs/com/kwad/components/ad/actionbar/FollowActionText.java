// Stand-in for com.kwad.components.ad.actionbar.FollowActionText of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.actionbar;

public class FollowActionText {
    public static int FOLLOWED;
    public static int UNFOLLOWED;
}
