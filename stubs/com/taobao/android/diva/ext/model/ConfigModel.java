// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.model (com.taobao.android.diva.ext.model): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.model;

import java.util.List;

public class ConfigModel {
    public boolean degradeAll;
    public List device;
    public Object os;
    public Object hardware;
    public List whiteCpuList;
}
