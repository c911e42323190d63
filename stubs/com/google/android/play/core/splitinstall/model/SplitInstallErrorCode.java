// Stand-in for com.google.android.play.core.splitinstall.model.SplitInstallErrorCode of the Google Play Core library (not served); members are the ones the code calls.
package com.google.android.play.core.splitinstall.model;

public class SplitInstallErrorCode {
    public static int NETWORK_ERROR;
    public static int SERVICE_DIED;
    public static int MODULE_UNAVAILABLE;
    public static int INVALID_REQUEST;
    public static int ACCESS_DENIED;
    public static int INCOMPATIBLE_WITH_EXISTING_SESSION;
    public static int INTERNAL_ERROR;
    public static int ACTIVE_SESSIONS_LIMIT_EXCEEDED;
}
