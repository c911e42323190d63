// Stand-in for Marker from the maker's SDK (com.alibaba.ariver.commonability.map.app.data): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.data;

/** A marker as the page describes it; a field the page leaves out stays null. */
public class Marker {
    /** The angle the page fixes for the marker. */
    public Double rotate;
    /** Higher ranks win a collision. */
    public Integer rank;
}
