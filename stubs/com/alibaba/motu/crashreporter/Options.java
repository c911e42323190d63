// Stand-in for Options from the maker's SDK (com.alibaba.motu.crashreporter): only the members the app calls.
package com.alibaba.motu.crashreporter;

public class Options {

    public static class Option {
        public Option() {
        }
        public Option(String a0, String a1) {
        }
    }
}
