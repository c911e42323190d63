// Stand-in for DefaultRollbackHandler from the maker's SDK (com.alibaba.android.ultron.trade.event.rollback): only the members the app calls.
package com.alibaba.android.ultron.trade.event.rollback;

import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.taobao.android.ultron.common.model.IDMComponent;

/** Rolls one component back to the data it had before the event, then refreshes the page. */
public class DefaultRollbackHandler implements RollbackHandler {
    protected IDMComponent mComponent;
    protected IPresenter mPresenter;

    public DefaultRollbackHandler(IDMComponent component, IPresenter presenter) {
        this.mComponent = component;
        this.mPresenter = presenter;
    }

    @Override
    public void a() {
        rollback();
    }

    @Override
    public void rollback() {
        if (mComponent != null) {
            mComponent.rollBack();
        }
        if (mPresenter != null && mPresenter.getViewManager() != null) {
            mPresenter.getViewManager().refreshCurrentContainer();
        }
    }
}
