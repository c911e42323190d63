// Stand-in for CrashApi from the maker's SDK (com.uc.crashsdk.export): only the members the app calls.
package com.uc.crashsdk.export;

public class CrashApi {
    private static final com.uc.crashsdk.export.CrashApi INSTANCE = new com.uc.crashsdk.export.CrashApi();
    public static com.uc.crashsdk.export.CrashApi getInstance() {
        return INSTANCE;
    }
    public void crashSoLoaded() {
    }
}
