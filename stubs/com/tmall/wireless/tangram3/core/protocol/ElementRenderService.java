// Stand-in for ElementRenderService from the maker's SDK (com.tmall.wireless.tangram3.core.protocol): only the members the app calls.
package com.tmall.wireless.tangram3.core.protocol;

/**
 * Every method here has an empty body or returns null or false, whatever it is given, so it
 * renders nothing, creates no view and reports no match.
 */
public class ElementRenderService {
    public void renderComponent(com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo a0) {
    }
    public void b() {
    }
    public String c(String oldTypeName, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo componentInfo) {
        return null;
    }
    public String d() {
        return null;
    }
    public void e(com.tmall.wireless.tangram3.TangramEngine engineInstance) {
    }
    public android.view.View a(android.content.Context context, android.view.ViewGroup parent, com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo componentInfo) {
        return null;
    }
    public boolean f(com.alibaba.fastjson.JSONObject jsonObject, android.view.View view) {
        return false;
    }
    public void g(java.util.List<com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo> list) {
    }
    public void i(com.alibaba.fastjson.JSONObject jsonObject, android.view.View view) {
    }
    public com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo h(com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo componentInfo) {
        return null;
    }
}
