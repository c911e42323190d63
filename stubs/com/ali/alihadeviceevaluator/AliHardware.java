// Stand-in for AliHardware from the maker's SDK (com.ali.alihadeviceevaluator): only the members the app calls.
package com.ali.alihadeviceevaluator;

public class AliHardware {
    public static int a() {
        return 0;
    }
}
