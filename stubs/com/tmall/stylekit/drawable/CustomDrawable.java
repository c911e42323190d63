// Stand-in for CustomDrawable from the maker's SDK (com.tmall.stylekit.drawable): only the members the app calls.
package com.tmall.stylekit.drawable;

/**
 * Keeps each gradient, color and border value it is given, but no member here reads them back, and
 * createDrawable returns null, so no drawable is built from them.
 */
public class CustomDrawable {
    private com.tmall.stylekit.datatype.GradientColorVO gradientValue;
    private Object backgroundColorValue;
    private int normalBorderColorValue;
    private int selectedBorderColorValue;
    private int highlightedBorderColorValue;
    private int disabledBorderColorValue;
    private int normalBackgroundColorValue;
    private int selectedBackgroundColorValue;
    private int highlightedBackgroundColorValue;
    private int disabledBackgroundColorValue;
    public Object strokeWidth;
    public Object strokeColor;
    public Object cornerRadius;
    public void setGradient(com.tmall.stylekit.datatype.GradientColorVO a0) {
        this.gradientValue = a0;
    }
    public android.graphics.drawable.Drawable createDrawable() {
        return null;
    }
    public void setBackgroundColor(Object a0) {
        this.backgroundColorValue = a0;
    }
    public void setNormalBorderColor(int a0) {
        this.normalBorderColorValue = a0;
    }
    public void setSelectedBorderColor(int a0) {
        this.selectedBorderColorValue = a0;
    }
    public void setHighlightedBorderColor(int a0) {
        this.highlightedBorderColorValue = a0;
    }
    public void setDisabledBorderColor(int a0) {
        this.disabledBorderColorValue = a0;
    }
    public void setNormalBackgroundColor(int a0) {
        this.normalBackgroundColorValue = a0;
    }
    public void setSelectedBackgroundColor(int a0) {
        this.selectedBackgroundColorValue = a0;
    }
    public void setHighlightedBackgroundColor(int a0) {
        this.highlightedBackgroundColorValue = a0;
    }
    public void setDisabledBackgroundColor(int a0) {
        this.disabledBackgroundColorValue = a0;
    }
}
