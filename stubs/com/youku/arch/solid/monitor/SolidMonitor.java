// Stand-in for SolidMonitor from the maker's SDK (com.youku.arch.solid.monitor): only the members the app calls.
package com.youku.arch.solid.monitor;

public class SolidMonitor {

    public static class Params {
        public static final String NEED_DOWNLOAD_COUNT = "NEED_DOWNLOAD_COUNT";
        public static final String NEED_DOWNLOAD_SO_LIST = "NEED_DOWNLOAD_SO_LIST";
        public static final String LIB_NAME = "LIB_NAME";
        public static final String COST_TIME = "COST_TIME";
        public static final String SUCCESS = "SUCCESS";
        public static final String ERROR_MSG = "ERROR_MSG";
    }

    public static class Stage {
        public static final String SOLID_REQUEST = "SOLID_REQUEST";
        public static final String SOLID_UNZIP = "SOLID_UNZIP";
    }
}
