// Stand-in for com.kwad.components.ad.reward.RewardDialogCard of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardDialogCard {
    public static class DialogInfo {
        public java.lang.String iconUrl;
        public java.lang.String title;
        public java.lang.String desc;
        public java.lang.CharSequence playTime;
    }
    public interface RewardDialogCallback {
        default void onDestroy() { }
        default void onFocusChanged(boolean p0) { }
        default void reportAction(int p0, int p1) { }
    }
}
