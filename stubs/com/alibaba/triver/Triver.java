// Stand-in for Triver from the maker's SDK (com.alibaba.triver): only the members the app calls.
package com.alibaba.triver;

public class Triver {
    public static void openApp(android.content.Context a0, android.net.Uri a1, android.os.Bundle a2) {
    }
}
