// Stand-in for WalleJsToJavaBridgeRegisterCallBack from the maker's SDK (com.tmall.android.dai.internal.jsbridge): only the members the app calls.
package com.tmall.android.dai.internal.jsbridge;

public interface WalleJsToJavaBridgeRegisterCallBack {
}
