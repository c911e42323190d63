// Stand-in for LowMemoryCalculatorProxy from the maker's SDK (com.ali.watchmem.core.lowmem): only the members the app calls.
package com.ali.watchmem.core.lowmem;

public class LowMemoryCalculatorProxy {
    private static final com.ali.watchmem.core.lowmem.LowMemoryCalculatorProxy INSTANCE = new com.ali.watchmem.core.lowmem.LowMemoryCalculatorProxy();
    public static com.ali.watchmem.core.lowmem.LowMemoryCalculatorProxy getInstance() {
        return INSTANCE;
    }
    public long calculate() {
        return 0;
    }
}
