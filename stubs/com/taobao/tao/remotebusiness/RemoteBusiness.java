// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness;

import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import java.io.Serializable;
import java.util.HashMap;

public class RemoteBusiness {
    public static RemoteBusiness build(Object p0) {
        return sInstance;
    }
    public void headers(HashMap p0) {
        
    }
    public void protocol(Object p0) {
        
    }
    public RemoteBusiness registeListener(Object p0) {
        return this;
    }
    public RemoteBusiness useWua() {
        return this;
    }
    public void startRequest(Class p0) {
        
    }
    public RemoteBusiness reqMethod(Object p0) {
        return this;
    }
    public void addListener(IRemoteBaseListener p0) {
        
    }
    public void cancelRequest() {
        
    }
    public void setBizId(int p0) {
        
    }
    public void startRequest(int p0, Class p1) {
        
    }
    public static RemoteBusiness build(Object p0, Object p1, Object p2) {
        return sInstance;
    }
    public void setJsonType(Object p0) {
        
    }
    public Object param(String p0, String p1) {
        return null;
    }
    public Object param(String p0, BaseElement p1) {
        return null;
    }
    public Object param(String p0, Serializable p1) {
        return null;
    }
    public Object param(String p0, LeafNode p1) {
        return null;
    }
    public RemoteBusiness registerListener(IRemoteBaseListener p0) {
        return this;
    }
    public void reqContext(Object p0) {
        
    }

    private static final RemoteBusiness sInstance = new RemoteBusiness();
}
