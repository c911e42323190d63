// Stand-in for Patrons from the maker's SDK (com.alibaba.android.patronus): only the members the app calls.
package com.alibaba.android.patronus;

public class Patrons {
    public static int a(Object a0) {
        return 0;
    }

    public static class PatronsConfig {
        public Object periodOfShrink;
        public Object shrinkStep;
        public Object periodOfCheck;
        public Object lowerLimit;
        public Object b;
        public Object c;
        public Object d;
        public Object e;
    }
}
