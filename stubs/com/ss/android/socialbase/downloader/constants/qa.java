// Stand-in for com.ss.android.socialbase.downloader.constants.qa of the ByteDance ad download SDK (not served): the kinds of download listener.
package com.ss.android.socialbase.downloader.constants;

public enum qa {
    MAIN,
    SUB,
    NOTIFICATION;

    /** The kind with the given ordinal; MAIN for any other number. */
    public static qa W(int ordinal) {
        qa[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : MAIN;
    }
}
