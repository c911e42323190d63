// Stand-in for com.cmic.promopush.FileUtils2 of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.promopush;

public class FileUtils2 {
    public static void exists(java.lang.String p0) { }
}
