/*
 * Base view holder for non-blocking components: binding registers the component with the
 * activity's manager before the normal bind, and the adapters it creates tag their trade events so
 * responses can be matched.
 */
package com.taobao.trip.fliggybuy.buynew.nonblocking;

import androidx.annotation.NonNull;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;
import com.taobao.trip.fliggybuy.buynew.internal.IDMComponentAdapter;

public abstract class ZenvelixBuyNonBlockingViewHolder extends ZenvelixBuyBaseViewHolder2 {

    protected ZenvelixBuyNonBlockingViewHolder() {
        super(null);
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {
        // forPresenter throws if the host activity is not a ZenvelixBuyNewActivity, so binding
        // fails before any view work is done.
        ZenvelixBuyNonBlockingManager.forPresenter(getPresenter()).registerComponent(component);
        super.onBindData(component);
    }

    @NonNull
    @Override
    protected IDMComponentAdapter createAdapter(@NonNull IDMComponent component, @NonNull ZenvelixBuyPresenter presenter) {
        return new ZenvelixBuyNonBlockingComponentAdapter(component, presenter);
    }
}
