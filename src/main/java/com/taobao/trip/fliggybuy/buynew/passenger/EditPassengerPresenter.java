/*
 * Presenter for the passenger-editing page, built on PurchasePresenter. init runs the parent
 * setup, registers this presenter with the view engine and adds the page's custom views and data
 * parsers, then pairs event names with subscriber objects. buildPurchasePage asks the data manager
 * to build the page. On a successful response with a non-empty body it rebuilds the view from the
 * data manager's data source, and error responses go to the status manager. Each method first
 * checks $surgeonFlag, and when that object reports support for the given key, the call and its
 * arguments are handed to it instead.
 */
package com.taobao.trip.fliggybuy.buynew.passenger;

import android.app.Activity;

import com.alibaba.android.ultron.trade.presenter.BaseDataManager;
import com.alibaba.android.ultron.trade.presenter.BaseViewManager;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.utils.MtopDataLogUtils;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.ZenvelixBuyDinamicXParserUtils;
import com.taobao.trip.fliggybuy.buynew.biz.DinamicXUtils.ZenvelixBuyDinamicXViewUtils;
import com.taobao.trip.fliggybuy.buynew.event.FTabSwitchSubscriber;
import com.taobao.trip.fliggybuy.buynew.event.SendExposureLogSubscriber;
import com.taobao.trip.fliggybuy.buynew.passenger.event.EditPassengerCreateSuccessSubscriber;
import com.taobao.trip.fliggybuy.buynew.passenger.event.EditPassengerValidateFailureSubscriber;
import com.taobao.trip.fliggybuy.buynew.passenger.event.UicSwitchSubscriber;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class EditPassengerPresenter extends PurchasePresenter {
    private static transient ISurgeon $surgeonFlag;

    public EditPassengerPresenter(Activity context) {
        super(context);
    }

    @Override
    public void buildPurchasePage() {
        // When the flag object supports key "2", the whole call is forwarded to it and nothing
        // else runs.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // A second key, "3", replaces only the data request; there is no early return, but nothing
        // follows the if/else anyway.
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "3")) {
            iSurgeon2.surgeon$dispatch("3", new Object[]{this});
        } else {
            getDataManager().buildPurchasePage(new AbsRequestCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onError(int s, MtopResponse errorResponse, Object o, boolean b, Map<String, ?> hashMap) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "1")) {
                        iSurgeon.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(s), errorResponse, o, Boolean.valueOf(b), hashMap});
                    } else if (errorResponse != null) {
                        // A null response is dropped silently; otherwise status code 1 and the
                        // response go to the status manager.
                        EditPassengerPresenter.this.getStatusManager().notifyOnError(1, errorResponse);
                    }
                }

                @Override
                public void onSuccess(int s, MtopResponse errorResponse, Object o, IDMContext idmContext, Map<String, ?> hashMap) {
                    ISurgeon iSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon, "2")) {
                        iSurgeon.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(s), errorResponse, o, idmContext, hashMap});
                        return;
                    }
                    // Old scroll listeners are removed before any rebuild, and the null checks
                    // keep a missing view manager or recycler view from stopping the rest of the
                    // handler.
                    if (!(EditPassengerPresenter.this.getViewManager() == null || EditPassengerPresenter.this.getViewManager().getRecyclerView() == null)) {
                        EditPassengerPresenter.this.getViewManager().getRecyclerView().clearOnScrollListeners();
                    }
                    if (errorResponse != null) {
                        byte[] bytedata = errorResponse.getBytedata();
                        if (bytedata != null) {
                            MtopDataLogUtils.logMtop(bytedata);
                        }
                        // A null or zero-length body skips the rebuild, so the page keeps its
                        // current views; the rebuild reads the data manager's data source rather
                        // than this response object.
                        if (bytedata != null && bytedata.length != 0) {
                            EditPassengerPresenter.this.rebuild(EditPassengerPresenter.this.getDataManager().getDataSource());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void init(BaseDataManager dataManager, BaseViewManager viewManager) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, dataManager, viewManager});
            return;
        }
        super.init(dataManager, viewManager);
        // Registers this presenter under its own class so view-engine code can look it up by that
        // type.
        getViewManager().getViewEngine().registerService(EditPassengerPresenter.class, this);
        ZenvelixBuyDinamicXViewUtils.registerViews(getViewManager());
        ZenvelixBuyDinamicXParserUtils.registerDataParsers(getViewManager());
        // Key "4" skips only the subscriber pairings below; views and parsers are already
        // registered by this point.
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "4")) {
            iSurgeon2.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Each event name is paired with a single subscriber instance created once here in init,
        // so state kept in a subscriber's fields, such as UicSwitchSubscriber.checked, is shared
        // by every event that reaches that instance.
        this.mTradeEventHandler.a("uicSwitch", new UicSwitchSubscriber());
        this.mTradeEventHandler.a("submitSuccess", new EditPassengerCreateSuccessSubscriber());
        this.mTradeEventHandler.a("tabSwitch", new FTabSwitchSubscriber());
        this.mTradeEventHandler.a("validateFailure", new EditPassengerValidateFailureSubscriber());
        this.mTradeEventHandler.a("SendExposureLog", new SendExposureLogSubscriber());
    }
}
