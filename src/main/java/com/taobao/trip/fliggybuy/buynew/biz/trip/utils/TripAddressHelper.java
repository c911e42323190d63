/*
 * Loads the user's delivery addresses and turns them into selectable options for a popup built on
 * BaseTripPopHelper. loadAddresses shows a loading dialog and calls FTripAddressNet. On success it
 * dismisses the dialog, reports the result through TrackTripUtil and passes the bean to
 * fillAddressList. fillAddressList maps each address to a SubPassengersBean and hands the list to
 * updateOptions, marking the option whose id equals the component's selectId field. On failure the
 * dialog is dismissed, the error is reported and a toast is shown on the stored activity.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.basic.Utils.ZenvelixBuyUtils;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.TripAddressBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.FTripAddressNet;
import com.taobao.trip.fliggybuy.net.NetCallback;
import com.tmall.wireless.tangram.util.LogUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TripAddressHelper extends BaseTripPopHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * The activity builds the UIHelper and shows error toasts. The component supplies selectId and
     * the tag used in error reports.
     */
    private Activity activity;
    private IDMComponent component;
    private UIHelper uiHelper;

    public TripAddressHelper(Activity activity, IDMComponent iDMComponent, BaseViewManager baseViewManager) {
        super(baseViewManager);
        this.activity = activity;
        this.component = iDMComponent;
        // The field is still null at this point, so each helper gets its own UIHelper bound to the
        // given activity.
        if (this.uiHelper == null) {
            this.uiHelper = new UIHelper(activity);
        }
    }

    /**
     * Rebuilds the whole option list on each call. A null bean skips updateOptions, which leaves
     * the current options as they were.
     */
    static void fillAddressList(TripAddressHelper tripAddressHelper, TripAddressBean tripAddressBean) {
        String selectId;
        Objects.requireNonNull(tripAddressHelper);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{tripAddressHelper, tripAddressBean});
        } else if (tripAddressBean != null) {
            IDMComponent iDMComponent = tripAddressHelper.component;
            // A missing component, missing fields or missing key all fall back to "".
            if (iDMComponent == null || iDMComponent.getFields() == null || !iDMComponent.getFields().containsKey("selectId")) {
                selectId = "";
            } else {
                selectId = iDMComponent.getFields().getString("selectId");
            }
            // arrayList collects the options. arrayList2 gets nothing added and is passed to
            // updateOptions empty.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            List<TripAddressBean.AddressListBean> addressList = tripAddressBean.getAddressList();
            for (int i = 0; i < addressList.size(); i++) {
                TripAddressBean.AddressListBean addressListBean = addressList.get(i);
                // Null entries are skipped, so there can be fewer options than addresses.
                if (addressListBean != null) {
                    SubPassengersBean subPassengersBean = new SubPassengersBean();
                    SubPassengersBean.MoreTipBean moreTipBean = new SubPassengersBean.MoreTipBean();
                    moreTipBean.color = "#333333";
                    moreTipBean.fontSize = "14";
                    // The title is the name and mobile joined by one space, e.g. "A" and "B" give
                    // "A B".
                    moreTipBean.value = addressListBean.getFullName() + " " + addressListBean.getMobile();
                    subPassengersBean.title = moreTipBean;
                    SubPassengersBean.MoreTipBean moreTipBean2 = new SubPassengersBean.MoreTipBean();
                    moreTipBean2.color = "#333333";
                    moreTipBean2.fontSize = "12";
                    // The parts are joined with no separator, e.g. province "P", city "C", area
                    // "A" and detail "D" give "PCAD".
                    moreTipBean2.value = addressListBean.getProvince() + addressListBean.getCity() + addressListBean.getArea() + addressListBean.getAddressDetail();
                    subPassengersBean.subTitle = moreTipBean2;
                    // The deliverId is compared as a string, e.g. deliverId 42 becomes "42" and is
                    // selected only when selectId is "42".
                    if (TextUtils.equals(selectId, addressListBean.getDeliverId() + "")) {
                        subPassengersBean.selected = true;
                    } else {
                        subPassengersBean.selected = false;
                    }
                    subPassengersBean.id = addressListBean.getDeliverId() + "";
                    arrayList.add(subPassengersBean);
                }
            }
            tripAddressHelper.updateOptions(arrayList, arrayList2);
        }
    }

    public void loadAddresses() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The dialog is shown before the request, and both callback paths dismiss it.
        this.uiHelper.showLoadingWithMessage("");
        FTripAddressNet.requestTripAddress(new NetCallback() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSuccess(Object result, FusionMessage fusionMessage) {
                TripAddressBean tripAddressBean = (TripAddressBean) result;
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, tripAddressBean, fusionMessage});
                    return;
                }
                try {
                    if (TripAddressHelper.this.uiHelper != null) {
                        TripAddressHelper.this.uiHelper.dismissDialog();
                    }
                    if (fusionMessage != null) {
                        // Even a success is reported through trackResult, with success true and
                        // the message's error code and text, under alarm code "2002".
                        TrackTripUtil.trackResult(true, fusionMessage.getErrorCode() + "", fusionMessage.getErrorMsg(), "2002");
                    }
                    // Runs after the dialog is dismissed, so the options update with no loading
                    // dialog on screen.
                    TripAddressHelper.fillAddressList(TripAddressHelper.this, tripAddressBean);
                } catch (Exception e) {
                    if (TripAddressHelper.this.uiHelper != null) {
                        TripAddressHelper.this.uiHelper.dismissDialog();
                    }
                    LogUtils.a("TripAddressHelper", e.getMessage());
                    TrackTripUtil.trackError(TripAddressHelper.this.component, e, "TripAddressHelper");
                }
            }

            @Override
            public void onFailure(FusionMessage fusionMessage) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                if (TripAddressHelper.this.uiHelper != null) {
                    TripAddressHelper.this.uiHelper.dismissDialog();
                }
                if (fusionMessage != null) {
                    // Reported as a failure under alarm code "2002" with the message's code and
                    // text. When fusionMessage is null, nothing is tracked.
                    TrackTripUtil.trackResult(false, fusionMessage.getErrorCode() + "", fusionMessage.getErrorMsg(), "2002");
                }
                // The toast is requested even when fusionMessage is null, which is passed on
                // unchanged.
                ZenvelixBuyUtils.showErrorToast(TripAddressHelper.this.activity, fusionMessage);
            }
        });
    }
}
