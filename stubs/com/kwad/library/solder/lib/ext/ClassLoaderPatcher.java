// Stand-in for com.kwad.library.solder.lib.ext.ClassLoaderPatcher of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.library.solder.lib.ext;

public class ClassLoaderPatcher {
    public static void patch(java.lang.ClassLoader p0, java.io.File p1) { }
}
