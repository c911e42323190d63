// Stand-in for com.kwad.components.ad.reward.RewardDialogs of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardDialogs {
    public static class DialogInfo {
        public java.lang.String iconUrl;
        public java.lang.String title;
        public java.lang.String content;
        public java.lang.String contentText;
        public java.lang.String detailText;
    }
    public interface Listener extends com.kwad.components.core.webview.tachikoma.listeners.PageStateListener {
        default void onItemClick(int p0, int p1) { }
    }
}
