// Stand-in for DataSource from the maker's SDK (com.alibaba.android.ultron.vfw.core): only the members the app calls.
package com.alibaba.android.ultron.vfw.core;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/** The components a page shows: its header, body and footer lists, kept as given. */
public class DataSource {
    private List<IDMComponent> header = new ArrayList<>();
    private List<IDMComponent> body = new ArrayList<>();
    private List<IDMComponent> footer = new ArrayList<>();

    /** The body components. */
    public List<IDMComponent> a() {
        return body;
    }

    public List<IDMComponent> c() {
        return body;
    }

    public List<IDMComponent> getComponents() {
        return body;
    }

    public void k(List<IDMComponent> components) {
        this.body = components == null ? new ArrayList<>() : components;
    }

    public void o(List<IDMComponent> components) {
        this.header = components == null ? new ArrayList<>() : components;
    }

    public void n(List<IDMComponent> components) {
        this.footer = components == null ? new ArrayList<>() : components;
    }
}
