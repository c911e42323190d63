// Stand-in for the Taobao SDK package com.taobao.location.common (com.taobao.location.common): only the members the app calls; no service behind it.
package com.taobao.location.common;

public class TBLocationOption {

    public static enum Timeout {
        ;
    }

    public static enum Accuracy {
        ;
    }

    public static enum DataModel {
        ;
    }

    public static enum TimeLimit {
        ;
    }
}
