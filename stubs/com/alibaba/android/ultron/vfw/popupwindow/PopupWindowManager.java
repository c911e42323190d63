// Stand-in for PopupWindowManager from the maker's SDK (com.alibaba.android.ultron.vfw.popupwindow): only the members the app calls.
package com.alibaba.android.ultron.vfw.popupwindow;

public class PopupWindowManager {
    public PopupWindowManager() {
    }
    public PopupWindowManager(Object a0) {
    }
    public void j(com.alibaba.android.ultron.vfw.core.DataSource a0) {
    }
    public void l(Object a0) {
    }
    public void k(Object a0) {
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public static class WindowConfig {
        public void i(int a0) {
        }
        public void k(float a0) {
        }
        public void g(android.graphics.drawable.Drawable a0) {
        }
        public void h(int a0) {
        }
        public void j(Object a0, Object a1) {
        }
    }
}
