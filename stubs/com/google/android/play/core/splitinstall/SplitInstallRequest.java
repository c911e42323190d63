// Stand-in for com.google.android.play.core.splitinstall.SplitInstallRequest of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public class SplitInstallRequest {
    public static class Builder {
        public static void b(java.lang.String p0) { }
        public com.google.android.play.core.splitinstall.SplitInstallRequest c() { return null; }
        public void addModule(java.lang.String p0) { }
        public com.google.android.play.core.splitinstall.SplitInstallRequest build() { return null; }
    }
    public static com.google.android.play.core.splitinstall.SplitInstallRequest.Builder b() { return null; }
    public static com.google.android.play.core.splitinstall.SplitInstallRequest.Builder newBuilder() { return null; }
}
