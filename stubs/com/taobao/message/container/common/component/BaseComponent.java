// Stand-in for the messaging SDK (com.taobao.message.container.common.component): a chat component made of a presenter, a view and a model; keeps the container context it is mounted with.
package com.taobao.message.container.common.component;

import android.view.View;

import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;

public abstract class BaseComponent implements IComponentized {
    private RuntimeContext runtimeContext;
    private View uiView;

    public RuntimeContext getRuntimeContext() {
        return runtimeContext;
    }

    /** The component's root view; no container lays components out here, so there is none. */
    public View getUIView() {
        return uiView;
    }

    protected abstract BaseReactPresenter<?> getPresenterImpl();

    protected abstract BaseReactView<?> getViewImpl();

    protected abstract Object getModelImpl();

    @Override
    public abstract String getName();

    public abstract int getVersion();
}
