// Stand-in for DataProvider from the maker's SDK (com.ali.user.mobile.app.dataprovider): only the members the app calls.
package com.ali.user.mobile.app.dataprovider;

/**
 * The host's settings for the login SDK. The login service is not here and no host sets any:
 * every value is empty.
 */
public class DataProvider {
    public String getAppkey() {
        return null;
    }

    public String getTTID() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public int getEnvType() {
        return 0;
    }

    public String getAlipaySsoDesKey() {
        return null;
    }
}
