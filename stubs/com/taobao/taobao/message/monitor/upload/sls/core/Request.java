// Stand-in for the Taobao SDK package com.taobao.taobao.message.monitor.upload.sls.core (com.taobao.taobao.message.monitor.upload.sls.core): only the members the app calls; no service behind it.
package com.taobao.taobao.message.monitor.upload.sls.core;

import java.util.HashMap;
import java.util.Map;

public class Request {
    public Request() {
    }
    public Request(String p0, String p1) {
    }

    public void b(Map p0) {
        
    }
    public Object f() {
        return null;
    }
    public Object c() {
        return null;
    }
    public Object d() {
        return null;
    }
    public Object h() {
        return null;
    }
    public Object j() {
        return null;
    }
    public Object k() {
        return null;
    }
    public Object i() {
        return null;
    }
    public Object l() {
        return null;
    }
    public Object n() {
        return null;
    }
    public Object e() {
        return null;
    }
    public Object g() {
        return null;
    }
    public void p(String p0) {
        
    }
    public void r(String p0) {
        
    }
    public void v(HashMap p0) {
        
    }
    public void a(HashMap p0) {
        
    }
    public void b(HashMap p0) {
        
    }
    public void o(Object p0) {
        
    }
    public void w(Object p0) {
        
    }
    public Request setSource(String p0) {
        return this;
    }
    public void setAppVersion(String p0) {
        
    }
    public void setDbVersion(String p0) {
        
    }
    public void setCoreVersion(String p0) {
        
    }
    public void setDataVersion(String p0) {
        
    }
    public void setBundleVersion(String p0) {
        
    }
    public void setBizTypes(String p0) {
        
    }
    public void setPlatform(int p0) {
        
    }
    public Object getApiName() {
        return null;
    }
}
