// Stand-in for com.kwad.components.ad.actionbar.FollowActionText of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.actionbar;

public class FollowActionText {
    public static com.kwad.components.ad.actionbar.FollowActionText FOLLOWED = new com.kwad.components.ad.actionbar.FollowActionText();
    public static com.kwad.components.ad.actionbar.FollowActionText UNFOLLOWED = new com.kwad.components.ad.actionbar.FollowActionText();
    public <R> R getText() { return null; }
}
