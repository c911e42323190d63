// Stand-in for com.qq.e.comm.pi.POFactory of the Tencent GDT ad SDK (not served); members are the ones the code calls.
package com.qq.e.comm.pi;

public class POFactory {
    public <R> R createDFA(java.lang.Object p0) { return null; }
}
