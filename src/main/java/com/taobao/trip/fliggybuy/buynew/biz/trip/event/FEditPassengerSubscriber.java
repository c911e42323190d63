/*
 * Opens the passenger page for the component that triggered the current popup. When that page
 * reports back, the passenger list is reloaded and linkage runs for the same component.
 * openPassengerEditor stores the view manager and trigger component in fields before calling
 * VacationBuyHelp.openPassengerPage. It must store them first because both flag readers read the
 * component field, and the page observer later uses both fields. Each flag defaults to false when
 * its key is absent.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.PassengerHelper;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.TrackTripUtil;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.VacationBuyHelp;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FEditPassengerSubscriber extends ZenvelixBuyBaseSubscriber {
    /**
     * Overwritten by each event that reaches the popup trigger. A pending page observer reads
     * whatever values these fields hold when it fires.
     */
    private IDMComponent component;
    private BaseViewManager viewManager;

    public FEditPassengerSubscriber() {
    }

    //跳转到打开/编辑/新增出行人页面
    private void openPassengerEditor(TradeEvent event) {
        if (event == null || this.mPresenter == null) {
            return;
        }

        viewManager = this.mPresenter.getViewManager();
        if (viewManager == null) {
            return;
        }

        Pair pair = viewManager.getPopupWindowTrigger();
        if (pair == null) {
            return;
        }

        component = (IDMComponent) pair.first;

        if (component == null) {
            return;
        }

        JSONObject fields = component.getFields();

        // The second extraParams element, if there is one, is passed through unchanged as args;
        // otherwise args is null.
        final Object[] eParams = (Object[]) event.e("extraParams");
        Object args = null;
        if (eParams != null && eParams.length > 1) {
            args = eParams[1];
        }
        // Both flags are evaluated here, after component has been set, so they reflect the trigger
        // component's fields.
        VacationBuyHelp.openPassengerPage(isFliWebview(), isUpcPassengerTangentialSwitch(), fields, args, this.mPresenter.getContext(), new Observer<OpenPageData>() {
            @Override
            public void onChanged(@Nullable OpenPageData openPageData) {
                PassengerHelper helper = new PassengerHelper(mPresenter.getContext(), component, viewManager);
                helper.loadPassengers();

                // Linkage here gets only the component, without the event, unlike the other
                // subscribers in this package.
                mPresenter.getDataManager().respondToLinkage(component);
            }
        });

    }

    @SuppressWarnings("PMD.BooleanGetMethodName")
    private boolean isUpcPassengerTangentialSwitch() {
        boolean upcPassengerTangentialSwitch = false;
        if (component != null) {
            JSONObject jsonObject = component.getFields();
            if (jsonObject != null && jsonObject.containsKey("upcPassengerTangentialSwitch")) {
                upcPassengerTangentialSwitch = jsonObject.getBoolean("upcPassengerTangentialSwitch");
            }
        }
        return upcPassengerTangentialSwitch;
    }

    @SuppressWarnings("PMD.BooleanGetMethodName")
    private boolean isFliWebview() {
        boolean isFliWebview = false;
        if (component != null) {
            JSONObject jsonObject = component.getFields();
            if (jsonObject != null && jsonObject.containsKey("fliWebview")) {
                isFliWebview = jsonObject.getBoolean("fliWebview");
            }
        }
        return isFliWebview;
    }

    @Override
    protected void onEventReady(TradeEvent event) {
        super.onEventReady(event);
        try {
            openPassengerEditor(event);
        } catch (Exception e) {
            LogUtils.a("FEditPassengerSubscriber", e.getMessage());
            TrackTripUtil.trackError(mComponent, e, "FEditPassengerSubscriber");
        }
    }

}
