// Stand-in for DataSource from the maker's SDK (com.alibaba.android.ultron.vfw.core): only the members the app calls.
package com.alibaba.android.ultron.vfw.core;

public class DataSource {
    public java.util.List<com.taobao.android.ultron.common.model.IDMComponent> c() {
        return null;
    }
    public void k(java.util.List<com.taobao.android.ultron.common.model.IDMComponent> a0) {
    }
    public void o(java.util.List<com.taobao.android.ultron.common.model.IDMComponent> a0) {
    }
    public void n(java.util.List<com.taobao.android.ultron.common.model.IDMComponent> a0) {
    }
    public Object getComponents() {
        return null;
    }
    public java.util.List<com.taobao.android.ultron.common.model.IDMComponent> a() {
        return null;
    }
}
