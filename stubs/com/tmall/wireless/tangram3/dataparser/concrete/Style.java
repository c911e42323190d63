// Stand-in for Style from the maker's SDK (com.tmall.wireless.tangram3.dataparser.concrete): only the members the app calls.
package com.tmall.wireless.tangram3.dataparser.concrete;

public class Style {
    public String b;
    public com.alibaba.fastjson.JSONObject d;
}
