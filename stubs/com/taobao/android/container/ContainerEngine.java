// Stand-in for the DX container SDK (com.taobao.android.container): only the members the app calls. DinamicX templates are not rendered;
// the app's own native cells (registerNativeComponent) are shown in the container's list, one row per leaf model that names them.
package com.taobao.android.container;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.taobao.android.container.adapter.DXCBaseLayoutManager;
import com.taobao.android.container.eventbus.DXCEventCallback;
import com.taobao.android.container.layout.impl.view.DXCTabViewPager;
import com.taobao.android.container.render.IDXCRender;
import com.taobao.android.container.life.EngineLifeStateListener;
import com.taobao.android.container.life.EngineTabLoadMoreListener;
import com.taobao.android.container.model.DXCModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * init and initData store the context, list and model root. initData then walks the tree for
 * leaves whose template names were registered through registerNativeComponent, so a render
 * registered after initData adds no rows. Most other members do nothing or return null, 0 or
 * false.
 */
public class ContainerEngine {
    private int mDefaultSelectedTab;
    private Context mContext;
    private RecyclerView mContentView;
    private DXCModel mRoot;
    private final Map<String, IDXCRender> mNativeRenders = new HashMap<>();
    private final List<DXCModel> mRows = new ArrayList<>();
    private final List<String> mViewTypes = new ArrayList<>();

    public void enableDXCRootView() {
        
    }
    public void init(Context p0, String p1, RecyclerView p2) {
        mContext = p0;
        mContentView = p2;
    }
    public void init(Context p0, String p1) {
        mContext = p0;
    }
    public void setContainerWrapper(Object p0) {
        
    }
    /** A model tree is kept and its native cells are shown; template data (JSON) has no renderer here. */
    public void initData(Object p0) {
        if (p0 instanceof DXCModel) {
            mRoot = (DXCModel) p0;
            showRows();
        }
    }
    public void scrollToPosition(int p0, int p1) {
        
    }
    /** The pager of the container's tabs; nothing renders tabs here, so there is none. */
    public DXCTabViewPager getTabViewPager() {
        return null;
    }
    /** The render that creates and binds the app's own cells of this template name. */
    public void registerNativeComponent(String name, IDXCRender render) {
        mNativeRenders.put(name, render);
    }
    public DXCModel getTabRootDXCModel(int p0) {
        return null;
    }
    public Object getContentView() {
        if (mContentView == null && mContext != null) {
            mContentView = new RecyclerView(mContext);
        }
        return mContentView;
    }

    private static String templateName(DXCModel model) {
        return model.getTemplateItem() != null ? model.getTemplateItem().name : null;
    }

    private void collectRows(DXCModel model) {
        if (model.getChildren() != null && !model.getChildren().isEmpty()) {
            for (DXCModel child : model.getChildren()) {
                collectRows(child);
            }
        } else if (mNativeRenders.containsKey(templateName(model))) {
            mRows.add(model);
        }
    }

    /** One list row per leaf model whose template name has a native render, created and bound by that render. */
    private void showRows() {
        mRows.clear();
        collectRows(mRoot);
        RecyclerView list = (RecyclerView) getContentView();
        if (list == null) {
            return;
        }
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                String name = templateName(mRows.get(position));
                if (!mViewTypes.contains(name)) {
                    mViewTypes.add(name);
                }
                // Type numbers are given out in the order names are first seen and survive later
                // initData calls, so names A, B, A give types 0, 1, 0.
                return mViewTypes.indexOf(name);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                String name = mViewTypes.get(viewType);
                View view = mNativeRenders.get(name).createView(parent, name, null);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                DXCModel model = mRows.get(position);
                mNativeRenders.get(templateName(model)).renderView(model, holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
    }
    public void setStickyListener(DXCStickyListener p0) {
        
    }
    public Object registerDXWidget(long p0, Object p1) {
        return null;
    }
    public void registerEventHandler(long p0, Object p1) {
        
    }
    public Object addPreLoadMoreListener(EngineTabLoadMoreListener p0) {
        return null;
    }
    public Object setEngineLifeListener(EngineLifeStateListener p0) {
        return null;
    }
    public void onDestroy() {
        
    }
    public DXCModel getRootDXCModel() {
        return null;
    }
    public void setDefaultSelectedTab(int p0) {
        mDefaultSelectedTab = p0;
    }
    public int getCurrentTabIndex() {
        return 0;
    }
    public DXCBaseLayoutManager getTabLayoutManager(int p0) {
        return null;
    }
    public void removeModel(String p0) {
        
    }
    public void setTabHeight(int p0) {
        
    }
    public void addTabIndicator(Object p0) {
        
    }
    public int getDefaultSelectedTab() {
        return mDefaultSelectedTab;
    }
    public void registerDXDataParser(long p0, Object p1) {
        
    }
    public void init(Object p0, String p1) {
        
    }
    public DXCModel getDXCModelByID(String p0) {
        return null;
    }
    public void refresh(DXCModel p0) {
        
    }
    public void remove(String p0) {
        
    }
    public void refresh() {
        
    }
    public ContainerEngine getDxcEventBus() {
        return this;
    }
    public int getTabContentHeight() {
        return 0;
    }
    public boolean mergeData(Object p0, Object p1) {
        return false;
    }
    public Object registerEvent(String p0, String p1, DXCEventCallback p2) {
        return null;
    }
    public void insertModels(CharSequence p0, int p1, Object p2) {
        
    }
}
