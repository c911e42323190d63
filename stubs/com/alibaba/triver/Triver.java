// Stand-in for Triver from the maker's mini-app container SDK (com.alibaba.triver): only the members the app calls.
// No mini-app container is here: no app is opened, and callers go on with their own handling.
package com.alibaba.triver;

public class Triver {
    public static boolean openApp(android.content.Context a0, android.net.Uri a1, android.os.Bundle a2) {
        return false;
    }
}
