// Stand-in for RestReqSend from the maker's SDK (com.alibaba.motu.tbrest.rest): only the members the app calls.
package com.alibaba.motu.tbrest.rest;

public class RestReqSend {
    public static void d(android.content.Context a0, String a1, long a2, String a3, int a4, String a5, String a6, String a7, java.util.HashMap<String,String> a8) {
    }
}
