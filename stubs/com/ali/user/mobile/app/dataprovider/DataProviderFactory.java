// Stand-in for DataProviderFactory from the maker's SDK (com.ali.user.mobile.app.dataprovider): only the members the app calls.
package com.ali.user.mobile.app.dataprovider;

/** Hands out the login SDK's one data provider. */
public class DataProviderFactory {
    private static final DataProvider PROVIDER = new DataProvider();

    public static DataProvider getDataProvider() {
        return PROVIDER;
    }
}
