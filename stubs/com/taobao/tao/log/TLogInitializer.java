// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

import android.app.Application;
import com.taobao.android.dinamicx.DXResult;
import com.taobao.android.tlog.message.TLogMessage;
import com.taobao.android.tlog.message.TLogTaobaoMessage;
import com.taobao.android.tlog.uploader.TLogUploader;

public class TLogInitializer {
    public Object u;
    public Object s;
    public TLogInitializer a;

    public static TLogInitializer j() {
        return sInstance;
    }
    public void z(Object p0) {
        
    }
    public void G(String p0) {
        
    }
    public void I(String p0) {
        
    }
    public void v() {
        
    }
    public void D(TLogMessage p0) {
        
    }
    public void A(boolean p0) {
        
    }
    public void C(TLogUploader p0) {
        
    }
    public void L() {
        
    }
    public void b(String p0) {
        
    }
    public void D(TLogTaobaoMessage p0) {
        
    }
    public void B(boolean p0) {
        
    }
    public DXResult a(Application p0, LogLevel p1, String p2, String p3, String p4) {
        return null;
    }
    public void J(String p0) {
        
    }
    public void y(String p0) {
        
    }
    public void F(String p0) {
        
    }
    public TLogInitializer E(String p0) {
        return this;
    }
    public void H(TLogTaobaoMessage p0) {
        
    }

    private static final TLogInitializer sInstance = new TLogInitializer();

    public static class SingletonHolder {
        public static TLogInitializer.SingletonHolder a;
        public Object u;
        public Object s;
        public static final String INSTANCE = "INSTANCE";

        public void B(boolean p0) {
            
        }
        public void a(Application p0, LogLevel p1, String p2, String p3, String p4) {
            
        }
        public void z(Application p0) {
            
        }
        public void G(String p0) {
            
        }
        public void J(String p0) {
            
        }
        public void y(String p0) {
            
        }
        public void F(String p0) {
            
        }
        public void E(String p0) {
            
        }
        public void v() {
            
        }
        public void K(TRemoteDebuggerMonitor p0) {
            
        }
        public void b(String p0) {
            
        }
        public void C(TLogUploader p0) {
            
        }
        public void H(TLogTaobaoMessage p0) {
            
        }
        public void L() {
            
        }
    }
}
