// Stand-in for MultiComponentRollbackHandler from the maker's SDK (com.alibaba.android.ultron.trade.event.rollback): only the members the app calls.
package com.alibaba.android.ultron.trade.event.rollback;

import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/** Records several components ({@link #b()}) and rolls them all back together. */
public class MultiComponentRollbackHandler implements RollbackHandler {
    private final List<IDMComponent> components = new ArrayList<>();

    public MultiComponentRollbackHandler(List<IDMComponent> components) {
        if (components != null) {
            this.components.addAll(components);
        }
    }

    /** Records the current data of every component, to roll back to. */
    public void b() {
        for (IDMComponent c : components) {
            if (c != null) {
                c.record();
            }
        }
    }

    @Override
    public void a() {
        rollback();
    }

    @Override
    public void rollback() {
        for (IDMComponent c : components) {
            if (c != null) {
                c.rollBack();
            }
        }
    }
}
