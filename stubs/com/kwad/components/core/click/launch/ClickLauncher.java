// Stand-in for com.kwad.components.core.click.launch.ClickLauncher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.click.launch;

public class ClickLauncher {
    public static class Builder {
        public Builder(android.content.Context p0) { }
        public <R> R setClickHandler(com.kwad.components.core.click.launch.AdClickHandler p0) { return null; }
        public <R> R setForceOpen(boolean p0) { return null; }
        public <R> R setOfflineType(int p0) { return null; }
        public void markDrawAd() { }
        public <R> R setClickType(int p0) { return null; }
        public <R> R setFromType(int p0) { return null; }
        public <R> R setAdTemplate(java.lang.Object p0) { return null; }
        public <R> R setPlayDuration(java.lang.Object p0) { return null; }
        public <R> R setOnAdClickListener(com.kwad.components.core.click.launch.ClickLauncher.OnAdClickListener p0) { return null; }
    }
    public static class OnAdClickListener {
        public void onAdClicked() {}
    }
    public static void launch(com.kwad.components.core.click.launch.ClickLauncher.Builder p0) { }
}
