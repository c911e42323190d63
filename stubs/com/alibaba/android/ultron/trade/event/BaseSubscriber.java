// Stand-in for BaseSubscriber from the maker's SDK (com.alibaba.android.ultron.trade.event): only the members the app calls.
package com.alibaba.android.ultron.trade.event;

import android.content.Context;

import com.alibaba.android.ultron.trade.event.base.ISubscriber;
import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.datamodel.IDMContext;

import java.util.Map;

/**
 * Base of the trade page's event subscribers: before {@link #onHandleEvent(TradeEvent)} runs it
 * takes the event's component, presenter, context and data context into the protected fields.
 */
public class BaseSubscriber implements ISubscriber {
    private static final long CONTROL_FREQUENCY_MS = 500;

    protected TradeEvent mEvent;
    protected IDMComponent mComponent;
    protected IPresenter mPresenter;
    protected Context mContext;
    protected IDMContext mIDMContext;
    private boolean controlFrequency;
    private long lastHandled;

    @Override
    public void handleEvent(TradeEvent event) {
        if (event == null) {
            return;
        }
        if (controlFrequency) {
            long now = System.currentTimeMillis();
            if (now - lastHandled < CONTROL_FREQUENCY_MS) {
                return;
            }
            lastHandled = now;
        }
        mEvent = event;
        mComponent = event.a();
        mPresenter = event.f();
        mContext = event.b();
        if (mPresenter != null && mPresenter.getDataManager() != null) {
            Object dataContext = mPresenter.getDataManager().getDataContext();
            mIDMContext = dataContext instanceof IDMContext ? (IDMContext) dataContext : null;
        }
        onHandleEvent(event);
    }

    protected void onHandleEvent(TradeEvent tradeEvent) {
    }

    /** Hook for subclasses; the base does nothing. */
    protected void a(TradeEvent event) {
    }

    /** Drops events of this subscriber that come too soon after the previous one. */
    protected void enableControlFrequency() {
        controlFrequency = true;
    }

    protected IDMEvent getIDMEvent() {
        Object trigger = mEvent == null ? null : mEvent.getTriggerEvent();
        return trigger instanceof IDMEvent ? (IDMEvent) trigger : null;
    }

    /** The fields of the event that triggered this one, or null. */
    protected com.alibaba.fastjson.JSONObject getEventFields() {
        IDMEvent event = getIDMEvent();
        return event == null ? null : event.getFields();
    }

    /** Writes the given values into the triggering event's fields, where linkage reads them. */
    protected void writeDataBackToEvent(java.util.Map<String, ?> data) {
        writeDataBackToEvent(getIDMEvent(), data);
    }

    /** Writes the given values into the given event's fields. */
    protected void writeDataBackToEvent(IDMEvent event, java.util.Map<String, ?> data) {
        com.alibaba.fastjson.JSONObject fields = event == null ? null : event.getFields();
        if (fields != null && data != null) {
            fields.putAll(data);
        }
    }

    /** The extra parameter at the given index, or null. */
    protected Object getExtraParams(int index) {
        Object params = mEvent == null ? null : mEvent.e("extraParams");
        if (params instanceof Object[]) {
            Object[] array = (Object[]) params;
            return index >= 0 && index < array.length ? array[index] : null;
        }
        return null;
    }

    protected void writeDataBackToComponent(Map<String, ?> data) {
        writeDataBackToComponent(mComponent, data);
    }

    protected void writeDataBackToComponent(IDMComponent component, Map<String, ?> data) {
        if (component != null && data != null) {
            component.writeBackFields(new JSONObject(data), true);
        }
    }
}
