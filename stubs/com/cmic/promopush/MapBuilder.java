// Stand-in for com.cmic.promopush.MapBuilder of the China Mobile one-click login SDK (not served); members are the ones the code calls.
package com.cmic.promopush;

public class MapBuilder {
    public static java.util.HashMap<java.lang.String,java.lang.Object> of(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { return null; }
}
