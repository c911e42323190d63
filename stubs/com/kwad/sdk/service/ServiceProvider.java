// Stand-in for com.kwad.sdk.service.ServiceProvider of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.service;

public class ServiceProvider {
    public static void onCaughtException(java.lang.Throwable p0) { }
    public static void handleException(java.lang.Throwable p0) { }
    public static void handleThrowable(java.lang.Throwable p0) { }
    public static android.content.Context getContext() { return null; }
    public static void reportThrowable(java.lang.Throwable p0) { }
    public static <T> T get(java.lang.Class<T> p0) { return null; }
    public static android.content.Context getAppContext() { return null; }
    public static void reportError(java.lang.Throwable p0) { }
    public static void reportException(java.lang.Exception p0) { }
}
