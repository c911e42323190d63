// Stand-in for BorderSelector from the maker's SDK (com.tmall.stylekit.datatype): only the members the app calls.
package com.tmall.stylekit.datatype;

public class BorderSelector {
    public String borderNormalColor;
    public String borderSelectedColor;
    public String borderHighlightedColor;
    public String borderDisabledColor;
}
