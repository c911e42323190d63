// Stand-in for IUTCrashCaughtListener from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

public interface IUTCrashCaughtListener {
    java.util.Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
