// Stand-in for the DinamicX container SDK (com.taobao.android.dxcontainer): keeps the model tree it is given and edits it as asked; no renderer stands behind it, so nothing is drawn and update() reports false.
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.dxcontainer.exposure.IDXContainerExposeInterface;

import java.util.List;

public class DXContainerEngine {
    private final Context mContext;
    private final DXContainerEngineConfig mConfig;
    private RecyclerView mContentView;
    private DinamicXEngine mMainDinamicXEngine;
    private final DXContainerMainManager mMainManager = new DXContainerMainManager();
    private DXContainerModel mRoot;
    private int mDefaultSelectedTab;
    private int mTabHeight;

    public DXContainerEngine(Context context, DXContainerEngineConfig config) {
        this.mContext = context;
        this.mConfig = config;
    }

    public DXContainerEngineConfig getContainerEngineConfig() {
        return mConfig;
    }

    /** The list the container shows, made by the configured (or the app-wide) recycler view builder when there is one. */
    public ViewGroup getContentView() {
        if (mContentView == null) {
            IDXContainerRecyclerViewInterface builder = mConfig != null && mConfig.getRecyclerViewBuilder() != null
                    ? mConfig.getRecyclerViewBuilder() : AliDXContainer.sRecyclerViewBuilder;
            DXContainerRecyclerViewOption option = new DXContainerRecyclerViewOption();
            mContentView = builder != null ? builder.newRecyclerView(mContext, option) : null;
            if (mContentView == null) {
                mContentView = new RecyclerView(mContext);
            }
            if (builder != null) {
                builder.setRecyclerViewAttr(mContentView, option);
            }
            if (mContentView.getLayoutManager() == null) {
                mContentView.setLayoutManager(new LinearLayoutManager(mContext));
            }
        }
        return mContentView;
    }

    /** The template engine that renders the container's cells. */
    public DinamicXEngine getMainDinamicXEngine() {
        if (mMainDinamicXEngine == null) {
            mMainDinamicXEngine = new DinamicXEngine(new DXEngineConfig(mConfig != null ? mConfig.getBizType() : null));
        }
        return mMainDinamicXEngine;
    }

    public DXContainerMainManager getMainManager() {
        return mMainManager;
    }

    public void setEngineLifeListener(Object listener) {
    }

    public void registerDXEventHandler(long key, Object handler) {
    }

    public void registerDXWidget(long key, Object builder) {
    }

    public void registerLayout(String layoutType, Object layout) {
    }

    public void registerRender(String renderType, Object render) {
    }

    public void registerNativeComponent(String name, Object render) {
    }

    public void registerDXDataParser(long key, Object parser) {
    }

    public void registerContainerExposeInterface(IDXContainerExposeInterface exposeInterface) {
    }

    public void setContainerWrapper(Object wrapper) {
    }

    public void setPreLoadMoreListener(Object listener) {
    }

    /** Takes root as the container's model tree; false when there is none. */
    public boolean initData(DXContainerModel root) {
        mRoot = root;
        return root != null;
    }

    public DXContainerModel getRootDXCModel() {
        return mRoot;
    }

    public DXContainerModel getDXCModelByID(String id) {
        return mRoot != null ? mRoot.getDXCModelByID(id) : null;
    }

    /** Re-rendering a node needs the renderer, which is not available. */
    public boolean update(DXContainerModel model) {
        return false;
    }

    public void refresh() {
    }

    /** Moves the children of model behind the children of parent. */
    public boolean append(DXContainerModel model, DXContainerModel parent) {
        if (model == null || parent == null) {
            return false;
        }
        for (DXContainerModel child : model.getChildren().toArray(new DXContainerModel[0])) {
            parent.addChild(child);
        }
        return true;
    }

    /** Inserts models under parent, starting at position. */
    public boolean insert(List<DXContainerModel> models, int position, DXContainerModel parent) {
        if (models == null || parent == null || position < 0 || position > parent.getChildren().size()) {
            return false;
        }
        int index = position;
        for (DXContainerModel model : models.toArray(new DXContainerModel[0])) {
            model.setParent(parent);
            parent.getChildren().add(index++, model);
        }
        return true;
    }

    /** Inserts model under the node whose id is parentId, at position. */
    public boolean insert(DXContainerModel model, int position, String parentId) {
        DXContainerModel parent = getDXCModelByID(parentId);
        return model != null && insert(java.util.Collections.singletonList(model), position, parent);
    }

    public void remove(String id) {
        DXContainerModel model = getDXCModelByID(id);
        if (model != null) {
            model.removeFromParent();
        }
    }

    /** The adapter position of a node; with nothing rendered there is none. */
    public int getPositionByModelId(String id) {
        return -1;
    }

    public void setDefaultSelectedTab(int tab) {
        mDefaultSelectedTab = tab;
    }

    public int getDefaultSelectedTab() {
        return mDefaultSelectedTab;
    }

    public void setTabHeight(int height) {
        mTabHeight = height;
    }

    public void scrollToTop() {
        scrollToTop(0);
    }

    public void scrollToTop(int offset) {
        if (mContentView != null) {
            mContentView.scrollToPosition(0);
        }
    }

    public void smoothScrollToPosition(int position, int offset, DXContainerScrollFinishedListener listener) {
        if (mContentView != null && position >= 0) {
            mContentView.smoothScrollToPosition(position);
        }
    }
}
