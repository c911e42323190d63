// Stand-in for the update SDK (com.taobao.update.datasource): only the members the app calls; no service behind it.
package com.taobao.update.datasource;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.update.framework.UpdateLifeCycle;

public class UpdateDataSource {
    public static Object h;
    public static String sPodName;
    public static Object sContext;
    public static Object sourceId;

    public static UpdateDataSource l() {
        return sInstance;
    }
    public static UpdateDataSource getInstance() {
        return sInstance;
    }
    public void h(String p0) {
        
    }
    public void registerListener(String p0, UpdateLifeCycle p1) {
        
    }
    public RemoteBusiness registeListener(Object p0) {
        return null;
    }
    public void reqContext(Object p0) {
        
    }

    private static final UpdateDataSource sInstance = new UpdateDataSource();
}
