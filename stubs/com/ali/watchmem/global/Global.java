// Stand-in for Global from the maker's SDK (com.ali.watchmem.global): only the members the app calls.
package com.ali.watchmem.global;

public class Global {
    private static final com.ali.watchmem.global.Global INSTANCE = new com.ali.watchmem.global.Global();
    private boolean foregroundValue;
    public static com.ali.watchmem.global.Global getInstance() {
        return INSTANCE;
    }
    public android.os.Handler getHandler() {
        return null;
    }
    public void setForeground(boolean a0) {
        this.foregroundValue = a0;
    }
}
