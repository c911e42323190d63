// Stand-in for the Taobao SDK package com.taobao.android.dm.insight.module (com.taobao.android.dm.insight.module): only the members the app calls; no service behind it.
package com.taobao.android.dm.insight.module;

public class ConfigModule {
    public static String moduleName;
    public String bizType;
    public String nameSpace;
    public String nameSpaceVersion;
    public long timeStamp;
}
