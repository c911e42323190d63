/*
 * Drives the pay button for bus orders: pay validates the order data, then may put an H5 insurance
 * recommendation popup or a native insurance dialog in front of submitOrder, which creates the
 * order and opens an order-info confirmation dialog. Every method first offers its work to the
 * static ISurgeon hook and runs its own body only when InstrumentAPI reports no support for that
 * method's key. The popup and the native dialog hand control to the nested listener classes, which
 * either call back into submitOrder or rewrite busExtra. insuranceRecommendShown and the
 * activity-scoped dialog view model carry state between successive pay calls, and handleResponse
 * closes the dialog that submitOrder opened.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggyaac.aac.BaseViewModel;
import com.taobao.trip.fliggyaac.aac.BaseViewModelFactory;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixOrderInfoCommonExtra;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyOrderInfoConfirmDialog;
import com.taobao.trip.fliggybuy.biz.bus.aac.vm.BusCreateOrderInsuranceDialogVM;
import com.taobao.trip.fliggybuy.biz.bus.model.ZenvelixBusExtraBean;
import com.taobao.trip.fliggybuy.biz.bus.spm.BusCreateOrderSpm;
import com.taobao.trip.fliggybuy.biz.bus.spm.SpmUtil;
import com.taobao.trip.fliggybuy.biz.bus.view.BusCreateOrderInsuranceDialogView;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;

import mivevan.android.uniapi.UniApi;

import mtopsdk.mtop.domain.MtopResponse;

public class BusNewPayActionHandler extends BuyNewPayActionHandler3 {
    /**
     * Hook checked at the top of each method; while InstrumentAPI.support returns false for a key,
     * the method's own body runs.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Most recent order-info dialog, kept so handleResponse can close it and showOrderInfoDialog
     * can avoid opening a second one while it is showing.
     */
    private ZenvelixBuyOrderInfoConfirmDialog confirmDialog;
    /**
     * Set by InsuranceH5ButtonListener once any popup button is pressed; after that, pay skips
     * every insurance step and goes straight to submitOrder.
     */
    boolean insuranceRecommendShown = false;

    public BusNewPayActionHandler(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        super(zenvelixBuyNewActivity);
    }

    /**
     * The response itself is not inspected locally; the only effect is closing the confirmation
     * dialog.
     */
    @Override
    public void handleResponse(Context context, MtopResponse mtopResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, context, mtopResponse});
        } else {
            dismissConfirmDialog();
        }
    }

    /**
     * setAutoDismiss(true) is applied only to a dialog that exists and is still showing; with no
     * dialog, or a closed one, nothing happens.
     */
    public void dismissConfirmDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        } else if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.setAutoDismiss(true);
        }
    }

    public void showOrderInfoDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        try {
            // getObject maps the zenvelixCommonExtra field into the bean; any failure here or
            // while building the dialog is caught and logged, so submitOrder still returns
            // normally.
            ZenvelixOrderInfoCommonExtra zenvelixOrderInfoCommonExtra = this.component.getFields().getObject("zenvelixCommonExtra", ZenvelixOrderInfoCommonExtra.class);
            // A new dialog is built only when the component carries zenvelixCommonExtra and no
            // earlier dialog is still on screen, so repeated calls do not stack dialogs.
            if (zenvelixOrderInfoCommonExtra != null && (this.confirmDialog == null || !this.confirmDialog.isShowing())) {
                this.confirmDialog = new ZenvelixBuyOrderInfoConfirmDialog(this.activity);
                this.confirmDialog.setLineSpacing2(1.3f);
                this.confirmDialog.setOrderInfo(zenvelixOrderInfoCommonExtra);
                this.confirmDialog.showDialog();
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("BusNewPayActionHandler", th);
        }
    }

    /**
     * createOrder is issued first and the order-info dialog is opened afterwards; handleResponse
     * later closes that dialog through dismissConfirmDialog.
     */
    public void submitOrder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        this.presenter.createOrder();
        showOrderInfoDialog();
    }

    @Override
    public void pay() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // A second hook key is checked after the first, so either key can replace the whole body.
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
        } else {
            // The ToPay click is tracked only when BizTypeUtil identifies the activity as a bus
            // order.
            if (BizTypeUtil.isBus(this.activity)) {
                SpmUtil.uploadClickWithProps(null, BusCreateOrderSpm.ToPay, SpmUtil.buildTrackerParams(this.activity));
            }
            ValidateResult validate = this.presenter.getDataManager().getDataContext().validate();
            // A null validation result ends pay silently, with no toast and no submission.
            if (validate == null) {
                return;
            }
            // A failed validation is recorded with TrackTripUtil and the validator's message is
            // shown as a short toast instead of submitting.
            if (!validate.getValidateState()) {
                TrackTripUtil.trackResult(true, "zenvelixTripBus", "checkBusInvalidateState", "1004");
                Toast.makeText(this.activity, validate.getValidateFailedMsg(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Insurance steps apply only to components whose fields contain busExtra, and only
            // until an H5 popup button has been pressed.
            if (this.component.getFields().containsKey("busExtra") && !this.insuranceRecommendShown) {
                JSONObject insPopExtra = this.component.getFields().getJSONObject("insPopExtra");
                JSONObject busExtra = this.component.getFields().getJSONObject("busExtra");
                boolean h5PopupShown;
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "10")) {
                    h5PopupShown = (Boolean) surgeon.surgeon$dispatch("10", new Object[]{this, insPopExtra, busExtra});
                } else {
                    String str = "";
                    int i = 0;
                    try {
                        JSONObject popupConfig;
                        if (insPopExtra != null) {
                            // When insPopExtra is present it decides alone: its popup JSON is used
                            // only if needShowInsuranceRecommend is true, and busExtra's extMap is
                            // not consulted even when that flag is false.
                            if (insPopExtra.getBooleanValue("needShowInsuranceRecommend")) {
                                popupConfig = JSON.parseObject(insPopExtra.getString("insuranceRecommendPopup"));
                            } else {
                                popupConfig = null;
                            }
                        } else {
                            if (busExtra != null) {
                                // Without insPopExtra, the popup JSON is taken from
                                // busExtra.extMap.insuranceRecommendPopup, which holds JSON text
                                // and is parsed here.
                                popupConfig = JSON.parseObject(busExtra.getJSONObject("extMap").getString("insuranceRecommendPopup"));
                            } else {
                                popupConfig = null;
                            }
                        }
                        // An absent url key yields an empty string, which sends pay down the
                        // native insurance path below.
                        str = (popupConfig == null || !popupConfig.containsKey("insuranceRecommendDialogUrl")) ? "" : popupConfig.getString("insuranceRecommendDialogUrl");
                        if (popupConfig != null && popupConfig.containsKey("insuranceRecommendDialogHeight")) {
                            try {
                                i = popupConfig.getIntValue("insuranceRecommendDialogHeight");
                            } catch (Throwable ignored) {
                                // an unreadable height falls back to the default height
                                i = 0;
                            }
                        }
                    } catch (Throwable th) {
                        // The error is logged and the height is reset to zero; if the failure came
                        // before str was assigned, str stays empty and the native path runs.
                        UniApi.getLogger().e("BusNewPayActionHandler", "needShowAddInsuranceH5Dialog error", th);
                        i = 0;
                    }
                    if (!TextUtils.isEmpty(str)) {
                        surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "11")) {
                            surgeon.surgeon$dispatch("11", new Object[]{this, str, i});
                        } else {
                            ZenvelixBuyH5Dialog.DialogBean dialogBean = new ZenvelixBuyH5Dialog.DialogBean();
                            dialogBean.style = "popup";
                            // A positive configured height becomes widthRatio, and zero or less
                            // falls back to 814; for example, height 500 gives 500 and a missing
                            // height gives 814.
                            if (i > 0) {
                                dialogBean.widthRatio = i;
                            } else {
                                dialogBean.widthRatio = 814L;
                            }
                            dialogBean.url = str;
                            ZenvelixBuyH5Dialog zenvelixBuyH5Dialog = new ZenvelixBuyH5Dialog(this.presenter, this.component);
                            // Outside touches cannot cancel the popup; its buttons go to
                            // InsuranceH5ButtonListener, which may submit the order.
                            zenvelixBuyH5Dialog.setCanceledOnTouchOutside(false);
                            zenvelixBuyH5Dialog.setButtonClickListener(new InsuranceH5ButtonListener(this));
                            zenvelixBuyH5Dialog.loadAndShow(dialogBean, 3000L);
                        }
                        // Showing the popup ends this pay call, so any submission now comes from
                        // the popup's buttons.
                        h5PopupShown = true;
                    } else {
                        h5PopupShown = false;
                    }
                }
                if (h5PopupShown) {
                    return;
                }
                // obtains the insurance dialog view model once before it is used below
                getInsuranceDialogViewModel(this.activity, this.priceBarViewModel.getLifecycle(), this.priceBarViewModel.getEventCenter());
                // When this bean is null, the insurance check is treated as passed and the order
                // submits.
                ZenvelixBusExtraBean zenvelixBusExtraBean = JSON.toJavaObject(busExtra, ZenvelixBusExtraBean.class);
                ZenvelixBuyNewActivity zenvelixBuyNewActivity = this.activity;
                IDMComponent idmComponent = this.component;
                BaseViewModel baseViewModel = this.priceBarViewModel;
                boolean canSubmit = false;
                surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "13")) {
                    canSubmit = (Boolean) surgeon.surgeon$dispatch("13", new Object[]{this, zenvelixBuyNewActivity, zenvelixBusExtraBean, idmComponent, baseViewModel});
                } else if (zenvelixBusExtraBean != null) {
                    // ViewModelProviders scopes the view model to the activity, so its data,
                    // including insuranceDialogShown, persists across pay calls on the same
                    // activity.
                    BusCreateOrderInsuranceDialogVM dialogViewModel = getInsuranceDialogViewModel(zenvelixBuyNewActivity, baseViewModel.getLifecycle(), baseViewModel.getEventCenter());
                    surgeon = $surgeonFlag;
                    // The native dialog opens only if the order has an insurance option, the user
                    // has not selected insurance, the no-more-show flag is off and the dialog has
                    // not been shown yet. If any of these fails, canSubmit becomes true.
                    if (InstrumentAPI.support(surgeon, "14") ? ((Boolean) surgeon.surgeon$dispatch("14", new Object[]{this, zenvelixBusExtraBean, dialogViewModel})).booleanValue() : !(!zenvelixBusExtraBean.isHasInsuranceOption().booleanValue() || zenvelixBusExtraBean.isIsUserSelectInsurance().booleanValue() || dialogViewModel.isNoMoreShowDialog() || dialogViewModel.data.insuranceDialogShown)) {
                        BusCreateOrderInsuranceDialogView busCreateOrderInsuranceDialogView = new BusCreateOrderInsuranceDialogView(zenvelixBuyNewActivity);
                        busCreateOrderInsuranceDialogView.bindViewModel(dialogViewModel);
                        dialogViewModel.setInsuranceTip(zenvelixBusExtraBean.getInsuranceDialogContent());
                        dialogViewModel.setInsuranceTitle(zenvelixBusExtraBean.getInsuranceDialogTitle());
                        // InsuranceDialogHandler receives the dialog's buy and cancel choices and
                        // takes over what happens to the order.
                        dialogViewModel.setHandler(new InsuranceDialogHandler(this, busCreateOrderInsuranceDialogView, zenvelixBusExtraBean, idmComponent, zenvelixBuyNewActivity));
                        busCreateOrderInsuranceDialogView.show();
                        // Marking the dialog as shown means the next pay call fails this check and
                        // submits.
                        dialogViewModel.data.insuranceDialogShown = true;
                    } else {
                        canSubmit = true;
                    }
                } else {
                    canSubmit = true;
                }
                // When the native dialog was just opened, canSubmit stays false, so pay records
                // the result and stops; the dialog's handler continues from there.
                if (!canSubmit) {
                    TrackTripUtil.trackResult(true, "zenvelixTripTrain", "checkBusInsurance", "1004");
                    return;
                }
            }
            submitOrder();
        }
    }

    /**
     * The factory is used only when the activity has no instance yet; later calls return the same
     * view model.
     */
    private BusCreateOrderInsuranceDialogVM getInsuranceDialogViewModel(FragmentActivity fragmentActivity, LifecycleOwner lifecycleOwner, FliggyEventCenter zenvelixEventCenter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (BusCreateOrderInsuranceDialogVM) surgeon.surgeon$dispatch("12", new Object[]{this, fragmentActivity, lifecycleOwner, zenvelixEventCenter});
        }
        return ViewModelProviders.of(fragmentActivity, new BaseViewModelFactory(lifecycleOwner, zenvelixEventCenter)).get(BusCreateOrderInsuranceDialogVM.class);
    }

    /**
     * Only the hook handles this; without it a button click has no effect.
     */
    @Override
    public void onButtonClick(FliggybuyDialogBean.ButtonBean buttonBean) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, buttonBean});
        }
    }

    /**
     * Without the hook this returns null rather than the component field.
     */
    @Override
    public IDMComponent getComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (IDMComponent) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return null;
    }

    /**
     * Without the hook, every response is reported as false.
     */
    @Override
    public boolean checkResponse(Context context, MtopResponse mtopResponse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, context, mtopResponse});
        }
        return false;
    }

    /**
     * Routes H5 popup buttons: each non-null button is tracked and dispatched, and a submit action
     * also closes the popup and creates the order. Any non-null button sets
     * insuranceRecommendShown, so the next pay skips the insurance steps.
     */
    private static class InsuranceH5ButtonListener implements ZenvelixBuyH5Dialog.ButtonClickListener {
        private static transient ISurgeon $surgeonFlag;
        final BusNewPayActionHandler handler;

        InsuranceH5ButtonListener(BusNewPayActionHandler busNewPayActionHandler) {
            this.handler = busNewPayActionHandler;
        }

        @Override
        public void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyH5Dialog.BtnBean btnBean) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyH5Dialog, btnBean});
                return;
            }
            if (btnBean != null) {
                SpmUtil.uploadClickWithSuffix(null, BusCreateOrderSpm.InsuranceH5Dialog, btnBean.action, null);
                // The action is dispatched before isSubmitAction is checked, so submit buttons
                // also run their normal dialog action.
                zenvelixBuyH5Dialog.dispatchButtonAction(btnBean, true);
                if (zenvelixBuyH5Dialog.isSubmitAction(btnBean)) {
                    zenvelixBuyH5Dialog.dismiss();
                    // Submission needs the presenter; without one, the popup just closes.
                    if (this.handler.presenter != null) {
                        this.handler.submitOrder();
                    }
                }
                this.handler.insuranceRecommendShown = true;
            }
        }
    }

    /**
     * Carries the native insurance dialog's choice back into the order: buying rewrites busExtra
     * and triggers linkage, while cancelling submits the order without insurance.
     */
    private static class InsuranceDialogHandler implements BusCreateOrderInsuranceDialogVM.InsuranceDialogClickHandler {
        private static transient ISurgeon $surgeonFlag;
        final BusNewPayActionHandler handler;
        final ZenvelixBusExtraBean bean;
        final BusCreateOrderInsuranceDialogView dialogView;
        final IDMComponent component;
        final Context context;

        InsuranceDialogHandler(BusNewPayActionHandler busNewPayActionHandler, BusCreateOrderInsuranceDialogView busCreateOrderInsuranceDialogView, ZenvelixBusExtraBean zenvelixBusExtraBean, IDMComponent iDMComponent, Context context) {
            this.handler = busNewPayActionHandler;
            this.dialogView = busCreateOrderInsuranceDialogView;
            this.bean = zenvelixBusExtraBean;
            this.component = iDMComponent;
            this.context = context;
        }

        @Override
        public void onBuyInsurance() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            this.dialogView.dismiss();
            // The bean is flagged for auto-selection and written back as busExtra before linkage,
            // so respondToLinkage sees the new value; no order is created here.
            this.bean.setNeedAutoSelectInsurance(Boolean.valueOf(true));
            this.component.getFields().put("busExtra", this.bean);
            if (this.handler.presenter != null) {
                // Linkage and the confirmation toast run only when a presenter exists; the context
                // is cast to ZenvelixBuyNewActivity, which is what pay passes in.
                this.handler.presenter.getDataManager().respondToLinkage(this.component, null);
                ((ZenvelixBuyNewActivity) this.context).getUiHelper().showToast("已为您选择意外保障", Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onCancel() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            // Cancelling closes the dialog and submits with busExtra unchanged.
            this.dialogView.dismiss();
            if (this.handler.presenter != null) {
                this.handler.submitOrder();
            }
        }
    }
}
