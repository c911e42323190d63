// Stand-in for TangramEngine from the maker's SDK (com.tmall.wireless.tangram3): only the members the app calls.
package com.tmall.wireless.tangram3;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSONArray;
import com.tmall.wireless.tangram3.core.adapter.GroupBasicAdapter;
import com.tmall.wireless.tangram3.dataparser.concrete.Card;
import com.tmall.wireless.tangram3.dataparser.concrete.ComponentInfo;
import com.tmall.wireless.tangram3.dataparser.concrete.PojoGroupBasicAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout engine of one page: its services by type, its layout manager, its adapter of cards
 * and the list it is bound to. The card parser and renderer are not here: JSON gives no cards.
 */
public class TangramEngine extends com.tmall.wireless.tangram3.core.service.ServiceManager {
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final VirtualLayoutManager layoutManager;
    private final PojoGroupBasicAdapter adapter = new PojoGroupBasicAdapter();
    private RecyclerView recyclerView;

    public TangramEngine(Context context) {
        this.layoutManager = new VirtualLayoutManager(context);
    }

    public <T> void k(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T a(Class<T> type) {
        Object service = services.get(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public <T> T getService(Class<T> type) {
        return a(type);
    }

    public VirtualLayoutManager h() {
        return layoutManager;
    }

    public GroupBasicAdapter g() {
        return adapter;
    }

    /** Binds the engine to its list. */
    public void d(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView f() {
        return recyclerView;
    }

    public RecyclerView getContentView() {
        return recyclerView;
    }

    /** No card parser is here: the JSON gives no cards. */
    public List<Card> j(JSONArray data) {
        return new ArrayList<>();
    }

    /** No card parser is here: the JSON gives no cells. */
    public List<com.tmall.wireless.tangram3.structure.BaseCell> i(Object parent, JSONArray data, Map<String, ComponentInfo> components) {
        return new ArrayList<>();
    }

    public void l(JSONArray data) {
        p(j(data));
    }

    public void p(List<Card> cards) {
        adapter.setData(cards);
    }

    public void m(List<Card> cards) {
        adapter.n().addAll(cards);
    }

    public void e() {
    }

    public void q() {
    }

    public void refresh() {
    }
}
