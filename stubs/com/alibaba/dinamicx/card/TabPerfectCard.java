// Stand-in for TabPerfectCard from the maker's SDK (com.alibaba.dinamicx.card): only the members the app calls.
package com.alibaba.dinamicx.card;

public class TabPerfectCard {
    public Object tabCell;
    public Object c;
    public void h(Object a0) {
    }
}
