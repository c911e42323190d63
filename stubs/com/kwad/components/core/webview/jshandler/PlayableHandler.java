// Stand-in for com.kwad.components.core.webview.jshandler.PlayableHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class PlayableHandler {
    public static class PlayableInfo {
        public int playableSrc;
        public int isMiddleEnd;
        public int adType;
        public java.lang.String showTime;
    }
    public static class TargetInfo {
        public java.lang.String target;
    }
}
