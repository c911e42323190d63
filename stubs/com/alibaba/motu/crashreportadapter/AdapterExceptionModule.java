// Stand-in for AdapterExceptionModule from the maker's SDK (com.alibaba.motu.crashreportadapter): only the members the app calls.
package com.alibaba.motu.crashreportadapter;

public class AdapterExceptionModule {
    public Object a;
    public Object b;
    public Object c;
    public Object i;
    public Object j;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
