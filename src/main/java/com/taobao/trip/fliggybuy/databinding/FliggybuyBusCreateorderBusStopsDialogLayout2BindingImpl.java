/*
 * Binds a BusCreateOrderBusStopsVM2 to the stops dialog. setVm and five observable-field callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings reads vm.data once; then, for
 * each bit group, it re-reads one ObservableField<String>, re-registers its listener and sets one
 * text, and it rebuilds the station list through BusCreateOrderBusStopsVM2.setStations. Bits 0x1
 * to 0x10 are the subtitle, address, title, price and tip fields in registration slots 0 to 4,
 * 0x20 is a new vm and 0x40 a full invalidation, so each text block's mask is its own bit plus
 * 0x60.
 */
package com.taobao.trip.fliggybuy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvelix.commonui.widget.ZenvelixMaxHeightScrollView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.fliggybuy.BR;
import com.taobao.trip.fliggybuy.biz.bus.aac.model.BusCreateOrderBusStationsModel;
import com.taobao.trip.fliggybuy.buynew.biz.bus.BusCreateOrderBusStopsVM2;

import java.util.List;

public class FliggybuyBusCreateorderBusStopsDialogLayout2BindingImpl extends FliggybuyBusCreateorderBusStopsDialogLayout2Binding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The five views with no binding expressions are located by R.id and placed in slots 7 to
        // 11.
        sViewsWithIds.put(R.id.bus_createorder_bus_stops_header, 7);
        sViewsWithIds.put(R.id.bus_createorder_bus_stops_station_arrow, 8);
        sViewsWithIds.put(R.id.bus_createorder_bus_stops_sv, 9);
        sViewsWithIds.put(R.id.bus_createorder_bus_stops_body, 10);
        sViewsWithIds.put(R.id.ic_close_mask, 11);
    }

    /**
     * Shows vm.data.address and has no public field.
     */
    @NonNull
    private final TextView mboundView5;
    /**
     * The container handed to setStations, which also receives vm and the station list.
     */
    @NonNull
    private final LinearLayout mboundView6;
    private long mDirtyFlags = -1L;

    public FliggybuyBusCreateorderBusStopsDialogLayout2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 6 are found by binding tags and 7 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FliggybuyBusCreateorderBusStopsDialogLayout2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 5 reserves one observable registration per text field: 0
        // subtitle, 1 address, 2 title, 3 price and 4 tip.
        super(bindingComponent, root, 5, (TextView) bindings[4],
                (LinearLayout) bindings[10],
                (RelativeLayout) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[2],
                (RelativeLayout) bindings[7],
                (IconFontTextView) bindings[8],
                (ZenvelixMaxHeightScrollView) bindings[9],
                (IconFontTextView) bindings[11]);
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.dateText.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets bit 0x40 so that the first pass runs every block, including the station list.
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable BusCreateOrderBusStopsVM2 vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a field change that arrives mid-pass
            // keeps its bit for the following pass.
            mDirtyFlags = 0;
        }
        BusCreateOrderBusStopsVM2 vm = this.vm;
        List dataStations = null;
        BusCreateOrderBusStationsModel data = null;
        ObservableField<String> dataAddressGetNull = null;
        String dataPriceGet = null;
        String dataDateGet = null;
        String dataTipGet = null;
        String dataTitleGet = null;
        String dataAddressGet = null;
        ObservableField<String> dataDateNull = null;
        ObservableField<String> dataTipNull = null;
        ObservableField<String> dataTitleNull = null;
        ObservableField<String> dataPriceNull = null;

        // 0x7f covers all seven bits, and any one of them requires vm.data to be read, even though
        // each block below tests its own mask.
        if (!((dirtyFlags & 0x7fL) == 0)) {
            if (vm != null) {
                //read vm.data
                data = vm.getData();
            }
            // The station list is not observed, so it is read only when vm is set or everything is
            // invalidated (bits 0x60).
            if ((dirtyFlags & 0x60) != 0) {
                dataStations = (data != null) ? data.getStations() : null;
            }

            if ((dirtyFlags & 0x61L) != 0) {
                // read vm.data.subtitle (shown in the date slot)
                dataDateNull = (data != null) ? data.subtitle : null;
                // Registering inside the block keeps the listener on whichever subtitle field the
                // current data holds; passing null releases the previous one.
                updateRegistration(0, dataDateNull);
                dataDateGet = (dataDateNull != null) ? dataDateNull.get() : null;
            }

            if ((dirtyFlags & 0x62L) != 0) {
                // read vm.data.address
                dataAddressGetNull = (data != null) ? data.address : null;
                updateRegistration(1, dataAddressGetNull);
                dataAddressGet = (dataAddressGetNull != null) ? dataAddressGetNull.get() : null;
            }

            if ((dirtyFlags & 0x64L) != 0) {
                // read vm.data.title
                dataTitleNull = (data != null) ? data.title : null;
                updateRegistration(2, dataTitleNull);
                dataTitleGet = (dataTitleNull != null) ? dataTitleNull.get() : null;
            }

            // For example, a price change sets 0x8. Because 0x8 & 0x68 is nonzero while 0x8 tested
            // against 0x61, 0x62, 0x64, 0x70 and 0x60 gives zero, only the price is re-read and
            // only priceText is updated.
            if ((dirtyFlags & 0x68L) != 0) {
                // read vm.data.price
                dataPriceNull = (data != null) ? data.price : null;
                updateRegistration(3, dataPriceNull);
                dataPriceGet = (dataPriceNull != null) ? dataPriceNull.get() : null;
            }

            if ((dirtyFlags & 0x70L) != 0) {
                // read vm.data.tip
                dataTipNull = (data != null) ? data.tip : null;
                updateRegistration(4, dataTipNull);
                dataTipGet = (dataTipNull != null) ? dataTipNull.get() : null;
            }
        }
        // titleText shows vm.data.tip, subtitleText shows title and dateText shows subtitle; a
        // missing vm, data or field yields null here.
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, dataTipGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, dataTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, dataPriceGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, dataDateGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, dataAddressGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // Receives vm as well as the list; with a null vm, both arguments are null.
            BusCreateOrderBusStopsVM2.setStations(this.mboundView6, vm, dataStations);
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
            // Overwriting is enough because every block's mask includes 0x40, so individual field
            // bits add nothing to a full pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the registration slot from updateRegistration, so each case maps one
        // ObservableField to its dirty bit; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeDataDate((ObservableField<String>) observable, fieldId);
            case 1:
                return onChangeDataAddress((ObservableField<String>) observable, fieldId);
            case 2:
                return onChangeDataTitle((ObservableField<String>) observable, fieldId);
            case 3:
                return onChangeDataPrice((ObservableField<String>) observable, fieldId);
            case 4:
                return onChangeDataTip((ObservableField<String>) observable, fieldId);
        }
        return false;
    }

    private boolean onChangeDataDate(ObservableField<String> dataDate, int fieldId) {
        // Only BR._all counts as a change; returning true tells the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataAddress(ObservableField<String> dataAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTitle(ObservableField<String> dataTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataPrice(ObservableField<String> dataPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDataTip(ObservableField<String> dataTip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false, and a value of another type fails
        // the cast with a ClassCastException.
        if (BR.vm == variableId) {
            setVm((BusCreateOrderBusStopsVM2) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    }
