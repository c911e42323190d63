// Stand-in for AliApplicationService from the maker's SDK (com.ali.adapt.api.app): only the members the app calls.
package com.ali.adapt.api.app;

public class AliApplicationService {
    public android.content.Context getApplicationContext() {
        return null;
    }
}
