// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

public class MtopResponseWrapper {
    public Object source;
    public Object ERROR;
    public Object SYSTEM_ERROR;
    public Object SUCCESS;
    public Object CACHE;


    public static class Source {
        public static final String ERROR = "ERROR";
        public static final String SYSTEM_ERROR = "SYSTEM_ERROR";
        public static final String SUCCESS = "SUCCESS";
        public static final String CACHE = "CACHE";
    }
}
