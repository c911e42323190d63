// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.task): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core.task;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

public class AbsNetRequestTask {
    public List a;

    public AbsNetRequestTask c() {
        return this;
    }
    public AbsNetRequestTask d() {
        return this;
    }
    public boolean f() {
        return false;
    }
    public void j(Looper p0) {
        
    }
    public boolean g(String p0) {
        return false;
    }
    public Object a() {
        return null;
    }
    public Handler b() {
        return null;
    }
    public boolean h(String p0) {
        return false;
    }
}
