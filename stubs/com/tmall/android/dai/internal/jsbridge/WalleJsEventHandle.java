// Stand-in for WalleJsEventHandle from the maker's SDK (com.tmall.android.dai.internal.jsbridge): only the members the app calls.
package com.tmall.android.dai.internal.jsbridge;

public class WalleJsEventHandle {
    private static Object javaToJsHandleValue;
    public static final java.util.Map<String, WalleJsToJavaBridgeRegisterCallBack> mRegisterCallbackMap = new java.util.concurrent.ConcurrentHashMap<>();
    public static void setJavaToJsHandle(Object a0) {
        javaToJsHandleValue = a0;
    }
}
