// Stand-in for MarginVO from the maker's SDK (com.tmall.stylekit.datatype): only the members the app calls.
package com.tmall.stylekit.datatype;

public class MarginVO {
    public String marginLeft;
    public String marginTop;
    public String marginRight;
    public String marginBottom;
}
