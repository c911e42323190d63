// Stand-in for ObjectRender from the maker's SDK (com.tmall.stylekit.render): only the members the app calls.
package com.tmall.stylekit.render;

public class ObjectRender {
    public void renderByStyleName(Object targetObject, String controllerName, String cssKey, com.tmall.stylekit.listener.IRenderObjectListener listener, String sheetName) {
    }
    public void renderWithStyleMap(Object targetObject, java.util.HashMap<String, Object> attributes, com.tmall.stylekit.listener.IRenderObjectListener listener) {
    }
    public void renderView(android.widget.ImageView a0, java.util.HashMap<String,Object> a1, Object a2) {
    }
    public void renderView(android.widget.LinearLayout a0, java.util.HashMap<String,Object> a1, Object a2) {
    }
}
