// Stand-in for com.anythink.dlopt.common.download2.FileUtils2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.download2;

public class FileUtils2 {
    public static boolean isFileValid(java.lang.String p0) { return false; }
}
