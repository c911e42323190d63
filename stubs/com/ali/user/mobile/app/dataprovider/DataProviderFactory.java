// Stand-in for DataProviderFactory from the maker's SDK (com.ali.user.mobile.app.dataprovider): only the members the app calls.
package com.ali.user.mobile.app.dataprovider;

public class DataProviderFactory {
    public static Object getDataProvider() {
        return null;
    }
}
