// Stand-in for CustomDrawable from the maker's SDK (com.tmall.stylekit.drawable): only the members the app calls.
package com.tmall.stylekit.drawable;

public class CustomDrawable {
    private com.tmall.stylekit.datatype.GradientColorVO gradientValue;
    private Object backgroundColorValue;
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
}
