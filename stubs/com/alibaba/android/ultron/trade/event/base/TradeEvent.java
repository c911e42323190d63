// Stand-in for TradeEvent from the maker's SDK (com.alibaba.android.ultron.trade.event.base): only the members the app calls.
package com.alibaba.android.ultron.trade.event.base;

import android.content.Context;

import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.android.ultron.trade.presenter.IPresenter;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.imp.DMEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of a trade page: its type, the component and trigger event it came from, the
 * presenter and context it runs in, its parameters, extra data, and the handler that undoes it.
 * The short names are the ones the callers use; each shares its state with the long-named member.
 */
public class TradeEvent {
    private final IPresenter presenter;
    private final Context context;
    private String eventType;
    private IDMComponent component;
    private DMEvent triggerEvent;
    private Object eventParams;
    private RollbackHandler rollbackHandler;
    private final Map<String, Object> extraData = new HashMap<>();

    public TradeEvent(IPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /** The component the event came from. */
    public IDMComponent a() {
        return component;
    }

    public IDMComponent getComponent() {
        return component;
    }

    public Context b() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    /** The event's parameters, set with {@link #k(Object)}. */
    public Object c() {
        return eventParams;
    }

    public String d() {
        return eventType;
    }

    public Object e(String key) {
        return extraData.get(key);
    }

    public Object getExtraData(String key) {
        return extraData.get(key);
    }

    public Object getParam(String key) {
        return extraData.get(key);
    }

    public IPresenter f() {
        return presenter;
    }

    public IPresenter getPresenter() {
        return presenter;
    }

    /** Undoes the event through its rollback handler, if it has one. */
    public void h() {
        if (rollbackHandler != null) {
            rollbackHandler.a();
        }
    }

    public void i(IDMComponent component) {
        this.component = component;
    }

    public void setComponent(IDMComponent component) {
        this.component = component;
    }

    public void k(Object eventParams) {
        this.eventParams = eventParams;
    }

    public void l(String eventType) {
        this.eventType = eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void m(String key, Object value) {
        extraData.put(key, value);
    }

    public void o(RollbackHandler rollbackHandler) {
        this.rollbackHandler = rollbackHandler;
    }

    public void setRollbackHandler(RollbackHandler rollbackHandler) {
        this.rollbackHandler = rollbackHandler;
    }

    public DMEvent getTriggerEvent() {
        return triggerEvent;
    }

    public void setTriggerEvent(DMEvent triggerEvent) {
        this.triggerEvent = triggerEvent;
    }
}
