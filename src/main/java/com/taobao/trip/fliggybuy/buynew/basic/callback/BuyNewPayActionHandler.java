/*
 * Base for the buy page's pay-button handlers: it holds the activity, its presenter, the price-bar
 * view model and the component they act on, and declares pay, onButtonClick and getComponent for
 * subclasses. showInsuranceRecommendPopup returns false until bind supplies a component, because
 * it reads that component's insPopExtra field. It shows at most one H5 insurance recommendation
 * popup per handler through showH5Popup, whose button listener can write an updated insPopExtra
 * back into the component. Each method first yields to the static ISurgeon hook when it supports
 * that method's key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.PriceBarViewModel;

public abstract class BuyNewPayActionHandler {
    private static transient ISurgeon $surgeonFlag;
    protected ZenvelixBuyNewActivity activity;
    protected IDMComponent component;
    /**
     * Set just before the popup is shown, so it appears at most once per handler instance, even
     * after the user closes it.
     */
    private boolean recommendPopupShown = false;
    protected PriceBarViewModel priceBarViewModel;
    protected ZenvelixBuyPresenter presenter;

    public abstract void onButtonClick(FliggybuyDialogBean.ButtonBean buttonBean);

    public abstract IDMComponent getComponent();

    public abstract void pay();

    /**
     * presenter stays null when the activity is null; subclass listeners check it before
     * submitting.
     */
    public BuyNewPayActionHandler(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        this.activity = zenvelixBuyNewActivity;
        if (zenvelixBuyNewActivity != null) {
            this.presenter = zenvelixBuyNewActivity.getPresenter();
        }
    }

    /**
     * Final, so subclasses share how component and priceBarViewModel are set; the popup and pay
     * code read both later.
     */
    public final void bind(PriceBarViewModel priceBarViewModel, IDMComponent component) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, priceBarViewModel, component});
            return;
        }
        this.priceBarViewModel = priceBarViewModel;
        this.component = component;
    }

    public boolean showInsuranceRecommendPopup() {
        int dialogHeight;
        String dialogUrl;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        try {
            if (this.component != null) {
                if (this.component.getFields() != null) {
                    if (!this.recommendPopupShown) {
                        // insPopExtra is read as JSON text and parsed; an empty value, an empty
                        // object or an empty insuranceRecommendPopup returns false without showing
                        // anything.
                        String string = this.component.getFields().getString("insPopExtra");
                        if (!TextUtils.isEmpty(string)) {
                            JSONObject insPopExtra = JSON.parseObject(string);
                            if (insPopExtra != null) {
                                if (!insPopExtra.isEmpty()) {
                                    JSONObject popup = insPopExtra.getJSONObject("insuranceRecommendPopup");
                                    if (popup != null) {
                                        if (!popup.isEmpty()) {
                                            if (popup.containsKey("insuranceRecommendDialogUrl")) {
                                                dialogUrl = popup.getString("insuranceRecommendDialogUrl");
                                            } else {
                                                dialogUrl = "";
                                            }
                                            if (popup.containsKey("insuranceRecommendDialogHeight")) {
                                                dialogHeight = popup.getIntValue("insuranceRecommendDialogHeight");
                                            } else {
                                                dialogHeight = 0;
                                            }
                                            // popStyle defaults to 0 when absent, which selects
                                            // the opaque popup style in showH5Popup.
                                            int popStyle = popup.containsKey("popStyle") ? popup.getIntValue("popStyle") : 0;
                                            if (!TextUtils.isEmpty(dialogUrl)) {
                                                this.recommendPopupShown = true;
                                                showH5Popup(dialogUrl, dialogHeight, popStyle);
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return false;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showH5Popup(String url, int height, int popStyle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, url, height, popStyle});
            return;
        }
        ZenvelixBuyH5Dialog.DialogBean dialogBean = new ZenvelixBuyH5Dialog.DialogBean();
        // popStyle 0 gives an opaque popup, and any other value, for example 1, gives a
        // transparent alert.
        if (popStyle == 0) {
            dialogBean.transparent = false;
            dialogBean.style = "popup";
        } else {
            dialogBean.transparent = true;
            dialogBean.style = "alert";
        }
        // A positive height becomes widthRatio directly, and 0 or less falls back to 600; for
        // example, 450 stays 450 and an absent height gives 600.
        if (height > 0) {
            dialogBean.widthRatio = height;
        } else {
            dialogBean.widthRatio = 600;
        }
        dialogBean.url = url;
        ZenvelixBuyH5Dialog zenvelixBuyH5Dialog = new ZenvelixBuyH5Dialog(this.presenter, this.component);
        zenvelixBuyH5Dialog.setCanceledOnTouchOutside(false);
        zenvelixBuyH5Dialog.setButtonClickListener(new ZenvelixBuyH5Dialog.ButtonClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyH5Dialog.BtnBean btnBean) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyH5Dialog, btnBean});
                    return;
                }
                if (btnBean != null) {
                    // Actions compare case-insensitively. close only dismisses; submit first
                    // copies any insPopExtra object from the button data back into the component
                    // as JSON text, then dismisses. Every other action goes to handleButtonClick,
                    // and no action here creates an order.
                    if ("close".equalsIgnoreCase(btnBean.action)) {
                        zenvelixBuyH5Dialog.dismiss();
                    } else if ("submit".equalsIgnoreCase(btnBean.action)) {
                        if (!(btnBean.data == null || btnBean.data.getJSONObject("insPopExtra") == null)) {
                            BuyNewPayActionHandler.this.component.getFields().put("insPopExtra", btnBean.data.getJSONObject("insPopExtra").toJSONString());
                        }
                        zenvelixBuyH5Dialog.dismiss();
                    } else {
                        zenvelixBuyH5Dialog.handleButtonClick(btnBean);
                    }
                }
            }
        });
        zenvelixBuyH5Dialog.loadAndShow(dialogBean, 3000);
    }
}
