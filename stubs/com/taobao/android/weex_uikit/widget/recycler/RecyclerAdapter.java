// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.widget.recycler (com.taobao.android.weex_uikit.widget.recycler): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.widget.recycler;

public class RecyclerAdapter {
    public RecyclerAdapter.Template mTemplateMap;

    public void showNoMoreText(String p0) {
        
    }

    public static class Template {
        public int index;
        public String url;
        public Object md5;
        public Object bytes;

        public RecyclerAdapter.Template get(int p0) {
            return this;
        }
        public void put(int p0, Object p1) {
            
        }
        public static Object d() {
            return null;
        }
        public void c(String p0, int p1) {
            
        }
        public Object g(Object p0, Object p1) {
            return null;
        }
    }
}
