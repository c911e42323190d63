// Stand-in for UltronEngine from the maker's SDK (com.alibaba.android.ultron.engine): only the members the app calls.
package com.alibaba.android.ultron.engine;

public class UltronEngine {

    public static class UserDataModel {
    }
}
