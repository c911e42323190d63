// Stand-in for com.ss.android.socialbase.downloader.constants.qa of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.constants;

public class qa {
    public static com.ss.android.socialbase.downloader.constants.qa MAIN;
    public static com.ss.android.socialbase.downloader.constants.qa SUB;
    public static com.ss.android.socialbase.downloader.constants.qa NOTIFICATION;
    public static java.lang.Object W(int p0) { return null; }
    public void ordinal() { }
}
