// Stand-in for Marker from the maker's SDK (com.alibaba.ariver.commonability.map.app.data): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.data;

public class Marker {
    public Object rotate;
    public Object rank;
}
