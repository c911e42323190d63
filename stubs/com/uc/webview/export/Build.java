// Stand-in for Build from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class Build {
    public static final String CORE_VERSION = "CORE_VERSION";

    public static class VoiceNlsUtils {
    }
}
