/*
 * Collects a phone number plus an optional passenger name and certificate number from popup input
 * components, checks the phone, and submits all three as a new passenger through
 * AddPassengerForUicNet. onEventReady runs parseUicInfo first, and only when it returns true does
 * submitAddPassengerForUic send the request. The request reads the values that parseUicInfo stored
 * in the three fields, so the two calls must stay in that order. On success the name input is
 * flagged, the popup is closed and the event goes to the data manager's linkage. On failure a
 * toast is shown and nothing else changes.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.biz.trip.net.AddPassengerForUicNet;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class FConfirmUicSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Written by parseUicInfo and read when the request is built; they are shared state between
     * the two steps of one event.
     */
    private String phone;
    private String passengerName;
    private String certNo;

    public FConfirmUicSubscriber() {
    }

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        // Without a view manager no popup component can be found, so the event is dropped with no
        // message.
        BaseViewManager viewManager = this.mPresenter.getViewManager();
        if (viewManager != null) {
            if (this.parseUicInfo(viewManager)) {
                this.submitAddPassengerForUic(viewManager, event);
            }

        }
    }

    /**
     * Returns true only when the phone component has fields and a non-empty value that matches
     * that component's own homeReg pattern. A missing phone component or missing fields returns
     * false silently. An empty or non-matching phone shows a toast before returning false. The
     * name and certificate number are optional and never change the result.
     */
    private boolean parseUicInfo(BaseViewManager viewManager) {
        IDMComponent component = ComponentHelper.findPopupComponentByKey(viewManager, "zenvelixUicPhoneInput_zenvelixUicPhoneInput");
        if (component == null) {
            return false;
        } else {
            JSONObject phoneFields = component.getFields();
            if (phoneFields == null) {
                return false;
            } else {
                this.phone = phoneFields.getString("value");
                if (TextUtils.isEmpty(this.phone)) {
                    UIHelper.showToast(this.mContext, "请输入手机号", Toast.LENGTH_SHORT);
                    return false;
                } else {
                    // The accepted phone format comes from the component data, not from this
                    // class, so changing the format needs no code change here.
                    String homeReg = phoneFields.getString("homeReg");
                    if (!ComponentHelper.matchesPattern(homeReg, this.phone)) {
                        UIHelper.showToast(this.mContext, "请输入正确手机号", Toast.LENGTH_SHORT);
                        return false;
                    } else {
                        // Name and certificate are read only after the phone passes. When their
                        // component or fields are missing, passengerName or certNo keeps the value
                        // from an earlier event.
                        IDMComponent nameComp = ComponentHelper.findPopupComponentByKey(viewManager, "zenvelixUicNameInput_zenvelixUicNameInput");
                        if (nameComp != null) {
                            JSONObject nameFields = nameComp.getFields();
                            if (nameFields != null) {
                                this.passengerName = nameFields.getString("value");
                            }
                        }

                        IDMComponent certComp = ComponentHelper.findPopupComponentByKey(viewManager, "zenvelixCertNoInput_zenvelixCertNoInput");
                        if (certComp != null) {
                            JSONObject certFields = certComp.getFields();
                            if (certFields != null) {
                                this.certNo = certFields.getString("value");
                            }
                        }

                        return true;
                    }
                }
            }
        }
    }

    /**
     * A null event sends nothing. certType is fixed to "0" for every submission, and the other
     * request values come straight from the fields set by parseUicInfo.
     */
    private void submitAddPassengerForUic(BaseViewManager viewManager, TradeEvent event) {
        if (event != null) {
            AddPassengerForUicNet.Request request = new AddPassengerForUicNet.Request();
            request.certType = "0";
            request.name = this.passengerName;
            request.certNo = this.certNo;
            request.telphone = this.phone;
            AddPassengerForUicNet.requestAddPassengerForUic(request, new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    super.onFinish(fusionMessage);
                    // On success the steps run in this order: flag the name input, close the
                    // popup, then respond to linkage with this subscriber's own component and the
                    // original event.
                    FConfirmUicSubscriber.this.markNameInputSubmitted(viewManager);
                    viewManager.closePopupWindow(false);
                    FConfirmUicSubscriber.this.mPresenter.getDataManager().respondToLinkage(FConfirmUicSubscriber.this.mComponent, event);
                }

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    super.onFailed(fusionMessage);
                    // On failure only a toast is shown; the popup stays open so the user can
                    // retry, and no linkage is triggered.
                    UIHelper.showToast(FConfirmUicSubscriber.this.mContext, "添加出行人信息失败，请重试", Toast.LENGTH_SHORT);
                }
            });
        }

    }

    /**
     * Puts hasSubmitted = true into the name input's fields. It does nothing when the view manager
     * or the name component is absent.
     */
    private void markNameInputSubmitted(BaseViewManager viewManager) {
        if (viewManager != null) {
            IDMComponent nameComp = ComponentHelper.findPopupComponentByKey(viewManager, "zenvelixUicNameInput_zenvelixUicNameInput");
            if (nameComp != null) {
                JSONObject fields = nameComp.getFields();
                if (fields == null) {
                    fields = new JSONObject();
                }

                fields.put("hasSubmitted", true);
            }
        }

    }
}
