// Stand-in for the MTop remote-business SDK (com.taobao.tao.remotebusiness): only the members the app calls; no service behind it.
package com.taobao.tao.remotebusiness;

import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.node.LeafNode;
import com.taobao.update.datasource.UpdateDataSource;
import java.io.Serializable;
import java.util.HashMap;

public class RemoteBusiness {
    public static UpdateDataSource build(Object p0) {
        return null;
    }
    public void headers(HashMap p0) {
        
    }
    public void protocol(Object p0) {
        
    }
    public void registeListener(Object p0) {
        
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
    public static UpdateDataSource build(Object p0, Object p1, Object p2) {
        return null;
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
}
