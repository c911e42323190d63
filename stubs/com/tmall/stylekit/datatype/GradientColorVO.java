// Stand-in for GradientColorVO from the maker's SDK (com.tmall.stylekit.datatype): only the members the app calls.
package com.tmall.stylekit.datatype;

public class GradientColorVO {
    public int[] colors;
    public int type;
}
