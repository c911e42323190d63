/*
 * Shows a passenger-count dialog for the bound component and stores the chosen adult and child
 * counts back into its fields. onEventReady calls showPassengerCountDialog, which parses the
 * fields into a CarPassengerCountBean, builds the dialog on first use and registers a listener
 * whose onSure calls updatePassengerCount. The dialog instance is kept in a field and reused by
 * later events.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.event;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.biz.trip.dialog.CarPassengerCountDialog;
import com.taobao.trip.fliggybuy.buynew.biz.trip.model.CarPassengerCountBean;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseSubscriber;
import com.tmall.wireless.tangram.util.LogUtils;

public class FCarPassengerCountSelectSubscriber extends ZenvelixBuyBaseSubscriber {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created and bound to data only on the first event; later events reuse it without calling
     * bindData again.
     */
    private CarPassengerCountDialog passengerCountDialog;
    /**
     * Tag used for every log line in this class, including the listener's.
     */
    private String logTag = "FCarPassengerCountSelectSubscriber";

    @Override
    protected void onEventReady(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, tradeEvent});
            return;
        }
        super.onEventReady(tradeEvent);
        try {
            showPassengerCountDialog(tradeEvent);
        } catch (Exception e) {
            LogUtils.a(logTag, e.getMessage());
        }
    }

    /**
     * Requires an event and a component; mPresenter is not checked on this path.
     */
    private void showPassengerCountDialog(TradeEvent tradeEvent) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tradeEvent});
        } else if (tradeEvent != null && this.mComponent != null) {
            JSON fields = this.mComponent.getFields();
            if (fields != null) {
                CarPassengerCountBean carPassengerCountBean = JSON.parseObject(fields.toString(), CarPassengerCountBean.class);
                if (this.passengerCountDialog == null) {
                    this.passengerCountDialog = new CarPassengerCountDialog(this.mContext);
                    this.passengerCountDialog.bindData(carPassengerCountBean);
                }
                // The listener is set on every event, replacing the previous one. Each version
                // calls the same updatePassengerCount.
                this.passengerCountDialog.setOnSureListener(new CarPassengerCountDialog.OnSureListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSure(int adultCount, int childCount) {
                        if (!InstrumentAPI.support($surgeonFlag, "1")) {
                            try {
                                updatePassengerCount(adultCount, childCount);
                            } catch (Exception e) {
                                LogUtils.a(FCarPassengerCountSelectSubscriber.this.logTag, e.getMessage());
                            }
                        } else {
                            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(adultCount), Integer.valueOf(childCount)});
                        }
                    }
                });
                this.passengerCountDialog.show();
            }
        }
    }

    /**
     * Writes numAdult and numChild straight into the component's fields object, not through
     * writeDataBackToComponent, then requests linkage for the component without passing an event.
     * It expects mComponent, mPresenter and its data manager to be present. When called from
     * onSure, a failure is only logged.
     */
    public void updatePassengerCount(int adultCount, int childCount) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(adultCount), Integer.valueOf(childCount)});
            return;
        }
        JSONObject fields = this.mComponent.getFields();
        if (fields == null) {
            fields = new JSONObject();
        }
        fields.put("numAdult", Integer.valueOf(adultCount));
        fields.put("numChild", Integer.valueOf(childCount));
        this.mPresenter.getDataManager().respondToLinkage(this.mComponent);
    }
}
