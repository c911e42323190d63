// Stand-in for SolidConfig from the maker's SDK (com.youku.arch.solid): only the members the app calls.
package com.youku.arch.solid;

public class SolidConfig {
    public Object getDownloadPath() {
        return null;
    }
    public Object getLibInstallPath() {
        return null;
    }

    public static class Builder {
    }
}
