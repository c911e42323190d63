/*
 * Handles the cashier submit event. onHandleEvent first looks among the data context's components
 * for a selected component whose key contains a fixed marker. When it finds one, it gives the
 * activity the adjust requester's request info, copies a pay-tool list chosen by two indexes into
 * the component's instSubmitParam, suppresses the status manager and triggers linkage for that
 * component instead of submitting. Without such a component it calls submitOrder, which either
 * records the auto-pay selection at once or defers that through an agreement callback. Every
 * method first checks the shared static hook and forwards its arguments when the hook supports
 * that method's id.
 */
package com.taobao.trip.fliggybuy.cashier.event;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.core.CashierPresenter;
import com.alibaba.android.status.AggrementCallback;
import com.alibaba.android.ultron.trade.event.BaseSubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.utils.TrackerUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.trip.fliggybuy.cashier.ZenvelixCashierActivity;
import com.taobao.trip.fliggybuy.cashier.ZenvelixCashierPresenter;
import com.taobao.trip.fliggybuy.cashier.ZenvelixCashierStatusManager;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Iterator;

public class ZenvelixSubmitSubscriber extends BaseSubscriber {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Scans every component and records autoPay_sel as the selected flag of the last one whose
     * type contains "aggrementpay", or "false" when none matches. For example, two matches with
     * selected true then false yield "false". The map is then passed to TrackerUtils with the
     * presenter and component.
     */
    private void trackAutoPaySelection() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            ((CashierDataManager) this.mPresenter.getDataManager()).r();
            HashMap<String, String> argsMap = new HashMap<>();
            boolean autoPaySel = false;
            Iterator<IDMComponent> it = this.mPresenter.getDataManager().getDataContext().getComponents().iterator();
            if (it != null) {
                while (it.hasNext()) {
                    IDMComponent component = it.next();
                    String cType = component.getType();
                    if (cType.contains("aggrementpay")) {
                        autoPaySel = component.getFields().getBoolean("selected").booleanValue();
                    }
                }
            }
            argsMap.put("autoPay_sel", String.valueOf(autoPaySel));
            TrackerUtils.b(this.mPresenter, this.mComponent, argsMap, "userTrack");
            return;
        }
        iSurgeon.surgeon$dispatch("5", new Object[]{this});
    }

    /**
     * A missing or non-boolean needAgreementPaymentRemind field throws inside the try and leaves
     * the flag false, so tracking happens at once.
     */
    public void submitOrder() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            CashierPresenter cashierPresenter = (CashierPresenter) this.mPresenter;
            boolean needAgreementPaymentRemind = false;
            try {
                needAgreementPaymentRemind = this.mComponent.getFields().getBoolean("needAgreementPaymentRemind").booleanValue();
            } catch (Exception e) {
            }
            // Tracking runs right away unless the remind flag is set and g().b() is true. In that
            // case it runs only when the callback's a() fires, and cancel() does nothing unless
            // the hook takes it.
            if (!needAgreementPaymentRemind || !cashierPresenter.g().b()) {
                trackAutoPaySelection();
            } else {
                cashierPresenter.g().e(new AggrementCallback() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override // com.alibaba.android.status.AggrementCallback
                    public void a() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (!InstrumentAPI.support(iSurgeon, "1")) {
                            ZenvelixSubmitSubscriber.this.trackAutoPaySelection();
                        } else {
                            iSurgeon.surgeon$dispatch("1", new Object[]{this});
                        }
                    }

                    @Override // com.alibaba.android.status.AggrementCallback
                    public void cancel() {
                        ISurgeon iSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(iSurgeon, "2")) {
                            iSurgeon.surgeon$dispatch("2", new Object[]{this});
                        }
                    }
                });
            }
        } else {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
        }
    }

    @Override // com.alibaba.android.ultron.trade.event.BaseSubscriber
    protected void onHandleEvent(TradeEvent event) {
        IDMComponent protocolComponent;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            // The lookup below can instead be supplied by hook id "4", which returns the component
            // directly.
            ISurgeon iSurgeon2 = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon2, "4")) {
                protocolComponent = null;
                try {
                    Iterator<IDMComponent> it = this.mPresenter.getDataManager().getDataContext().getComponents().iterator();
                    if (it != null) {
                        // only the first matching component is considered
                        while (it.hasNext()) {
                            IDMComponent component = it.next();
                            if (component.getKey().contains("ALIPAY_FQ_ESCROW_APP_NEEDCONSULT_FOR_TP")) {
                                // A first match that is not selected still stops the search,
                                // leaving no component.
                                if (component.getFields().getBooleanValue("selected")) {
                                    protocolComponent = component;
                                }
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    UniApi.c().e("ZenvelixSubmitSubscriber", e.getMessage());
                    protocolComponent = null;
                }
            } else {
                protocolComponent = (IDMComponent) iSurgeon2.surgeon$dispatch("4", new Object[]{this});
            }
            if (protocolComponent != null) {
                // Only a ZenvelixCashierActivity context receives the request info, component key
                // and this subscriber. Other contexts skip this step, but linkage still runs.
                if (this.mContext instanceof ZenvelixCashierActivity) {
                    String componentKey = protocolComponent.getKey();
                    String requestInfo = this.mPresenter.getDataManager().getAdjustRequester().getRequest().c();
                    ((ZenvelixCashierActivity) this.mContext).setAyncRequestInfo(requestInfo, null, this, componentKey);
                }
                // A REFRESH linkage type is only reported and does not change the flow.
                if (protocolComponent.getLinkageType() == LinkageType.REFRESH) {
                    UniApi.c().e("ZenvelixSubmitSubscriber", "onHandleEvent LinkageType.REFRESH: " + protocolComponent.getKey());
                }
                ISurgeon iSurgeon3 = $surgeonFlag;
                // Hook id "3" can replace the whole field copy below with its own handling of the
                // component.
                if (!InstrumentAPI.support(iSurgeon3, "3")) {
                    JSONObject fields = protocolComponent.getFields();
                    JSONArray jsonArray = fields.getJSONArray("subPayOptionList");
                    // Two string indexes from bizExtMap pick the entry: selectedInstIdForNative
                    // indexes into subPayOptionList, then selectedInstNumForNative indexes into
                    // that entry's instPlanList. For example, "1" and "0" copy
                    // subPayOptionList[1].instPlanList[0].payToolPayList into instSubmitParam.
                    if (!(jsonArray == null || jsonArray.size() == 0)) {
                        int iCardIndex = -1;
                        try {
                            iCardIndex = Integer.parseInt(fields.getJSONObject("bizExtMap").getString("selectedInstIdForNative"));
                        } catch (Exception e2) {
                            UniApi.c().e("ZenvelixSubmitSubscriber", e2.getMessage());
                        }
                        // A missing or unparsable index stays -1. That value, or any out-of-range
                        // one, fails this bound check and leaves instSubmitParam unchanged.
                        if (iCardIndex >= 0 && iCardIndex < jsonArray.size()) {
                            JSONObject jsonInst = jsonArray.getJSONObject(iCardIndex);
                            if (jsonInst != null) {
                                JSONArray jsonArray2 = jsonInst.getJSONArray("instPlanList");
                                if (!(jsonArray2 == null || jsonArray2.size() == 0)) {
                                    int iPlanIndex = -1;
                                    try {
                                        iPlanIndex = Integer.parseInt(fields.getJSONObject("bizExtMap").getString("selectedInstNumForNative"));
                                    } catch (Exception e3) {
                                        UniApi.c().e("ZenvelixSubmitSubscriber", e3.getMessage());
                                    }
                                    if (iPlanIndex >= 0 && iPlanIndex < jsonArray2.size()) {
                                        JSONObject jsonPlan = jsonArray2.getJSONObject(iPlanIndex);
                                        if (jsonPlan != null) {
                                            fields.put("instSubmitParam", jsonPlan.getString("payToolPayList"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    iSurgeon3.surgeon$dispatch("3", new Object[]{this, protocolComponent});
                }
                // Suppression is best effort: if the presenter or its status manager is not the
                // Zenvelix type, the cast error is swallowed and linkage still runs.
                try {
                    ((ZenvelixCashierStatusManager) ((ZenvelixCashierPresenter) this.mPresenter).g()).setSuppressed(true);
                } catch (Throwable th) {
                }
                // Linkage replaces submission here, so submitOrder is not called on this path.
                this.mPresenter.getDataManager().respondToLinkage(protocolComponent);
                return;
            }
            submitOrder();
            return;
        }
        iSurgeon.surgeon$dispatch("1", new Object[]{this, event});
    }
}
