/*
 * Drives the order-submit step of a vacation booking page: it validates the page's components,
 * walks the user through any required confirmation dialogs and only then asks the presenter to
 * create the order. pay() enters submitOrder(), which registers per-tag custom validators on the
 * data context's components, runs the context validation, and then tries, in a fixed order, a
 * protocol dialog, an inherited insurance recommend popup, an order-info confirm dialog, a ticket
 * tips dialog and an insurance H5 dialog. Each dialog either ends in presenter.createOrder() or,
 * for the protocol dialog, calls submitOrder() again once the user agrees. onButtonClick() handles
 * price-bar dialog actions by writing values back into component fields and either finishing the
 * activity, creating the order or requesting a linkage refresh. Each method first offers its call
 * to the static $surgeonFlag hook and skips its own body when InstrumentAPI reports that hook
 * supports the method's key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.android.ultron.trade.presenter.BasePresenter;
import com.alibaba.android.ultron.vfw.adapter.RecyclerViewAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.model.ZenvelixOrderInfoCommonExtra;
import com.taobao.trip.fliggybuy.basic.widget.ZenvelixBuyOrderInfoConfirmDialog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.biz.trip.dialog.TicketDynamicProgressDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.tmall.wireless.tangram.util.LogUtils;

import com.zenvelix.fast.R;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import mtopsdk.mtop.domain.MtopResponse;

import app.util.ErrorReporter;
import app.util.SingleEntryMapFactory;
import app.util.StringBuilderFactory2;

public class VacationPayActionHandler extends BuyNewPayActionHandler2 {
    /**
     * Checked at the start of each method through InstrumentAPI.support; when it supports that
     * method's key, the arguments go to surgeon$dispatch and the method's own body is not run.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Log and tracking tag passed to LogUtils, the logger, ErrorReporter and TrackTripUtil.
     */
    String tag = "VacationPayActionHandler";
    /**
     * Built from the activity in the constructor; used to show the protocol alert, and
     * needShowProtocolDialog and showProtocolDialog return false while it is null.
     */
    private UIHelper uiHelper;
    /**
     * Written by the traveller validator when it formats its error message, so it holds the last
     * traveller name read from a failing component's fields.
     */
    String travellerName = "";
    /**
     * Set once the insurance H5 dialog has been shown, so later submits by this handler skip that
     * dialog and fall through to createOrder.
     */
    private boolean insuranceDialogShown = false;

    public VacationPayActionHandler(ZenvelixBuyNewActivity zenvelixBuyNewActivity) {
        super(zenvelixBuyNewActivity);
        this.uiHelper = new UIHelper(zenvelixBuyNewActivity);
    }

    /**
     * Attaches a custom validator chosen by the component's tag; components that are null or whose
     * status is 0 get none, and tags other than the seven listed are left untouched. Any exception
     * while attaching is logged and tracked instead of being thrown.
     */
    private void registerCustomValidate(final IDMComponent iDMComponent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, iDMComponent});
        } else if (iDMComponent != null && iDMComponent.getStatus() != 0) {
            String tag2 = iDMComponent.getTag();
            try {
                // Four traveller tags share one validator that compares the expected traveller
                // count with the list that was filled in.
                if (TextUtils.equals(tag2, "zenvelixTripSelectTravel") || TextUtils.equals(tag2, "zenvelixTripInsPerson") || TextUtils.equals(tag2, "zenvelixTripNewPassengerTravel") || TextUtils.equals(tag2, "fliggyTripPassengerTravelV2")) {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "14")) {
                        iSurgeon2.surgeon$dispatch("14", new Object[]{this, iDMComponent});
                        return;
                    }
                    iDMComponent.setCustomValidate(new IDMComponent.CustomValidate() {
                        private static transient ISurgeon $surgeonFlag;

                        // Passes (returns null) only when travellerList exists and its size equals
                        // num. Example: num 2 with two travellers passes; num 3 with two
                        // travellers, or no list at all, fails. A missing num counts as 0, so an
                        // absent list still fails.
                        @Override
                        public ValidateResult onCustomValidate(IDMComponent iDMComponent) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                return (ValidateResult) iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
                            }
                            JSONObject fields = iDMComponent.getFields();
                            if (fields == null) {
                                return null;
                            }
                            String string = fields.getString("validateMsg");
                            if (TextUtils.isEmpty(string)) {
                                string = "";
                            }
                            // The component's own validateMsg wins; the formatted passenger-count
                            // message is used only when that is empty and a travellerName field
                            // exists.
                            if (TextUtils.isEmpty(string) && fields.containsKey("travellerName")) {
                                VacationPayActionHandler.this.travellerName = fields.getString("travellerName");
                                string = String.format(VacationPayActionHandler.this.activity.getResources().getString(R.string.passenager_num_error), new Object[]{VacationPayActionHandler.this.travellerName});
                            }
                            int intValue = fields.containsKey("num") ? fields.getIntValue("num") : 0;
                            JSONArray jSONArray = fields.containsKey("travellerList") ? fields.getJSONArray("travellerList") : null;
                            if (jSONArray != null && jSONArray.size() == intValue) {
                                return null;
                            }
                            ValidateResult validateResult = new ValidateResult();
                            validateResult.setValidateState(false);
                            if (!TextUtils.isEmpty(string)) {
                                string = string.trim();
                            }
                            validateResult.setValidateFailedMsg(string);
                            validateResult.setValidateFailedComponent(iDMComponent);
                            return validateResult;
                        }
                    });
                } else if (TextUtils.equals(tag2, "tripProtocol") && !needShowProtocolDialog(iDMComponent)) {
                    ISurgeon iSurgeon3 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon3, "12")) {
                        iSurgeon3.surgeon$dispatch("12", new Object[]{this, iDMComponent});
                        return;
                    }
                    iDMComponent.setCustomValidate(new IDMComponent.CustomValidate() {
                        private static transient ISurgeon $surgeonFlag;

                        // Always returns a non-null result. It fails only when needCheck is true
                        // and isChecked is false; when needCheck is absent or false, the result
                        // keeps ValidateResult's default state. A missing isChecked throws, and
                        // the exception is logged and tracked.
                        @Override
                        public ValidateResult onCustomValidate(IDMComponent iDMComponent) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                return (ValidateResult) iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
                            }
                            ValidateResult validateResult = new ValidateResult();
                            if (iDMComponent != null) {
                                try {
                                    JSONObject fields = iDMComponent.getFields();
                                    if (fields != null && fields.containsKey("needCheck") && fields.getBoolean("needCheck").booleanValue()) {
                                        if (fields.getBoolean("isChecked").booleanValue()) {
                                            validateResult.setValidateState(true);
                                        } else {
                                            validateResult.setValidateState(false);
                                            validateResult.setValidateFailedMsg("请先阅读并勾选相关协议");
                                            validateResult.setValidateFailedComponent(iDMComponent);
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.a(VacationPayActionHandler.this.tag, e.getMessage());
                                    TrackTripUtil.trackResult(true, "onTouchTripProtocolDMComponent", e.getMessage() + "===" + VacationPayActionHandler.this.tag, "1005");
                                }
                            }
                            return validateResult;
                        }
                    });
                } else if (TextUtils.equals(tag2, "zenvelixTripDateSku")) {
                    ISurgeon iSurgeon4 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon4, "13")) {
                        iSurgeon4.surgeon$dispatch("13", new Object[]{this, iDMComponent});
                        return;
                    }
                    iDMComponent.setCustomValidate(new IDMComponent.CustomValidate() {
                        private static transient ISurgeon $surgeonFlag;

                        // Fails with a fixed message when selectedDate is absent or empty; a null
                        // fields object gives a result left in its default state.
                        @Override
                        public ValidateResult onCustomValidate(IDMComponent iDMComponent) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                return (ValidateResult) iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
                            }
                            ValidateResult validateResult = new ValidateResult();
                            if (iDMComponent != null) {
                                try {
                                    JSONObject fields = iDMComponent.getFields();
                                    if (fields == null) {
                                        return validateResult;
                                    }
                                    if (fields.containsKey("selectedDate") && !TextUtils.isEmpty(fields.getString("selectedDate"))) {
                                        validateResult.setValidateState(true);
                                    } else {
                                        validateResult.setValidateState(false);
                                        validateResult.setValidateFailedMsg("请选择出行日期");
                                        validateResult.setValidateFailedComponent(iDMComponent);
                                    }
                                } catch (Exception e) {
                                    LogUtils.a(VacationPayActionHandler.this.tag, e.getMessage());
                                    TrackTripUtil.trackResult(true, "zenvelixTripDateSkuComponent", e.getMessage() + "===" + VacationPayActionHandler.this.tag, "1005");
                                }
                            }
                            return validateResult;
                        }
                    });
                } else if (TextUtils.equals(tag2, "zenvelixInsuranceSinkComponent")) {
                    ISurgeon iSurgeon5 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon5, "11")) {
                        iSurgeon5.surgeon$dispatch("11", new Object[]{this, iDMComponent});
                        return;
                    }
                    iDMComponent.setCustomValidate(new IDMComponent.CustomValidate() {
                        private static transient ISurgeon $surgeonFlag;

                        // Blocks submission only when globalExtra.blockToInsurance is true, using
                        // blockOrderCreationText trimmed, or a fixed fallback text when that is
                        // empty; every other case, including an exception, returns null.
                        @Override
                        public ValidateResult onCustomValidate(IDMComponent iDMComponent) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                return (ValidateResult) iSurgeon.surgeon$dispatch("1", new Object[]{this, iDMComponent});
                            }
                            JSONObject fields = iDMComponent.getFields();
                            if (fields == null) {
                                return null;
                            }
                            try {
                                JSONObject jSONObject = fields.getJSONObject("globalExtra");
                                if (jSONObject == null) {
                                    return null;
                                }
                                if (jSONObject.getBooleanValue("blockToInsurance")) {
                                    String string = jSONObject.getString("blockOrderCreationText");
                                    if (TextUtils.isEmpty(string)) {
                                        string = "请添加被保人";
                                    }
                                    String trim = string.trim();
                                    ValidateResult validateResult = new ValidateResult();
                                    validateResult.setValidateState(false);
                                    validateResult.setValidateFailedMsg(trim);
                                    validateResult.setValidateFailedComponent(iDMComponent);
                                    return validateResult;
                                }
                            } catch (Exception e) {
                                UniApi.getLogger().e("onTouchInsuranceSinkDMComponent", e.getMessage());
                            }
                            return null;
                        }
                    });
                }
            } catch (Exception e) {
                LogUtils.a(this.tag, e.getMessage());
                TrackTripUtil.trackResult(true, tag2, e.getMessage() + "===" + this.tag, "1005");
            }
        }
    }

    /**
     * Walks every component of the presenter's data context and attaches validators; it runs on
     * each submit, before checkDataValid calls validate(). Any exception is logged and tracked so
     * that submission can go on.
     */
    private void registerCustomValidators() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        try {
            BasePresenter basePresenter = this.presenter;
            if (basePresenter != null) {
                IDMContext dataContext = basePresenter.getDataContext();
                if (dataContext != null) {
                    List<IDMComponent> components = dataContext.getComponents();
                    if (components != null && components.size() > 0) {
                        for (int i2 = 0; i2 < components.size(); i2++) {
                            IDMComponent iDMComponent = components.get(i2);
                            if (iDMComponent != null) {
                                registerCustomValidate(iDMComponent);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.a(this.tag, e.getMessage());
            TrackTripUtil.trackResult(true, "onTouchDMComponentForCustomValidate", e.getMessage() + "===" + this.tag, "1005");
        }
    }

    /**
     * True only when needCheck is true, isChecked is false and showType is "dialog". A missing
     * needCheck or isChecked makes booleanValue() throw, which is caught and gives false.
     */
    private boolean needShowProtocolDialog(IDMComponent iDMComponent) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("6", new Object[]{this, iDMComponent})).booleanValue();
        }
        try {
            JSONObject fields = iDMComponent.getFields();
            if (!(fields == null || this.uiHelper == null)) {
                boolean booleanValue = fields.getBoolean("needCheck").booleanValue();
                boolean booleanValue2 = fields.getBoolean("isChecked").booleanValue();
                String string = fields.getString("showType");
                if (booleanValue && !booleanValue2 && TextUtils.equals(string, "dialog")) {
                    return true;
                }
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("needShowProtocolDialog", th.getMessage());
        }
        return false;
    }

    /**
     * Reads fields.extraMaps.vacationExtra.needShowTips; any missing level or a null flag gives
     * false. A true here also means that path exists, which showTicketDialog relies on.
     */
    private boolean needShowTips() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("15", new Object[]{this})).booleanValue();
        }
        if (this.component.getFields() != null && this.component.getFields().containsKey("extraMaps")) {
            JSONObject extraMaps = this.component.getFields().getJSONObject("extraMaps");
            if (extraMaps != null && extraMaps.containsKey("vacationExtra")) {
                JSONObject vacationExtra = extraMaps.getJSONObject("vacationExtra");
                if (vacationExtra != null && vacationExtra.containsKey("needShowTips")) {
                    Boolean showTips = vacationExtra.getBoolean("needShowTips");
                    if (showTips == null) {
                        return false;
                    }
                    return showTips.booleanValue();
                }
            }
        }
        return false;
    }

    /**
     * Returns true when it has opened the protocol alert, so the caller stops; agreeing sets
     * isChecked and runs submitOrder() again, and needShowProtocolDialog then gives false. A
     * missing protocol component, content list or entry style throws, and the exception is caught
     * and gives false.
     */
    private boolean showProtocolDialog() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("5", new Object[]{this})).booleanValue();
        }
        try {
            final IDMComponent findComponentByTag = findComponentByTag(this.activity, "tripProtocol");
            final JSONObject fields = findComponentByTag.getFields();
            if (!(fields == null || this.uiHelper == null)) {
                if (needShowProtocolDialog(findComponentByTag)) {
                    String string = fields.getString("agreeBtn");
                    JSONArray contentList = fields.getJSONArray("content");
                    String html = "";
                    // Builds the dialog body from the content entries: "link" becomes an anchor
                    // with its color and href, "text" a span that is colored only when color is
                    // set, and other types are dropped. Example: text "A" then link "B" with color
                    // c gives "<span>A</span>" followed by an anchor styled with c that wraps B.
                    for (int i = 0; i < contentList.size(); i++) {
                        JSONObject entry = contentList.getJSONObject(i);
                        String type = entry.getString("type");
                        String value = entry.getString("value");
                        String href = entry.getString("href");
                        String color = entry.getJSONObject("style").getString("color");
                        if (TextUtils.equals(type, "link")) {
                            html = html + "<a style=\"text-decoration:none;color:" + color + "\" href=\"" + href + "\">" + value + "</a>";
                        } else if (TextUtils.equals(type, "text")) {
                            if (!TextUtils.isEmpty(color)) {
                                html = html + "<span style=\"color:" + color + "\">" + value + "</span>";
                            } else {
                                html = html + "<span>" + value + "</span>";
                            }
                        }
                    }
                    this.uiHelper.showAlertDialog("请阅读并同意以下内容", html, null, string, new DialogInterface.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ISurgeon iSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(iSurgeon, "1")) {
                                iSurgeon.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(i)});
                                return;
                            }
                            // Marks the protocol as accepted in the component's fields before
                            // re-entering submitOrder, so the second pass does not show the dialog
                            // again.
                            fields.put("isChecked", Boolean.TRUE);
                            VacationPayActionHandler.this.submitOrder();
                        }
                    }, null, null, null, Boolean.TRUE, true, true);
                    return true;
                }
            }
        } catch (Throwable th) {
            UniApi.getLogger().e("showProtocolDialog", th.getMessage());
        }
        return false;
    }

    /**
     * The order of checks decides which dialog wins: validation and the protocol dialog come
     * first, then the inherited insurance recommend popup, then the order-info confirm dialog when
     * zenvelixCommonExtra parses, else the ticket tips, else the insurance H5 dialog; createOrder
     * runs directly only when none of these applies. Exceptions are tracked, not thrown.
     */
    private void submitOrder() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        try {
            registerCustomValidators();
            ZenvelixOrderInfoCommonExtra zenvelixOrderInfoCommonExtra = null;
            try {
                // A parse failure only logs, leaving the extra null so the flow moves on to the
                // tips and insurance checks.
                zenvelixOrderInfoCommonExtra = this.component.getFields().getObject("zenvelixCommonExtra", ZenvelixOrderInfoCommonExtra.class);
            } catch (Throwable th) {
                UniApi.getLogger().e(this.tag, th);
            }
            if (checkDataValid() && !showProtocolDialog()) {
                if (showInsuranceRecommendPopup()) {
                    return;
                }
                if (zenvelixOrderInfoCommonExtra != null) {
                    showOrderInfoConfirmDialog(zenvelixOrderInfoCommonExtra);
                } else if (needShowTips()) {
                    showTicketDialog();
                } else if (!checkToBInsuranceInsured()) {
                    this.presenter.createOrder();
                }
            }
        } catch (Exception e) {
            TrackTripUtil.trackResult(false, "", e.getMessage(), "1005");
        }
    }

    /**
     * Called only after needShowTips returned true, so the extraMaps and vacationExtra lookups are
     * present. With no confirmTips it creates the order at once; otherwise the order is created
     * after the tips animation finishes.
     */
    private void showTicketDialog() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "16")) {
            iSurgeon.surgeon$dispatch("16", new Object[]{this});
            return;
        }
        JSONObject vacationExtra = this.component.getFields().getJSONObject("extraMaps").getJSONObject("vacationExtra");
        JSONArray confirmTips = vacationExtra.getJSONArray("confirmTips");
        if (confirmTips == null || confirmTips.size() == 0) {
            this.presenter.createOrder();
            return;
        }
        final TicketDynamicProgressDialog ticketDynamicProgressDialog = new TicketDynamicProgressDialog(this.activity);
        ticketDynamicProgressDialog.setOnAnimPlayDoneListener(new TicketDynamicProgressDialog.OnAnimPlayDoneListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onAnimPlayDone(boolean isSuccess) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(isSuccess)});
                    return;
                }
                try {
                    if (isSuccess && VacationPayActionHandler.this.component.getFields().getJSONObject("extraMaps").getJSONObject("vacationExtra").getJSONObject("extMap").getBooleanValue("useSink")) {
                        ticketDynamicProgressDialog.showConfirmButtons();
                        return;
                    }
                } catch (Throwable th) {
                    UniApi.getLogger().e("showTicketDialog", th);
                }
                ticketDynamicProgressDialog.dismiss();
                VacationPayActionHandler.this.presenter.createOrder();
            }
        });
        // Shown after the listener is set: tips without any text end playback within show().
        ticketDynamicProgressDialog.show(confirmTips);
    }

    /**
     * Shows the order-info dialog unless the activity is finishing. The order is created either
     * when the animation ends with no buttons or when the user taps the "pay" button; other
     * buttons do not create it here.
     */
    private void showOrderInfoConfirmDialog(ZenvelixOrderInfoCommonExtra zenvelixOrderInfoCommonExtra) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this, zenvelixOrderInfoCommonExtra});
            return;
        }
        try {
            ZenvelixBuyOrderInfoConfirmDialog zenvelixBuyOrderInfoConfirmDialog = new ZenvelixBuyOrderInfoConfirmDialog(this.activity);
            zenvelixBuyOrderInfoConfirmDialog.setOrderInfo(zenvelixOrderInfoCommonExtra);
            zenvelixBuyOrderInfoConfirmDialog.setOnAnimatorEndListener(new ZenvelixBuyOrderInfoConfirmDialog.OnAnimatorEndListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimatorEnd(Dialog dialog, boolean hasButtons) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, Boolean.valueOf(hasButtons)});
                    } else if (!hasButtons) {
                        VacationPayActionHandler.this.presenter.createOrder();
                        if (!VacationPayActionHandler.this.activity.isFinishing() && dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
            zenvelixBuyOrderInfoConfirmDialog.setOnButtonListener(new ZenvelixBuyOrderInfoConfirmDialog.OnButtonListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onButtonClick(Dialog dialog, String action) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, dialog, action});
                    } else if (TextUtils.equals(action, "pay")) {
                        VacationPayActionHandler.this.presenter.createOrder();
                    }
                }
            });
            if (!this.activity.isFinishing()) {
                zenvelixBuyOrderInfoConfirmDialog.showDialog();
            }
        } catch (Throwable th) {
            UniApi.getLogger().e(this.tag, th);
        }
    }

    /**
     * Returns true only when it has just opened the insurance H5 dialog: the data context
     * validates, the insured component has an empty travellerList, and the popup JSON gives a
     * non-empty dialog URL. Every other case, including a missing travellerList that throws and is
     * reported, returns false so the caller creates the order.
     */
    private boolean checkToBInsuranceInsured() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        String dialogUrl = "";
        IDMComponent insuredComponent = findComponentByTag(this.activity, "zenvelixTripCarToBInsuranceInsured");
        if (!this.insuranceDialogShown) {
            ISurgeon iSurgeon2 = $surgeonFlag;
            boolean valid = false;
            if (InstrumentAPI.support(iSurgeon2, "3")) {
                valid = ((Boolean) iSurgeon2.surgeon$dispatch("3", new Object[]{this})).booleanValue();
            } else {
                ValidateResult validate = this.presenter.getDataManager().getDataContext().validate();
                if (validate != null) {
                    valid = validate.getValidateState();
                }
            }
            if (valid && insuredComponent != null && insuredComponent.getFields() != null) {
                try {
                    if (insuredComponent.getFields().getJSONArray("travellerList").isEmpty()) {
                        JSONObject extraMaps = component.getFields().getJSONObject("extraMaps");
                        if (extraMaps == null) {
                            return false;
                        }
                        JSONObject insurancePop = extraMaps.getJSONObject("fsp_travel_car_insurance_pop");
                        if (insurancePop == null) {
                            return false;
                        }
                        String popupJson = insurancePop.getString("insuranceRecommendPopup");
                        if (TextUtils.isEmpty(popupJson)) {
                            return false;
                        }
                        // Height defaults to 0 and position to 1 when the popup JSON lacks them.
                        // Example: a config with only a dialog URL gives height 0, which the
                        // dialog turns into 814, and position 1, which opens it as an alert.
                        int height = 0;
                        Object parse = JSON.parse(popupJson);
                        int position = 1;
                        if (parse instanceof JSONObject) {
                            JSONObject popupConfig = (JSONObject) parse;
                            if (popupConfig.containsKey("insuranceRecommendDialogUrl")) {
                                dialogUrl = popupConfig.getString("insuranceRecommendDialogUrl");
                            }
                            int intValue = popupConfig.containsKey("insuranceRecommendDialogHeight") ? popupConfig.getIntValue("insuranceRecommendDialogHeight") : 0;
                            if (popupConfig.containsKey("insuranceRecommendWebPosition")) {
                                position = popupConfig.getIntValue("insuranceRecommendWebPosition");
                            }
                            height = intValue;
                        }
                        if (!TextUtils.isEmpty(dialogUrl)) {
                            // Set before showing so that the next submit, for example after
                            // "close", goes past this dialog.
                            this.insuranceDialogShown = true;
                            showInsuranceH5Dialog(dialogUrl, height, position);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    String str2 = this.tag;
                    ErrorReporter.log(e, StringBuilderFactory2.newBuilder("checkToBInsuranceInsured: "), str2);
                }
            }
        }
        return false;
    }

    /**
     * Position 0 opens the page as a popup and any other value as an alert. Its buttons route
     * "close" to a scroll back to the insured component, "submit" to createOrder, and every other
     * action back to the dialog itself.
     */
    private void showInsuranceH5Dialog(String url, int height, int position) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this, url, Integer.valueOf(height), Integer.valueOf(position)});
            return;
        }
        ZenvelixBuyH5Dialog.DialogBean dialogBean = new ZenvelixBuyH5Dialog.DialogBean();
        if (position == 0) {
            dialogBean.isAlert = Boolean.FALSE;
            dialogBean.style = "popup";
        } else {
            dialogBean.isAlert = Boolean.TRUE;
            dialogBean.style = "alert";
        }
        // The height is in 750-wide design units (widthRatio). Non-positive heights fall back to
        // 814. Example: a height of 0 or -5 gives 814, and 600 stays 600.
        if (height > 0) {
            dialogBean.widthRatio = (long) height;
        } else {
            dialogBean.widthRatio = 814;
        }
        dialogBean.url = url;
        ZenvelixBuyH5Dialog zenvelixBuyH5Dialog = new ZenvelixBuyH5Dialog(this.presenter, this.component);
        zenvelixBuyH5Dialog.setCanceledOnTouchOutside(false);
        zenvelixBuyH5Dialog.setButtonClickListener(new ZenvelixBuyH5Dialog.ButtonClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyH5Dialog.BtnBean btnBean) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyH5Dialog, btnBean});
                } else if (btnBean != null) {
                    if ("close".equalsIgnoreCase(btnBean.action)) {
                        zenvelixBuyH5Dialog.dismiss();
                        VacationPayActionHandler.scrollToComponentWithTag(VacationPayActionHandler.this, "zenvelixTripCarToBInsuranceInsured");
                    } else if ("submit".equalsIgnoreCase(btnBean.action)) {
                        zenvelixBuyH5Dialog.dismiss();
                        ZenvelixBuyPresenter zenvelixBuyPresenter = VacationPayActionHandler.this.presenter;
                        if (zenvelixBuyPresenter != null) {
                            zenvelixBuyPresenter.createOrder();
                        }
                    } else {
                        zenvelixBuyH5Dialog.handleButtonClick(btnBean);
                    }
                }
            }
        });
        zenvelixBuyH5Dialog.loadAndShow(dialogBean, 3000);
    }

    /**
     * Finds the first adapter item whose tag matches and scrolls it toward the middle of the list;
     * with no match the target stays 0, the top. Errors are reported and not thrown.
     */
    static void scrollToComponentWithTag(VacationPayActionHandler handler, String componentTag) {
        Objects.requireNonNull(handler);
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{handler, componentTag});
            return;
        }
        try {
            RecyclerView recyclerView = handler.presenter.getViewManager().getRecyclerView();
            List<IDMComponent> data = ((RecyclerViewAdapter) recyclerView.getAdapter()).getData();
            int i = 0;
            int targetPosition = 0;
            while (true) {
                if (i >= data.size()) {
                    break;
                } else if (TextUtils.equals(data.get(i).getTag(), componentTag)) {
                    targetPosition = i;
                    break;
                } else {
                    i++;
                }
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                // Offset is half of the list height minus the item height. Example: a 1000px list
                // and a 200px item give 400px. The item height is the child view at that index
                // when one exists, else 100dp.
                int height = linearLayoutManager.getHeight();
                int dip2px = UIUtils.dip2px(handler.activity, 100.0f);
                int childHeight = dip2px;
                View childAt = linearLayoutManager.getChildAt(targetPosition);
                if (childAt != null) {
                    childHeight = childAt.getHeight();
                }
                linearLayoutManager.scrollToPositionWithOffset(targetPosition, (height - childHeight) / 2);
                return;
            }
            // Reached only when the layout manager is null; it falls back to a plain smooth
            // scroll.
            recyclerView.smoothScrollToPosition(targetPosition);
        } catch (Exception e) {
            String str2 = handler.tag;
            ErrorReporter.log(e, StringBuilderFactory2.newBuilder("scrollToComponentWithTag: "), str2);
        }
    }

    private IDMComponent findComponentByTag(Context context, String componentTag) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return (IDMComponent) iSurgeon.surgeon$dispatch("21", new Object[]{this, context, componentTag});
        }
        // Only a ZenvelixBuyNewActivity context can be searched. Returns the first component with
        // the tag, or null.
        if (context instanceof ZenvelixBuyNewActivity) {
            for (IDMComponent next : ((ZenvelixBuyNewActivity) context).getPresenter().getDataContext().getComponents()) {
                if (TextUtils.equals(next.getTag(), componentTag)) {
                    return next;
                }
            }
        }
        return null;
    }

    @Override
    public void onButtonClick(FliggybuyDialogBean.ButtonBean buttonBean) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this, buttonBean});
            return;
        }
        if (this.priceBarViewModel != null && "trip".equals(this.presenter.getBizType())) {
            String bizAction = buttonBean.getBizAction();
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon2, "19")) {
                iSurgeon2.surgeon$dispatch("19", new Object[]{this, bizAction});
            } else {
                HashMap newSingleMap = SingleEntryMapFactory.newSingleMap("actionByDialog", bizAction);
                this.priceBarViewModel.writeDataBackToComponent(this.component, newSingleMap);
                if (!TextUtils.isEmpty(bizAction) && bizAction.endsWith("_async")) {
                    this.priceBarViewModel.respondToLinkage(this.component);
                }
            }
        }
        if (TextUtils.equals(buttonBean.getAction(), "previous_refresh")) {
            Activity context = this.presenter.getContext();
            if (context != null) {
                // Renames the action and returns RESULT_OK (-1) with goBackRefreshDetailPage set
                // before finishing, so the calling page can refresh.
                buttonBean.setAction("previous_refresh_in_hotel_process");
                Intent intent = new Intent();
                intent.putExtra("goBackRefreshDetailPage", true);
                context.setResult(-1, intent);
                context.finish();
            }
        } else if (TextUtils.equals(buttonBean.getAction(), "continue")) {
            try {
                // Without a new price, or without a hotelPriceBarExtend object, no order is
                // created. Storing the extend back as a JSON string replaces the nested object in
                // hotelExtra.
                if (!TextUtils.isEmpty(buttonBean.getNewPrice())) {
                    JSONObject fields = this.component != null ? this.component.getFields() : null;
                    JSONObject hotelExtra = fields != null ? fields.getJSONObject("hotelExtra") : null;
                    JSONObject priceBarExtend = hotelExtra != null ? hotelExtra.getJSONObject("hotelPriceBarExtend") : null;
                    if (priceBarExtend != null) {
                        priceBarExtend.put("cnyTotalPrice", buttonBean.getNewPrice());
                        hotelExtra.put("hotelPriceBarExtend", JSON.toJSONString(priceBarExtend));
                        fields.put("hotelExtra", hotelExtra);
                        this.presenter.createOrder();
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e(this.tag, e);
            }
        } else if (TextUtils.equals(buttonBean.getAction(), "async_refresh")) {
            try {
                String value = buttonBean.getValue();
                if (!TextUtils.isEmpty(value)) {
                    // Merges into the zenvelixRealPay component, not this handler's component.
                    IDMComponent findComponentByTag = findComponentByTag(this.activity, "zenvelixRealPay");
                    JSONObject fields2 = findComponentByTag != null ? findComponentByTag.getFields() : null;
                    JSONObject hotelExtra = fields2 != null ? fields2.getJSONObject("hotelExtra") : null;
                    JSONObject priceBarExtend = hotelExtra != null ? hotelExtra.getJSONObject("hotelPriceBarExtend") : null;
                    if (priceBarExtend != null && this.presenter != null) {
                        // A rollback handler bound to the zenvelixRealPay component is attached to
                        // the event before the fields change, and the linkage request carries that
                        // event.
                        TradeEvent tradeEvent = this.presenter.getTradeEventHandler().c();
                        tradeEvent.o(new DefaultRollbackHandler(findComponentByTag, this.presenter));
                        // Keys from the button value overwrite matching keys and keep the rest.
                        // Example: existing {"a":0,"b":2} merged with {"a":1} gives {"a":1,"b":2}.
                        for (Map.Entry<String, Object> next : JSON.parseObject(value).entrySet()) {
                            priceBarExtend.put(next.getKey(), next.getValue());
                        }
                        hotelExtra.put("hotelPriceBarExtend", JSON.toJSONString(priceBarExtend));
                        fields2.put("hotelExtra", hotelExtra);
                        this.presenter.getDataManager().respondToLinkage(findComponentByTag, tradeEvent);
                    }
                }
            } catch (Exception e2) {
                UniApi.getLogger().e(this.tag, e2);
            }
        }
    }

    @Override
    public IDMComponent getComponent() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "22") ? (IDMComponent) iSurgeon.surgeon$dispatch("22", new Object[]{this}) : this.component;
    }

    @Override
    public void pay() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        submitOrder();
    }

    @Override
    public void handleResponse(Context context, MtopResponse mtopResponse) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "23")) {
            iSurgeon.surgeon$dispatch("23", new Object[]{this, context, mtopResponse});
            return;
        }
        TrackTripUtil.trackResult(false, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), "1003");
    }

    /**
     * Runs the full data-context validation, including the custom validators, and toasts the first
     * failure message. A null result counts as valid.
     */
    public boolean checkDataValid() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("18", new Object[]{this})).booleanValue();
        }
        ValidateResult validate = this.presenter.getDataContext().validate();
        if (validate == null) {
            return true;
        }
        if (validate.getValidateState()) {
            return true;
        }
        ZenvelixToast.makeText(this.activity, validate.getValidateFailedMsg(), Toast.LENGTH_SHORT).show();
        return false;
    }
}
