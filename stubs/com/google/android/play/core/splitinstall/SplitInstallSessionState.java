// Stand-in for com.google.android.play.core.splitinstall.SplitInstallSessionState of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public class SplitInstallSessionState {
    public void h() { }
    public void i() { }
    public com.google.android.play.core.splitinstall.SplitInstallSessionState f() { return this; }
    public char[] e() { return null; }
    public void resolutionIntent() { }
    public void moduleNames() { }
    public long totalBytesToDownload() { return 0; }
    public java.lang.Integer sessionId() { return null; }
    public java.lang.Long bytesDownloaded() { return null; }
    public void errorCode() { }
    public void status() { }
}
