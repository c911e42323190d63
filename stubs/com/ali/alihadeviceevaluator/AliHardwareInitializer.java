// Stand-in for AliHardwareInitializer from the maker's SDK (com.ali.alihadeviceevaluator): only the members the app calls.
package com.ali.alihadeviceevaluator;

public class AliHardwareInitializer {
    public void b() {
    }
}
