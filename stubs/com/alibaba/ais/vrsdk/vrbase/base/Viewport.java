// Stand-in for Viewport from the maker's SDK (com.alibaba.ais.vrsdk.vrbase.base): only the members the app calls.
package com.alibaba.ais.vrsdk.vrbase.base;

public class Viewport {
    public Object x;
    public Object y;
    public Object width;
    public Object height;
    public void bind() {
    }
    public void set(int a0, int a1, int a2, int a3) {
    }
}
