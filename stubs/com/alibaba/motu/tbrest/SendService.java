// Stand-in for SendService from the maker's SDK (com.alibaba.motu.tbrest): only the members the app calls.
package com.alibaba.motu.tbrest;

public class SendService {
    private static final com.alibaba.motu.tbrest.SendService INSTANCE = new com.alibaba.motu.tbrest.SendService();
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public static com.alibaba.motu.tbrest.SendService c() {
        return INSTANCE;
    }
}
