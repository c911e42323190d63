/*
 * Shows or hides an image according to a FetchTicketPage. setData stores the page, sets bit 0x1
 * and requests a rebind, and invalidateAll sets bit 0x2. executeBindings then reads the station
 * name and passes it to BusCreateOrderBottomPopVM.setImageUrl along with a matching visibility.
 * mDirtyFlags is shared by these calls, and every access to it is synchronized on the binding.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBottomPopModel;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderBottomPopVM;

public class FliggybuyBusCommonBottomPopFetchTicketBindingImpl extends FliggybuyBusCommonBottomPopFetchTicketBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 2 before
     * the first rebind.
     */
    private long mDirtyFlags = -1L;

    public FliggybuyBusCommonBottomPopFetchTicketBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots with no id lookups: slot 0 is the LinearLayout and slot 1 the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FliggybuyBusCommonBottomPopFetchTicketBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ZenvelixImageView) bindings[1]);
        // Clears the binding tags that mapBindings used to find these views, and setRootTag then
        // lets the binding be looked up from the root view.
        this.layout.setTag(null);
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setData(@Nullable BusCreateOrderBottomPopModel.FetchTicketPage data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags under the lock means a setData call that arrives
            // during binding sets a bit that survives for the following pass instead of being
            // cleared with this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String stationName = null;
        int visibility = 0;
        BusCreateOrderBottomPopModel.FetchTicketPage data = mData;
        boolean stationNameNotNull = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                //read data.stationName
                stationName = data.getStationName();
            }
            stationNameNotNull = stationName != null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (stationNameNotNull) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Visibility 0 is View.VISIBLE and 8 is View.GONE; for example, a null page or a page
            // whose station name is null gives stationName null and hides the image.
            visibility = stationNameNotNull ? 0 : 8;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BusCreateOrderBottomPopVM.setImageUrl(this.image, stationName);
            this.image.setVisibility(visibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((BusCreateOrderBottomPopModel.FetchTicketPage) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
