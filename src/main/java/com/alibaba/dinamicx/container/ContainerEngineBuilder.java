/*
 * Collects settings for a ContainerEngine through chained setters and then builds it. build()
 * rejects a missing DXEngineConfig and passes the builder itself to the ContainerEngine
 * constructor, which reads these fields directly. That constructor also fills any null support
 * field with a default and writes it back here. The support fields have no setters, so only code
 * in this package or in subclasses can set them before building.
 */
package com.alibaba.dinamicx.container;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.dinamicx.dataparse.ContainerDataParser;
import com.alibaba.dinamicx.listener.LoadMoreListener;
import com.alibaba.dinamicx.listener.TabListener;
import com.alibaba.dinamicx.renderservice.IDinamicXRegister;
import com.alibaba.dinamicx.support.ContainerCardSupport;
import com.alibaba.dinamicx.support.ContainerCellSupport;
import com.alibaba.dinamicx.support.ContainerClickSupport;
import com.alibaba.dinamicx.support.ContainerErrorSupport;
import com.alibaba.dinamicx.support.ContainerExposureSupport;
import com.taobao.android.dinamicx.DXEngineConfig;

public class ContainerEngineBuilder {

    protected Context context;
    /**
     * Left null, the engine creates a NestedRecyclerView from context.
     */
    protected RecyclerView recyclerView;
    protected DXEngineConfig config;
    protected IDinamicXRegister register;
    /**
     * Passed as the last argument to DinamicXRenderService; false unless set.
     */
    protected boolean enabled;
    protected ContainerDataParser.JsonResolverListener jsonResolverListener;
    protected LoadMoreListener loadMoreListener;
    protected TabListener tabListener;
    protected ContainerExposureSupport exposureSupport;
    protected ContainerCellSupport cellSupport;
    protected ContainerClickSupport clickSupport;
    protected ContainerCardSupport cardSupport;
    protected ContainerErrorSupport errorSupport;
    /**
     * Used only when the engine creates the default ContainerCellSupport; it is ignored if
     * cellSupport is already set.
     */
    protected ContainerCellSupport.ViewLifeCycleListener viewLifeCycleListener;

    public ContainerEngineBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new engine; later calls reuse the support objects the first engine
     * stored back into this builder.
     */
    public ContainerEngine build() {
        if (config == null) {
            throw new IllegalArgumentException("DXEngineConfig can not be null!");
        }

        return new ContainerEngine(this);
    }

    public ContainerEngineBuilder setRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public ContainerEngineBuilder setConfig(DXEngineConfig config) {
        this.config = config;
        return this;
    }

    public ContainerEngineBuilder setRegister(final IDinamicXRegister register) {
        this.register = register;
        return this;
    }

    public ContainerEngineBuilder setEnabled(final boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ContainerEngineBuilder setJsonResolverListener(
            final ContainerDataParser.JsonResolverListener jsonResolverListener) {
        this.jsonResolverListener = jsonResolverListener;
        return this;
    }

    public ContainerEngineBuilder setLoadMoreListener(final LoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public ContainerEngineBuilder setTabListener(final TabListener tabListener) {
        this.tabListener = tabListener;
        return this;
    }

    public ContainerEngineBuilder setViewLifeCycleListener(final
            ContainerCellSupport.ViewLifeCycleListener viewLifeCycleListener) {
        this.viewLifeCycleListener = viewLifeCycleListener;
        return this;
    }
}
