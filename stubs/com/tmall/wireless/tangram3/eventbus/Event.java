// Stand-in for Event from the maker's SDK (com.tmall.wireless.tangram3.eventbus): only the members the app calls.
package com.tmall.wireless.tangram3.eventbus;

public class Event {
    public Object type;
    public Object args;
    public Object a;
    public Object c;
}
