// Stand-in for BackgroundColorSelector from the maker's SDK (com.tmall.stylekit.datatype): only the members the app calls.
package com.tmall.stylekit.datatype;

public class BackgroundColorSelector {
    public String backgroundNormalColor;
    public String backgroundSelectedColor;
    public String backgroundHighlightedColor;
    public String backgroundDisabledColor;
}
