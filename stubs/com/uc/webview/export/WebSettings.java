// Stand-in for WebSettings from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebSettings {
    private boolean javaScriptEnabledValue;
    private boolean displayZoomControlsValue;
    private boolean allowFileAccessValue;
    private boolean supportZoomValue;
    private boolean builtInZoomControlsValue;
    private boolean javaScriptCanOpenWindowsAutomaticallyValue;
    private boolean domStorageEnabledValue;
    private boolean databaseEnabledValue;
    private String databasePathValue;
    private boolean useWideViewPortValue;
    private boolean loadWithOverviewModeValue;
    private String userAgentStringValue;
    private boolean mediaPlaybackRequiresUserGestureValue;
    private int mixedContentModeValue;
    private boolean geolocationEnabledValue;
    private int cacheModeValue;
    public static final int LOAD_DEFAULT = -1;
    /**
     * Each setter in this stub only stores its value, and nothing reads it back except the user
     * agent, while the web core's settings change how pages load, zoom and run script.
     */
    public void setJavaScriptEnabled(boolean a0) {
        this.javaScriptEnabledValue = a0;
    }
    public void setDisplayZoomControls(boolean a0) {
        this.displayZoomControlsValue = a0;
    }
    public void setAllowFileAccess(boolean a0) {
        this.allowFileAccessValue = a0;
    }
    public void setSupportZoom(boolean a0) {
        this.supportZoomValue = a0;
    }
    public void setBuiltInZoomControls(boolean a0) {
        this.builtInZoomControlsValue = a0;
    }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean a0) {
        this.javaScriptCanOpenWindowsAutomaticallyValue = a0;
    }
    public void setDomStorageEnabled(boolean a0) {
        this.domStorageEnabledValue = a0;
    }
    public void setDatabaseEnabled(boolean a0) {
        this.databaseEnabledValue = a0;
    }
    public void setDatabasePath(String a0) {
        this.databasePathValue = a0;
    }
    public void setUseWideViewPort(boolean a0) {
        this.useWideViewPortValue = a0;
    }
    public void setLoadWithOverviewMode(boolean a0) {
        this.loadWithOverviewModeValue = a0;
    }
    /**
     * This gives null until a user agent is set, while the web core's settings give its default
     * user agent string.
     */
    public String getUserAgentString() {
        return userAgentStringValue;
    }
    public void setUserAgentString(String a0) {
        this.userAgentStringValue = a0;
    }
    public void setMediaPlaybackRequiresUserGesture(boolean a0) {
        this.mediaPlaybackRequiresUserGestureValue = a0;
    }
    public void setMixedContentMode(int a0) {
        this.mixedContentModeValue = a0;
    }
    public void setGeolocationEnabled(boolean a0) {
        this.geolocationEnabledValue = a0;
    }
    /**
     * The layout algorithm is ignored in this stub, while the web core lays pages out with the
     * chosen algorithm.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm a0) {
    }
    /**
     * The text zoom is ignored in this stub, while the web core scales page text by this
     * percentage.
     */
    public void setTextZoom(int a0) {
    }
    public void setCacheMode(int a0) {
        this.cacheModeValue = a0;
    }

    public enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS
    }

    public enum TextSize {
        NORMAL(100);

        public final int value;

        TextSize(int value) {
            this.value = value;
        }
    }
}
