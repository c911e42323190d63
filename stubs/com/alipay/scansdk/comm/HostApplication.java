// Stand-in for HostApplication from the maker's scan SDK (com.alipay.scansdk.comm): only the members the app calls.
// Keeps the host's application, as ScanSdkService hands it in.
package com.alipay.scansdk.comm;

public class HostApplication {
    private static android.app.Application application;

    public static void attachHostContext(android.content.Context context) {
        application = (android.app.Application) context.getApplicationContext();
    }
    public static android.app.Application getInstance() {
        return application;
    }
}
