// Stand-in for AbstractScrollEventHandler from the maker's SDK (com.alibaba.android.bindingx.core.internal): only the members the app calls.
package com.alibaba.android.bindingx.core.internal;

public class AbstractScrollEventHandler {
    public com.alibaba.android.bindingx.core.PlatformManager j;
    public int p;
    public int q;
    public AbstractScrollEventHandler() {
    }
    public AbstractScrollEventHandler(android.content.Context a0, com.alibaba.android.bindingx.core.PlatformManager a1, Object[] a2) {
        this.j = a1;
    }
    public boolean a(String s, String s1) {
        return false;
    }
    public void b() {
    }
    public void z(String a0, int a1, int a2, int a3, int a4, int a5, int a6) {
    }
    public void z(String a0, float a1, float a2, int a3, int a4, int a5, int a6) {
    }
    public boolean c(String s, String s1) {
        return false;
    }
    public void i(float x, float y) {
    }
    public void m(String s, String s1) {
    }
    public void t(float x, float y) {
    }
    public void A(int a0, int a1, int a2, int a3, int a4, int a5) {
    }
}
