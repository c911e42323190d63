/*
 * Base of the generated binding for one bus line row. Its constructor receives the row's views
 * positionally and stores a subset of them under field names that differ from the parameter names,
 * for example tvBusPrice as price and tvTicketNum as actionText. The two bindable variables are
 * the shared search view model and the row's line, and setItem is a second name for setDatabean.
 */
package com.taobao.trip.crossbusiness.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.crossbusiness.buslist.repository.BusListSearchNet;
import com.taobao.trip.crossbusiness.buslist.vm.BusListSearchViewModel;

/**
 * Base class of a bus line row's binding (layout bus_list_item_layout). The constructor takes
 * every view in the order of the Impl; the row's adapter reads them under the names below.
 */
public abstract class BusListItemLayoutBinding extends ViewDataBinding {

    @NonNull public final TextView busNumberTypeTag;
    /**
     * The icon beside the first tag; BusListItemAdapter.tagClick makes such a view take taps only
     * when the tag at its index has a toast.
     */
    @NonNull public final IconFontTextView firstTagToast;
    @NonNull public final IconFontTextView secondTagToast;
    @NonNull public final ImageView stationCircle;
    @NonNull public final ImageView viaStationView;
    @NonNull public final LinearLayout goodsTagLayout;
    @NonNull public final LinearLayout firstLastTimeLayout;
    @NonNull public final LinearLayout originPriceLayout;
    @NonNull public final LinearLayout busTypeLayout;
    @NonNull public final LinearLayout firstTagLayout;
    @NonNull public final LinearLayout secondTagLayout;
    @NonNull public final LinearLayout itemContainer;
    @NonNull public final TextView spendTime;
    @NonNull public final TextView busType;
    @NonNull public final TextView accentLabel;
    @NonNull public final TextView price;
    @NonNull public final TextView originPrice;
    @NonNull public final TextView departTime;
    @NonNull public final TextView firstDepartStart;
    @NonNull public final TextView lastDepartStart;
    @NonNull public final TextView firstDepartEnd;
    @NonNull public final TextView lastDepartEnd;
    @NonNull public final TextView fromStation;
    @NonNull public final TextView priceSymbol;
    @NonNull public final TextView originPriceSymbol;
    @NonNull public final TextView departTimeSub;
    @NonNull public final TextView firstTagText;
    @NonNull public final TextView secondTagText;
    @NonNull public final TextView actionText;
    @NonNull public final TextView goodsTagFirst;
    @NonNull public final TextView goodsTagSecond;
    @NonNull public final TextView goodsTagThird;
    @NonNull public final TextView toStation;

    /**
     * The shared search model, through which tag taps reach the event center.
     */
    @Bindable
    protected BusListSearchViewModel vm;
    /**
     * The line this row shows; set through setDatabean or its alias setItem.
     */
    @Bindable
    protected BusListSearchNet.BusListBean.BusLinesBean databean;

    /**
     * Views are passed by position and many share a type, among them 22 TextViews, so arguments
     * given out of order still compile but fill the fields with the wrong views; the order must
     * match the generated subclass.
     */
    protected BusListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            IconFontTextView busIcon, TextView busTripLineTag, View busVerticalDivider,
            IconFontTextView icTag1, IconFontTextView icTag2, ImageView ivFromCicle,
            ImageView ivFromRectangleDown, ImageView ivFromRectangleUp, ImageView ivToCicle,
            ImageView ivToRectangleDown, ImageView ivToRectangleUp, LinearLayout llBusList,
            LinearLayout llGoodTags, LinearLayout llMultiTime, LinearLayout llPrice,
            LinearLayout llTagLayout, LinearLayout originalPrice, LinearLayout rlBusType,
            RelativeLayout rlFirst, RelativeLayout rlFrom, RelativeLayout rlFromTimeLine,
            RelativeLayout rlLast, LinearLayout tagLayout1, LinearLayout tagLayout2,
            RelativeLayout rlTime, RelativeLayout rlTimeLine, RelativeLayout rlTo,
            LinearLayout rootLayout, TextView trainItemCostTime, TextView tvBottomBusType1,
            TextView tvBottomBusType2, TextView tvBusPrice, TextView tvBusPriceOrg,
            TextView tvDepartTime, TextView tvDepartTime1st, TextView tvDepartTimeLast,
            TextView tvDepartTip1st, TextView tvDepartTipLast, TextView tvFrom, TextView tvIconRmb,
            TextView tvIconRmbOrg, TextView tvPreText, TextView tvTag1, TextView tvTag2,
            TextView tvTicketNum, TextView tvTicketType1, TextView tvTicketType2,
            TextView tvTicketType3, TextView tvTo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busNumberTypeTag = busTripLineTag;
        this.firstTagToast = icTag1;
        this.secondTagToast = icTag2;
        // The destination-side circle, ivToCicle, is the one stored; the departure-side circle
        // parameter is not kept in a field.
        this.stationCircle = ivToCicle;
        // viaStationView holds ivToRectangleDown, the downward shape on the destination side.
        this.viaStationView = ivToRectangleDown;
        this.goodsTagLayout = llGoodTags;
        this.firstLastTimeLayout = llMultiTime;
        // The LinearLayout parameter named originalPrice goes here, while the TextView field
        // originPrice below comes from tvBusPriceOrg; the two differ in type.
        this.originPriceLayout = originalPrice;
        this.busTypeLayout = rlBusType;
        this.firstTagLayout = tagLayout1;
        this.secondTagLayout = tagLayout2;
        this.itemContainer = rootLayout;
        this.spendTime = trainItemCostTime;
        this.busType = tvBottomBusType1;
        // The second bus type view is kept as accentLabel, not as a second busType field.
        this.accentLabel = tvBottomBusType2;
        this.price = tvBusPrice;
        this.originPrice = tvBusPriceOrg;
        this.departTime = tvDepartTime;
        this.firstDepartStart = tvDepartTime1st;
        this.lastDepartStart = tvDepartTimeLast;
        // The tip views become the End fields: tvDepartTip1st pairs with tvDepartTime1st, which is
        // stored as firstDepartStart.
        this.firstDepartEnd = tvDepartTip1st;
        this.lastDepartEnd = tvDepartTipLast;
        this.fromStation = tvFrom;
        this.priceSymbol = tvIconRmb;
        this.originPriceSymbol = tvIconRmbOrg;
        this.departTimeSub = tvPreText;
        this.firstTagText = tvTag1;
        this.secondTagText = tvTag2;
        // The ticket number view is stored as the row's action text.
        this.actionText = tvTicketNum;
        // The three ticket type views become the goods tag slots, in order.
        this.goodsTagFirst = tvTicketType1;
        this.goodsTagSecond = tvTicketType2;
        this.goodsTagThird = tvTicketType3;
        this.toStation = tvTo;
    }

    public abstract void setVm(@Nullable BusListSearchViewModel vm);

    public abstract void setDatabean(@Nullable BusListSearchNet.BusListBean.BusLinesBean databean);

    /** The row's line: the adapter's name for the databean variable. */
    public void setItem(@Nullable BusListSearchNet.BusListBean.BusLinesBean item) {
        // Forwards to the generated setter, so setting the row through either name binds the same
        // variable.
        setDatabean(item);
    }
}
