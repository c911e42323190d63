/*
 * Exposes the app name and package name of a QuMeng ad object through the ATAdAppInfo accessors. a
 * returns the name and b returns the package, while every other accessor returns null or 0.
 */
package com.anythink.network.qumeng;

import com.anythink.core.api.ATAdAppInfo;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;

public class QMATAppInfo extends ATAdAppInfo {
    public String appName;
    public String packageName;

    /**
     * Both values are copied from the ad object once, at construction.
     */
    public QMATAppInfo(IMultiAdObject adObject, AppInformation appInformation) {
        appName = adObject.getAppName();
        packageName = adObject.getAppPackageName();
    }

    @Override
    public String a() {
        return appName;
    }

    @Override
    public String b() {
        return packageName;
    }

    @Override
    public String c() {
        return null;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public long e() {
        return 0;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public String g() {
        return null;
    }

    @Override
    public String i() {
        return null;
    }
}
