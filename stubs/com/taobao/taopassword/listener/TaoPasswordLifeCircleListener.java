// Stand-in for the Taobao SDK package com.taobao.taopassword.listener (com.taobao.taopassword.listener): only the members the app calls; no service behind it.
package com.taobao.taopassword.listener;

import com.taobao.taopassword.data.TPResult;

public class TaoPasswordLifeCircleListener {
    public void onCheckStart() {
        
    }
    public void onRequestFinish(Object p0) {
        
    }
    public void onRequestStart() {
        
    }
    public void onCancel() {
        
    }
    public void f() {
        
    }
    public void a() {
        
    }
    public void e(String p0) {
        
    }
    public void c() {
        
    }
    public void d(TPResult p0) {
        
    }
    public void onPasswordTypeChecked(Object p0) {
        
    }
}
