// Stand-in for com.kwad.sdk.widget.CornerHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public class CornerHelper {
    public static class CornerConf {
        public <R> R setTopLeft(boolean p0) { return null; }
        public <R> R setBottomLeft(boolean p0) { return null; }
        public <R> R setBottomRight(boolean p0) { return null; }
        public <R> R setTopRight(boolean p0) { return null; }
        public <R> R setAllCorners(boolean p0) { return null; }
    }
}
