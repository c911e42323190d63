// Stand-in for the Taobao SDK package com.taobao.slide.compare (com.taobao.slide.compare): only the members the app calls; no service behind it.
package com.taobao.slide.compare;

public class StringCompare {
    public boolean equalsNot(String p0, String p1) {
        return false;
    }
    public boolean fuzzy(String p0, String p1) {
        return false;
    }
    public boolean fuzzyNot(String p0, String p1) {
        return false;
    }
}
