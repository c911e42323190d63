// Stand-in for BaseCell from the maker's SDK (com.tmall.wireless.tangram3.structure): only the members the app calls.
package com.tmall.wireless.tangram3.structure;

public class BaseCell {
    public com.alibaba.fastjson.JSONObject k;
    public Object d;
    public String e;
    public String c;
    public Object i;
    public Object g;
    public Object h;
    public com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo j;
}
