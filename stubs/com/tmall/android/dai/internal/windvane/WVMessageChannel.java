// Stand-in for WVMessageChannel from the maker's SDK (com.tmall.android.dai.internal.windvane): only the members the app calls.
package com.tmall.android.dai.internal.windvane;

public class WVMessageChannel {
    private static final com.tmall.android.dai.internal.windvane.WVMessageChannel INSTANCE = new com.tmall.android.dai.internal.windvane.WVMessageChannel();
    public static com.tmall.android.dai.internal.windvane.WVMessageChannel getInstance() {
        return INSTANCE;
    }
}
