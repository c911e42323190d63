// Stand-in for BaseCell from the maker's SDK (com.tmall.wireless.tangram3.structure): only the members the app calls.
package com.tmall.wireless.tangram3.structure;

public class BaseCell {
    public Object k;
    public Object d;
    public boolean e;
    public Object c;
    public Object i;
    public Object g;
    public Object h;
    public com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo j;
}
