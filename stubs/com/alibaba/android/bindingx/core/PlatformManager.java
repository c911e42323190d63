// Stand-in for PlatformManager from the maker's SDK (com.alibaba.android.bindingx.core): only the members the app calls.
package com.alibaba.android.bindingx.core;

public class PlatformManager {
    // The host's scroll factory: no host view system is bound here, so there is none.
    public IScrollFactory f() {
        return null;
    }

    public interface IScrollFactory {
        void removeScrollListenerWith(String a0, com.alibaba.android.bindingx.plugin.android.BindingXScrollHandler a1);
        void addScrollListenerWith(String a0, com.alibaba.android.bindingx.plugin.android.BindingXScrollHandler a1);
    }

    public interface ScrollListener {
        boolean a(String s, String s1);
        void b();
        boolean c(String s, String s1);
        void i(float x, float y);
        void m(String s, String s1);
        void t(float x, float y);
    }
}
