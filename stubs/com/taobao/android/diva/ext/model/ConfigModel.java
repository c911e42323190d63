// Stand-in for the panorama SDK (com.taobao.android.diva.ext.model): the device requirements of the panorama feature, read from its config.
package com.taobao.android.diva.ext.model;

import java.util.List;

public class ConfigModel {
    public boolean degradeAll;
    public List<String> device;
    /** The lowest SDK_INT allowed. */
    public int os;
    public Hardware hardware;
    public List<String> whiteCpuList;

    public static class Hardware {
        /** The least memory, in thousands of the unit HardwareUtils reports. */
        public long mem;
    }
}
