// Stand-in for TextViewRender from the maker's SDK (com.tmall.stylekit.render): only the members the app calls.
package com.tmall.stylekit.render;

public class TextViewRender {
    public void renderByStyleName(Object targetObj, String groupName, String styleName, com.tmall.stylekit.listener.IRenderObjectListener listener, String bundleName) {
    }
    public void renderWithStyleMap(Object targetObj, java.util.HashMap<String, Object> styleMap, com.tmall.stylekit.listener.IRenderObjectListener listener) {
    }
    public void renderTextView(android.widget.EditText a0, java.util.HashMap<String,Object> a1, Object a2) {
    }
    public void renderTextView(android.widget.Button a0, java.util.HashMap<String,Object> a1, Object a2) {
    }
}
