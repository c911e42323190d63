// Stand-in for ViewEngine from the maker's SDK (com.alibaba.android.ultron.vfw.core): only the members the app calls.
package com.alibaba.android.ultron.vfw.core;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view engine of a page: it keeps the page's context, the services registered by type and
 * the view-holder creators by component type. The page's rendering engine is not here: it
 * builds no list of its own and refreshes nothing.
 */
public class ViewEngine {
    private final Context context;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final Map<String, IViewHolderCreator> viewHolderCreators = new HashMap<>();
    private final DinamicXEngineManager dinamicXEngineManager = new DinamicXEngineManager();

    public ViewEngine(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        Object service = services.get(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }

    public void registerViewHolderCreator(String type, IViewHolderCreator creator) {
        viewHolderCreators.put(type, creator);
    }

    public DinamicXEngineManager getDinamicXEngineManager() {
        return dinamicXEngineManager;
    }

    public RecyclerView getRecyclerView() {
        return null;
    }

    public RecyclerViewAdapter getAdapter() {
        return null;
    }

    public void scrollToPosition(int position) {
    }

    public void refreshComponents(List<?> components) {
    }
}
