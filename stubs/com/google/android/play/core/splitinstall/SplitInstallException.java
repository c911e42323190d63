// Stand-in for com.google.android.play.core.splitinstall.SplitInstallException of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends RuntimeException {
    public SplitInstallException() { }
    public SplitInstallException(String message) { super(message); }
    public SplitInstallException(String message, Throwable cause) { super(message, cause); }
    public int getErrorCode() { return 0; }
}
