// Stand-in for MarginVO from the maker's SDK (com.tmall.stylekit.datatype): only the members the app calls.
package com.tmall.stylekit.datatype;

public class MarginVO {
    public Object marginLeft;
    public Object marginTop;
    public Object marginRight;
    public Object marginBottom;
}
