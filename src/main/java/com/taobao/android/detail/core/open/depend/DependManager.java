/*
 * Holds five process-wide dependency implementations in static fields, which a host fills through
 * the setters and the rest of the detail code reads through the getters. Nothing is created here:
 * each getter returns null until its setter has run, and a later set call replaces the earlier
 * value.
 */
package com.taobao.android.detail.core.open.depend;

public class DependManager {

    /**
     * The fields are plain statics with no volatile or locking, so visibility across threads
     * relies on some other happens-before edge between setter and reader.
     */
    private static IResDepend resDepend;
    private static H5Depend h5Depend;
    private static IErrorView iErrorView;
    private static IDependAdapter iDependAdapter;
    private static INotchScreenChecker notchScreenChecker;

    public static H5Depend getH5Depend() {
        return h5Depend;
    }

    public static IDependAdapter getIDependAdapter() {
        return iDependAdapter;
    }

    public static IErrorView getIErrorView() {
        return iErrorView;
    }

    public static IResDepend getIResDepend() {
        return resDepend;
    }

    public static INotchScreenChecker getNotchScreenChecker() {
        return notchScreenChecker;
    }

    public static void setH5Depend(H5Depend h5Depend) {
        DependManager.h5Depend = h5Depend;
    }

    public static void setIDependAdapter(IDependAdapter iDependAdapter) {
        DependManager.iDependAdapter = iDependAdapter;
    }

    public static void setIErrorView(IErrorView iErrorView) {
        DependManager.iErrorView = iErrorView;
    }

    public static void setNotchScreenChecker(INotchScreenChecker notchScreenChecker) {
        DependManager.notchScreenChecker = notchScreenChecker;
    }

    public static void setResDepend(IResDepend resDepend) {
        DependManager.resDepend = resDepend;
    }

}
