// Stand-in for TabCell from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

public class TabCell {
    public Object o;
    public Object c;
    public Object k;
    public Object tabCards;
}
