// Stand-in for com.kwad.library.solder.lib.SoLibDirs of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib;

public class SoLibDirs {
    public static java.lang.String getSoLibDirName() { return null; }
    public static java.lang.String getTempDirName() { return null; }
}
