/*
 * Shows an address picker for a take-address component and writes the user's choice back into that
 * component. The address list is parsed from the component's fields. One dialog is kept and reused
 * across events, and each event replaces its addresses and its confirm listener. On confirm,
 * buildAddressMap turns the chosen city address into styled title, subTitle and moreTip entries
 * plus the address id, and the data manager's linkage is run. Any exception while preparing or
 * showing the dialog is only logged.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.biz.trip.dialog.AddressDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.AddressBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.SubPassengersBean;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FTakeAddressSubscriber extends ZenvelixBuyBaseSubscriber {
    private String logTag = "FTakeAddressSubscriber";
    /**
     * Built lazily with the mContext current on the first event and kept for the subscriber's
     * lifetime, so later events reuse the same instance.
     */
    private AddressDialog addressDialog;
    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        super.onEventReady(tradeEvent);
        // Exceptions from parsing the fields or opening the dialog are logged by message only, so
        // the event ends without showing anything.
        try {
            showAddressDialog(tradeEvent);
        } catch (Exception e) {
            LogUtils.a(logTag, e.getMessage());
        }
    }

    private void showAddressDialog(TradeEvent tradeEvent) {
        if (tradeEvent == null || mComponent == null){
            return;
        }
        // With no fields, addressList stays null and the dialog is still shown with a null list.
        JSON data = mComponent.getFields();
        List<AddressBean.AddressListBean> addressList = null;
        if (data != null) {
            // Fields are round-tripped through their JSON text into AddressBean; if
            // takeAddressList is absent, addressList is null.
            AddressBean addressBean = JSON.parseObject(data.toString(), AddressBean.class);
            addressList = addressBean.takeAddressList;
        }
        // The dialog is built once per subscriber; each event sets the addresses of its own
        // component.
        if (addressDialog == null){
            addressDialog = new AddressDialog(mContext);
        }
        addressDialog.setAddresses(addressList);

        // The listener is replaced on every event; it reads mComponent and mPresenter when the
        // user confirms, not when the dialog opened.
        addressDialog.setOnSureListener(new AddressDialog.OnSureListener() {
            @Override
            public void onAddressSelected(AddressBean.CityAddressesBean cityAddressesBean) {
                writeDataBackToComponent(buildAddressMap(cityAddressesBean));
                // Write-back happens first so that respondToLinkage sees the updated fields;
                // linkage is skipped when the presenter has no data manager.
                BaseDataManager baseDataManager = mPresenter.getDataManager();
                if (baseDataManager != null) {
                    baseDataManager.respondToLinkage(mComponent);
                }
            }
        });
        addressDialog.show();
    }

    /**
     * A null selection yields an empty map; otherwise the three text entries become JSONObjects
     * through fastjson, e.g. cityName "X" and areaName "Y" give a title value of "X Y" in color
     * #333333 at size 14.
     */
    public Map<String, Object> buildAddressMap(AddressBean.CityAddressesBean cityAddressesBean) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (cityAddressesBean == null) {
            return map;
        }
        SubPassengersBean.MoreTipBean moreTipBean = new SubPassengersBean.MoreTipBean();
        moreTipBean.color = "#333333";
        moreTipBean.fontSize = "14";
        moreTipBean.value = cityAddressesBean.cityName + " " + cityAddressesBean.areaName;

        SubPassengersBean.MoreTipBean moreTipBean2 = new SubPassengersBean.MoreTipBean();
        moreTipBean2.color = "#999999";
        moreTipBean2.fontSize = "12";
        moreTipBean2.value = "服务电话：" + cityAddressesBean.contactPhone;

        SubPassengersBean.MoreTipBean moreTipBean3 = new SubPassengersBean.MoreTipBean();
        moreTipBean3.color = "#999999";
        moreTipBean3.fontSize = "12";
        moreTipBean3.value = "营业时间：" + cityAddressesBean.workingTime;

        map.put("title", (JSONObject) JSON.toJSON(moreTipBean));
        map.put("subTitle", (JSONObject) JSON.toJSON(moreTipBean2));
        map.put("moreTip", (JSONObject) JSON.toJSON(moreTipBean3));
        // value and selectId both carry addressId.
        map.put("value", cityAddressesBean.addressId);
        map.put("selectId", cityAddressesBean.addressId);
        return map;
    }
}
