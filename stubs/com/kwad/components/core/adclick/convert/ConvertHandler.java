// Stand-in for com.kwad.components.core.adclick.convert.ConvertHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.adclick.convert;

public class ConvertHandler {
    public static class Builder {
        public Builder(java.lang.Object p0) { }
        public <R> R setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
        public <R> R setConvertHelper(com.kwad.components.core.adclick.convert.ConvertHelper p0) { return null; }
        public <R> R setSource(int p0) { return null; }
        public <R> R setCloseable(boolean p0) { return null; }
        public <R> R setFromVideo(boolean p0) { return null; }
        public <R> R setScene(int p0) { return null; }
        public java.lang.Object viewInfo;
        public java.lang.Object screenOrientation;
        public <R> R setClickCallback(com.kwad.components.core.adclick.convert.ConvertHandler.ClickCallback p0) { return null; }
    }
    public interface ClickCallback {
        default void onAdClicked() {}
    }
    public static void handle(com.kwad.components.core.adclick.convert.ConvertHandler.Builder p0) { }
}
