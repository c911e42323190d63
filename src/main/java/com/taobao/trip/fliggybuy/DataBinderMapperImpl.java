/*
 * Resolves data-binding objects for eighteen layouts and turns binding-variable ids into names. A
 * layout resource id is first turned into an index 1 to 18 through layoutIdMap. getDataBinder then
 * checks the root view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding class. getLayoutId goes the other way, from such a tag string to the resource id, and
 * convertBrIdToString turns the ids declared in BR into names. Every override first offers its
 * call to $surgeonFlag through InstrumentAPI and runs its own body only when that check is false;
 * both string tables sit in nested holder classes, so each is built on first use.
 */
package com.taobao.trip.fliggybuy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.databinding.ZenvelixBuyNewProtocolBindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCommonBottomPopFetchTicketBindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCommonBottomPopSelectableViewBindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderBusStopItemLayoutBindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderBusStopsDialogLayout2BindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderInsuranceItemLayoutBindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusCreateorderInsuranceLayout2BindingImpl;
import com.taobao.trip.fliggybuy.databinding.FliggybuyBusInsuranceDialogMaskviewBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyBusPriceBarBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyNewPriceMoreConfirmInfoBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyNewPriceMoreConfirmInfoV2BindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceBarHotelBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceBarNewBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyPriceDetailItemBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyProtocolBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixBuyTripPriceBarBindingImpl;
import com.taobao.trip.fliggybuy.databinding.LayoutZenvelixRefundFreeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The overrides below are called by the androidx data binding runtime, and each uses its own key
 * from "1" to "5" for the $surgeonFlag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps an R.layout id to the index 1 to 18 used by the switch in getDataBinder. A missing id
     * reads back as 0, which both getDataBinder overloads treat as an unregistered layout.
     * Capacity 18 matches the entries put in the static block.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(18);
    /**
     * Read by InstrumentAPI.support at the top of each override; when support returns true, the
     * call and its arguments go to surgeon$dispatch and the body of the method is skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Holder for the id-to-name table; being a nested class, its static block runs only when
     * convertBrIdToString first reads brIdNames.
     */
    private static class InnerBrLookup {
        /**
         * Keys 0 to 10 mirror the constants in BR, each paired with that constant's own name;
         * capacity 11 is the entry count.
         */
        static final SparseArray<String> brIdNames = new SparseArray<>(11);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "data");
            brIdNames.put(2, "databean");
            brIdNames.put(3, "descListItemModel");
            brIdNames.put(4, "filtervm");
            brIdNames.put(5, "iconStr");
            brIdNames.put(6, "priceBarDetailModel");
            brIdNames.put(7, "priceListItemModel");
            brIdNames.put(8, "textStr");
            brIdNames.put(9, "tipsVisible");
            brIdNames.put(10, "vm");
        }
    }

    /**
     * Holder for the tag-to-layout table, read only by getLayoutId and built on that method's
     * first call with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys are full tag strings of the form "layout/<name>_0", the same strings getDataBinder
         * compares against.
         */
        static final HashMap<String, Integer> layoutIdByTag = new HashMap<>(18);

        static {
            layoutIdByTag.put("layout/zenvelix_buy_new_protocol_0", Integer.valueOf(R.layout.zenvelix_buy_new_protocol));
            layoutIdByTag.put("layout/fliggybuy_bus_common_bottom_pop_fetch_ticket_0", Integer.valueOf(R.layout.fliggybuy_bus_common_bottom_pop_fetch_ticket));
            layoutIdByTag.put("layout/fliggybuy_bus_common_bottom_pop_selectable_view_0", Integer.valueOf(R.layout.fliggybuy_bus_common_bottom_pop_selectable_view));
            layoutIdByTag.put("layout/fliggybuy_bus_createorder_bus_stop_item_layout_0", Integer.valueOf(R.layout.fliggybuy_bus_createorder_bus_stop_item_layout));
            layoutIdByTag.put("layout/fliggybuy_bus_createorder_bus_stops_dialog_layout2_0", Integer.valueOf(R.layout.fliggybuy_bus_createorder_bus_stops_dialog_layout2));
            layoutIdByTag.put("layout/fliggybuy_bus_createorder_insurance_item_layout_0", Integer.valueOf(R.layout.fliggybuy_bus_createorder_insurance_item_layout));
            layoutIdByTag.put("layout/fliggybuy_bus_createorder_insurance_layout2_0", Integer.valueOf(R.layout.fliggybuy_bus_createorder_insurance_layout2));
            layoutIdByTag.put("layout/fliggybuy_bus_insurance_dialog_maskview_0", Integer.valueOf(R.layout.fliggybuy_bus_insurance_dialog_maskview));
            layoutIdByTag.put("layout/layout_zenvelix_buy_bus_price_bar_0", Integer.valueOf(R.layout.layout_zenvelix_buy_bus_price_bar));
            layoutIdByTag.put("layout/layout_zenvelix_buy_new_price_more_confirm_info_0", Integer.valueOf(R.layout.layout_zenvelix_buy_new_price_more_confirm_info));
            layoutIdByTag.put("layout/layout_zenvelix_buy_new_price_more_confirm_info_v2_0", Integer.valueOf(R.layout.layout_zenvelix_buy_new_price_more_confirm_info_v2));
            layoutIdByTag.put("layout/layout_zenvelix_buy_price_bar_hotel_0", Integer.valueOf(R.layout.layout_zenvelix_buy_price_bar_hotel));
            layoutIdByTag.put("layout/layout_zenvelix_buy_price_bar_new_0", Integer.valueOf(R.layout.layout_zenvelix_buy_price_bar_new));
            layoutIdByTag.put("layout/layout_zenvelix_buy_price_detail_0", Integer.valueOf(R.layout.layout_zenvelix_buy_price_detail));
            layoutIdByTag.put("layout/layout_zenvelix_buy_price_detail_item_0", Integer.valueOf(R.layout.layout_zenvelix_buy_price_detail_item));
            layoutIdByTag.put("layout/layout_zenvelix_buy_protocol_0", Integer.valueOf(R.layout.layout_zenvelix_buy_protocol));
            layoutIdByTag.put("layout/layout_zenvelix_buy_trip_price_bar_0", Integer.valueOf(R.layout.layout_zenvelix_buy_trip_price_bar));
            layoutIdByTag.put("layout/layout_zenvelix_refund_free_0", Integer.valueOf(R.layout.layout_zenvelix_refund_free));
        }
    }

    /**
     * Builds the binding for a single inflated root view, where i is an R.layout id. An id not in
     * layoutIdMap returns null; for a registered id the view's tag must be non-null and equal the
     * expected string, or an exception is thrown.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // Dispatch key "1"; when support is true, the method returns whatever surgeon$dispatch
        // returns, cast to ViewDataBinding, and none of the lookups below run.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dataBindingComponent, view, Integer.valueOf(i)});
        }
        // SparseIntArray.get yields 0 for a missing key, so i3 is 0 for any layout not registered
        // here.
        int i3 = layoutIdMap.get(i);
        // This is checked before the tag, so an unregistered layout with an untagged view returns
        // null instead of throwing.
        if (i3 <= 0) {
            return null;
        }
        // For a registered layout a null tag is an error rather than a miss, since the matching
        // below needs the tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case pairs one index with one tag and one binding class. For example,
        // R.layout.layout_zenvelix_refund_free maps to 18, so the tag must be exactly
        // "layout/layout_zenvelix_refund_free_0" to yield a LayoutZenvelixRefundFreeBindingImpl.
        switch (i3) {
            case 1:
                // equals is called on the constant string, so a tag that is not a String simply
                // fails the match rather than throwing ClassCastException.
                if ("layout/zenvelix_buy_new_protocol_0".equals(tag)) {
                    return new ZenvelixBuyNewProtocolBindingImpl(dataBindingComponent, view);
                }
                // A registered layout with a wrong tag, such as another layout's tag or a
                // different suffix, throws with the received tag in the message instead of
                // returning null.
                throw new IllegalArgumentException("The tag for zenvelix_buy_new_protocol is invalid. Received: " + tag);
            case 2:
                if ("layout/fliggybuy_bus_common_bottom_pop_fetch_ticket_0".equals(tag)) {
                    return new FliggybuyBusCommonBottomPopFetchTicketBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_common_bottom_pop_fetch_ticket is invalid. Received: " + tag);
            case 3:
                if ("layout/fliggybuy_bus_common_bottom_pop_selectable_view_0".equals(tag)) {
                    return new FliggybuyBusCommonBottomPopSelectableViewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_common_bottom_pop_selectable_view is invalid. Received: " + tag);
            case 4:
                if ("layout/fliggybuy_bus_createorder_bus_stop_item_layout_0".equals(tag)) {
                    return new FliggybuyBusCreateorderBusStopItemLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_createorder_bus_stop_item_layout is invalid. Received: " + tag);
            case 5:
                if ("layout/fliggybuy_bus_createorder_bus_stops_dialog_layout2_0".equals(tag)) {
                    return new FliggybuyBusCreateorderBusStopsDialogLayout2BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_createorder_bus_stops_dialog_layout2 is invalid. Received: " + tag);
            case 6:
                if ("layout/fliggybuy_bus_createorder_insurance_item_layout_0".equals(tag)) {
                    return new FliggybuyBusCreateorderInsuranceItemLayoutBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_createorder_insurance_item_layout is invalid. Received: " + tag);
            case 7:
                if ("layout/fliggybuy_bus_createorder_insurance_layout2_0".equals(tag)) {
                    return new FliggybuyBusCreateorderInsuranceLayout2BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_createorder_insurance_layout2 is invalid. Received: " + tag);
            case 8:
                if ("layout/fliggybuy_bus_insurance_dialog_maskview_0".equals(tag)) {
                    return new FliggybuyBusInsuranceDialogMaskviewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fliggybuy_bus_insurance_dialog_maskview is invalid. Received: " + tag);
            case 9:
                if ("layout/layout_zenvelix_buy_bus_price_bar_0".equals(tag)) {
                    return new LayoutZenvelixBuyBusPriceBarBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_bus_price_bar is invalid. Received: " + tag);
            case 10:
                if ("layout/layout_zenvelix_buy_new_price_more_confirm_info_0".equals(tag)) {
                    return new LayoutZenvelixBuyNewPriceMoreConfirmInfoBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_new_price_more_confirm_info is invalid. Received: " + tag);
            case 11:
                if ("layout/layout_zenvelix_buy_new_price_more_confirm_info_v2_0".equals(tag)) {
                    return new LayoutZenvelixBuyNewPriceMoreConfirmInfoV2BindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_new_price_more_confirm_info_v2 is invalid. Received: " + tag);
            case 12:
                if ("layout/layout_zenvelix_buy_price_bar_hotel_0".equals(tag)) {
                    return new LayoutZenvelixBuyPriceBarHotelBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_price_bar_hotel is invalid. Received: " + tag);
            case 13:
                if ("layout/layout_zenvelix_buy_price_bar_new_0".equals(tag)) {
                    return new LayoutZenvelixBuyPriceBarNewBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_price_bar_new is invalid. Received: " + tag);
            case 14:
                if ("layout/layout_zenvelix_buy_price_detail_0".equals(tag)) {
                    return new LayoutZenvelixBuyPriceDetailBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_price_detail is invalid. Received: " + tag);
            case 15:
                if ("layout/layout_zenvelix_buy_price_detail_item_0".equals(tag)) {
                    return new LayoutZenvelixBuyPriceDetailItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_price_detail_item is invalid. Received: " + tag);
            case 16:
                if ("layout/layout_zenvelix_buy_protocol_0".equals(tag)) {
                    return new LayoutZenvelixBuyProtocolBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_protocol is invalid. Received: " + tag);
            case 17:
                if ("layout/layout_zenvelix_buy_trip_price_bar_0".equals(tag)) {
                    return new LayoutZenvelixBuyTripPriceBarBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_buy_trip_price_bar is invalid. Received: " + tag);
            case 18:
                if ("layout/layout_zenvelix_refund_free_0".equals(tag)) {
                    return new LayoutZenvelixRefundFreeBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for layout_zenvelix_refund_free is invalid. Received: " + tag);
            default:
                return null;
        }
    }

    /**
     * Reverse lookup from a view tag string to the layout resource id; 0 means no match.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        // Dispatch key "3"; the dispatched result is unboxed to int before it is returned.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, str})).intValue();
        }
        // A null tag returns 0 before InnerLayoutIdLookup is touched, so the table is not built
        // for this case.
        if (str == null) {
            return 0;
        }
        // For example, "layout/layout_zenvelix_refund_free_0" yields
        // R.layout.layout_zenvelix_refund_free. Any tag not in the table, including a different
        // suffix, yields 0.
        Integer num = InnerLayoutIdLookup.layoutIdByTag.get(str);
        if (num != null) {
            return num.intValue();
        }
        return 0;
    }

    /**
     * Overload for a layout whose root is an array of views. It never constructs a binding: for a
     * registered layout it returns null when the first view is tagged and throws when that view's
     * tag is null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Dispatch key "2". The conditions short-circuit in order, so a null or empty array is
        // rejected before viewArr[0] is read, and an unregistered layout before the tag is read.
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (ViewDataBinding) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, dataBindingComponent, viewArr, Integer.valueOf(i)});
        } else if (viewArr == null || viewArr.length == 0 || layoutIdMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            // Reached when the array is null or empty, when layoutIdMap gives 0 for the layout, or
            // when the first view carries a tag.
            return null;
        } else {
            // Only a registered layout whose first view has a null tag reaches this throw.
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Lists the other mappers that the data binding runtime consults alongside this one for their
     * layouts and ids.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Dispatch key "5"; the dispatched result is returned as a raw List.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (List) $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        }
        // A new list is built on every call, sized for its three entries: the library's base
        // adapters mapper and the mappers from two other packages.
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.zenvelix.android.fliggyrepo.DataBinderMapperImpl());
        arrayList.add(new com.taobao.trip.crossbusiness.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Turns a BR id into the variable name it stands for.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int i) {
        // Dispatch key "4"; otherwise the name comes from InnerBrLookup, whose table is built on
        // the first read.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (String) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, Integer.valueOf(i)});
        }
        // SparseArray.get returns null for a missing key: 10 gives "vm", while 11 or -1 give null.
        return InnerBrLookup.brIdNames.get(i);
    }

    static {
        // Static initializers run in source order, so layoutIdMap was already created by its field
        // initializer before this block runs. Indices 1 to 18 must match the case numbers in
        // getDataBinder; renumbering only one side would pair a layout with the wrong tag check
        // and binding class.
        layoutIdMap.put(R.layout.zenvelix_buy_new_protocol, 1);
        layoutIdMap.put(R.layout.fliggybuy_bus_common_bottom_pop_fetch_ticket, 2);
        layoutIdMap.put(R.layout.fliggybuy_bus_common_bottom_pop_selectable_view, 3);
        layoutIdMap.put(R.layout.fliggybuy_bus_createorder_bus_stop_item_layout, 4);
        layoutIdMap.put(R.layout.fliggybuy_bus_createorder_bus_stops_dialog_layout2, 5);
        layoutIdMap.put(R.layout.fliggybuy_bus_createorder_insurance_item_layout, 6);
        layoutIdMap.put(R.layout.fliggybuy_bus_createorder_insurance_layout2, 7);
        layoutIdMap.put(R.layout.fliggybuy_bus_insurance_dialog_maskview, 8);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_bus_price_bar, 9);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_new_price_more_confirm_info, 10);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_new_price_more_confirm_info_v2, 11);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_price_bar_hotel, 12);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_price_bar_new, 13);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_price_detail, 14);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_price_detail_item, 15);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_protocol, 16);
        layoutIdMap.put(R.layout.layout_zenvelix_buy_trip_price_bar, 17);
        // Last entry, index 18. Adding a layout needs a new index here, a new case in
        // getDataBinder and a new tag in InnerLayoutIdLookup.
        layoutIdMap.put(R.layout.layout_zenvelix_refund_free, 18);
    }
}
