/*
 * Base for buy-page view-model components that carry a DataManager and a ZenvelixBuyPresenter,
 * both injected through setters by the view holder after the view model is created. Linkage
 * requests are forwarded to the DataManager, either plain or with a TradeEvent built from the
 * presenter's event handler and carrying a rollback handler. writeDataBackToComponent copies a map
 * into a component's fields. The setters must run before either respondToLinkage does anything;
 * until then both return early on a null DataManager. Every method first checks its ISurgeon key
 * and, if that key is supported, hands its arguments to surgeon$dispatch instead.
 */
package com.taobao.trip.fliggybuy.buynew.aac;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.utils.UnifyLog;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.fliggybuy.biz.bus.aac.BaseViewModelComponent;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseViewModelBuyNewComponent<T> extends BaseViewModelComponent<T> {
    public ZenvelixBuyPresenter mPresenter;
    private DataManager mDataManger;
    private transient static ISurgeon $surgeonFlag;

    public BaseViewModelBuyNewComponent(LifecycleOwner owner, FliggyEventCenter eventCenter) {
        super(owner, eventCenter);
    }

    public void respondToLinkage(IDMComponent component) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "4")) {
            if (mDataManger != null) {
                // Passes null in place of a TradeEvent, unlike the two-argument overload, so no
                // rollback handler reaches the DataManager.
                mDataManger.respondToLinkage(component, null);
            }
        } else {
            iSurgeon.surgeon$dispatch("4", new Object[]{this, component});
        }
    }

    public void setDataManager(DataManager dataManager) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1")) {
            this.mDataManger = dataManager;
        } else {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, dataManager});
        }
    }

    public void setPresenter(ZenvelixBuyPresenter presenter) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            this.mPresenter = presenter;
        } else {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, presenter});
        }
    }

    /**
     * 将数据回写到组件中
     *
     * @param component componentData
     * @param data      写入的数据
     * @return 是否有更新
     */
    public boolean writeDataBackToComponent(IDMComponent component, Map<String, ? extends Object> data) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "3")) {
            // Null or empty data and a null component give false. Otherwise every entry is written
            // and logged; for example, {"a":1,"b":2} sets fields a and b and returns true.
            if (data != null && !data.isEmpty()) {
                if (component != null) {
                    // Keys are cast to String, so a non-String key, or any other throw, ends the
                    // loop early. Entries written before it stay in the fields, and the method
                    // returns false.
                    try {
                        Iterator e = (Iterator) data.entrySet().iterator();
                        while (e.hasNext()) {
                            Map.Entry entry = (Map.Entry) e.next();
                            component.getFields().put((String) entry.getKey(), entry.getValue());
                            UnifyLog.e("BaseSubscriber", "writeDataBackToComponent:", new String[]{(String) entry.getKey(), String.valueOf(entry.getValue())});

                        }

                        return true;
                    } catch (Throwable throwable) {
                    }
                }

                return false;
            }

            return false;
        } else {
            return (boolean) iSurgeon.surgeon$dispatch("3", new Object[]{this, component, data});
        }
    }

    public void respondToLinkage(IDMComponent component, RollbackHandler rollbackHandler) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            if (mDataManger != null) {
                // A DataManager alone is not enough here: mPresenter must also be set, because the
                // TradeEvent comes from its trade event handler.
                TradeEvent tradeEvent = mPresenter.getTradeEventHandler().buildTradeEvent();
                tradeEvent.setRollbackHandler(rollbackHandler);
                mDataManger.respondToLinkage(component, tradeEvent);
            }
        } else {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, component, rollbackHandler});
        }
    }


}
