/*
 * Wraps an existing IDMComponent and forwards every interface call to it, adding three things on
 * top: a JSON snapshot of the component's fields that can be restored later, an adapter-local
 * store of values keyed by int, and a trigger that starts a linkage request through the
 * presenter's DataManager. The intended order is record() to snapshot the fields, then edits
 * through writeFields or the write-back methods, then notifyLinkageDelegate(). The TradeEvent
 * built for that request carries a rollback handler that calls rollBack(), which puts the snapshot
 * back into the live fields. Every method first checks the static instrumentation hook and, when
 * the hook supports that method's key, hands the call to it instead of running its own body.
 */
package com.taobao.trip.fliggybuy.buynew.internal;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.RollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.purchase.core.PurchasePresenter;
import com.taobao.android.purchase.core.data.DataManager;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.IDMEvent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.android.ultron.datamodel.imp.DMComponent;
import com.taobao.android.ultron.message.MessageChannel;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.RequestTracker;

import java.util.List;
import java.util.Map;

/**
 * Decorator over a wrapped IDMComponent: the wrapped instance keeps all real component state, and
 * this class adds only the snapshot, the extensions and the linkage trigger, with mPresenter open
 * to subclasses.
 */
public class IDMComponentAdapter implements IDMComponent {
    /**
     * Static hook shared by all instances; when it reports support for a key, the matching method
     * returns the hook's result and skips the code after the check.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Fields of the wrapped component as a JSON string, written by record(); it stays null until
     * the first record(), and rollBack() does nothing while it is null or empty.
     */
    private String cacheFields;
    private IDMComponent component;
    private DataManager dataManager;
    /**
     * Created lazily by setExtension, so reads must treat null as nothing stored; these values
     * stay on the adapter and never reach the wrapped component.
     */
    private SparseArray<Object> extensions;
    protected ZenvelixBuyPresenter mPresenter;

    /**
     * The presenter must be non-null, since its DataManager is read right away and kept for
     * notifyLinkageDelegate; extensions start absent.
     */
    public IDMComponentAdapter(IDMComponent component, ZenvelixBuyPresenter presenter) {
        this.component = component;
        this.mPresenter = presenter;
        this.dataManager = presenter.getDataManager();
        this.extensions = null;
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public boolean clearOnceExtMap() {
        // Same pattern as every method below: a supporting hook answers first, otherwise the
        // wrapped component answers.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "19")) {
            return ((Boolean) surgeon.surgeon$dispatch("19", new Object[]{this})).booleanValue();
        }
        return this.component.clearOnceExtMap();
    }

    /**
     * Takes a TradeEvent from the presenter's trade event handler and attaches an anonymous
     * RollbackHandler bound to this adapter instance, so the request started by
     * notifyLinkageDelegate can undo this component's edits.
     */
    @Nullable
    protected TradeEvent generateTradeEvent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "50")) {
            return (TradeEvent) surgeon.surgeon$dispatch("50", new Object[]{this});
        }
        TradeEvent tradeEvent = this.mPresenter.getTradeEventHandler().c();
        // Restores the recorded fields when the linkage request is rolled back
        tradeEvent.o(new RollbackHandler() {
            private static transient ISurgeon $surgeonFlag;

            @Override // com.alibaba.android.ultron.trade.event.rollback.RollbackHandler
            public void a() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "1")) {
                    innerSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                // Uses the outer adapter's snapshot; if record() was never called, rollBack
                // returns without changing anything.
                IDMComponentAdapter.this.rollBack();
            }
        });
        return tradeEvent;
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getAdjustOperatorAction() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            return (String) surgeon.surgeon$dispatch("34", new Object[]{this});
        }
        return this.component.getAdjustOperatorAction();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getCardGroup() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.component.getCardGroup();
    }

    /**
     * The children come straight from the wrapped component and are not wrapped in adapters, so
     * they lack this class's snapshot and extensions.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public List<IDMComponent> getChildren() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "15")) {
            return (List) surgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return this.component.getChildren();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public Map<String, DMComponent> getCodePopupWindowMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "18")) {
            return (Map) surgeon.surgeon$dispatch("18", new Object[]{this});
        }
        return this.component.getCodePopupWindowMap();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getContainerInfo() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "12")) {
            return (JSONObject) surgeon.surgeon$dispatch("12", new Object[]{this});
        }
        return this.component.getContainerInfo();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getContainerType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            return (String) surgeon.surgeon$dispatch("11", new Object[]{this});
        }
        return this.component.getContainerType();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return (JSONObject) surgeon.surgeon$dispatch("7", new Object[]{this});
        }
        return this.component.getData();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public Map<String, List<IDMEvent>> getEventMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            return (Map) surgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return this.component.getEventMap();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getEvents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            return (JSONObject) surgeon.surgeon$dispatch("28", new Object[]{this});
        }
        return this.component.getEvents();
    }

    /**
     * Returns the wrapped component's own map, which is separate from the int-keyed extensions
     * held by this adapter.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public ArrayMap<String, Object> getExtMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "16")) {
            return (ArrayMap) surgeon.surgeon$dispatch("16", new Object[]{this});
        }
        return this.component.getExtMap();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getExtendType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "45")) {
            return (String) surgeon.surgeon$dispatch("45", new Object[]{this});
        }
        return this.component.getExtendType();
    }

    /**
     * Reads the adapter-local SparseArray and returns null both when nothing was ever stored and
     * when the key is absent; for example, after setExtension(3, x), getExtension(4) is null.
     */
    public Object getExtension(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "48")) {
            return surgeon.surgeon$dispatch("48", new Object[]{this, Integer.valueOf(i)});
        }
        SparseArray<Object> extensions = this.extensions;
        return extensions != null ? extensions.get(i) : null;
    }

    /**
     * Returns the wrapped component's live fields object; record() serializes this object and
     * rollBack() overwrites values inside it rather than replacing it.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getFields() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (JSONObject) surgeon.surgeon$dispatch("8", new Object[]{this});
        }
        return this.component.getFields();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getHidden() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (JSONObject) surgeon.surgeon$dispatch("9", new Object[]{this});
        }
        return this.component.getHidden();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return this.component.getId();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
        }
        return this.component.getKey();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30")) {
            return (JSONObject) surgeon.surgeon$dispatch("30", new Object[]{this});
        }
        return this.component.getLayout();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getLayoutStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33")) {
            return (JSONObject) surgeon.surgeon$dispatch("33", new Object[]{this});
        }
        return this.component.getLayoutStyle();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getLayoutType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "32")) {
            return (String) surgeon.surgeon$dispatch("32", new Object[]{this});
        }
        return this.component.getLayoutType();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public LinkageType getLinkageType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (LinkageType) surgeon.surgeon$dispatch("13", new Object[]{this});
        }
        return this.component.getLinkageType();
    }

    /**
     * The channel is held by the wrapped component, so setMessageChannel on this adapter changes
     * what the wrapped instance returns too.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public MessageChannel getMessageChannel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "36")) {
            return (MessageChannel) surgeon.surgeon$dispatch("36", new Object[]{this});
        }
        return this.component.getMessageChannel();
    }

    /**
     * The count lives in the wrapped component, so updateModifiedCount on this adapter and on the
     * wrapped instance move the same value.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public int getModifiedCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            return ((Integer) surgeon.surgeon$dispatch("26", new Object[]{this})).intValue();
        }
        return this.component.getModifiedCount();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public ArrayMap<String, Object> getOnceExtMap() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17")) {
            return (ArrayMap) surgeon.surgeon$dispatch("17", new Object[]{this});
        }
        return this.component.getOnceExtMap();
    }

    /**
     * The parent comes from the wrapped component unchanged and may be a plain component rather
     * than an adapter.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public IDMComponent getParent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            return (IDMComponent) surgeon.surgeon$dispatch("10", new Object[]{this});
        }
        return this.component.getParent();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return this.component.getPosition();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public JSONObject getStashData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            return (JSONObject) surgeon.surgeon$dispatch("23", new Object[]{this});
        }
        return this.component.getStashData();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public int getStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            return ((Integer) surgeon.surgeon$dispatch("25", new Object[]{this})).intValue();
        }
        return this.component.getStatus();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.component.getTag();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public String getType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (String) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        return this.component.getType();
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public boolean isNormalComponent() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "41")) {
            return ((Boolean) surgeon.surgeon$dispatch("41", new Object[]{this})).booleanValue();
        }
        return this.component.isNormalComponent();
    }

    /**
     * Starts a linkage round for this component. It does nothing when either the DataManager or
     * the wrapped component is null. Otherwise it marks the adjust-order start on the
     * RequestTracker singleton, then passes the wrapped component, not this adapter, to
     * DataManager.respondToLinkage along with a fresh event from generateTradeEvent. Call record()
     * beforehand, because the event's rollback restores only what record() captured.
     */
    public void notifyLinkageDelegate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "49")) {
            surgeon.surgeon$dispatch("49", new Object[]{this});
            return;
        }
        if (this.dataManager != null && this.component != null) {
            RequestTracker.getInstance().markAdjustOrderStart();
            this.dataManager.respondToLinkage(this.component, generateTradeEvent());
        }
    }

    /**
     * Replaces any earlier snapshot with the current fields. Because the snapshot is stored as a
     * string, later edits to the live fields object cannot change it.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void record() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "22")) {
            surgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        this.cacheFields = this.component.getFields().toJSONString();
    }

    /**
     * Redraws the current container through the presenter's view manager without sending any
     * request to DataManager, and returns quietly when mPresenter is null.
     */
    public void refreshLocal() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "51")) {
            surgeon.surgeon$dispatch("51", new Object[]{this});
            return;
        }
        PurchasePresenter presenter = this.mPresenter;
        if (presenter == null) {
            return;
        }
        presenter.getViewManager().refreshCurrentContainer();
    }

    /**
     * Restores field values in place from the last record() snapshot. Only keys present in the
     * current fields are visited: each gets its snapshot value, or null if the snapshot lacks that
     * key, and keys found only in the snapshot are not added. For example, a snapshot of {a:1} and
     * current fields of {a:2,b:3} give {a:1,b:null}.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void rollBack() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "21")) {
            surgeon.surgeon$dispatch("21", new Object[]{this});
            return;
        }
        if (TextUtils.isEmpty(this.cacheFields)) {
            return;
        }
        // A parse or write failure is printed and swallowed, so the fields may be left partly
        // restored and the caller gets no signal.
        try {
            JSONObject cachedFields = JSON.parseObject(this.cacheFields);
            JSONObject fields = this.component.getFields();
            for (String key : fields.keySet()) {
                fields.put(key, cachedFields.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The action is stored on the wrapped component, so getAdjustOperatorAction on either object
     * returns it.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setAdjustOperatorAction(String action) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "35")) {
            surgeon.surgeon$dispatch("35", new Object[]{this, action});
            return;
        }
        this.component.setAdjustOperatorAction(action);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setComponentCardGroupTag(String groupTag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "44")) {
            surgeon.surgeon$dispatch("44", new Object[]{this, groupTag});
            return;
        }
        this.component.setComponentCardGroupTag(groupTag);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setComponentPosition(String position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "43")) {
            surgeon.surgeon$dispatch("43", new Object[]{this, position});
            return;
        }
        this.component.setComponentPosition(position);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setCornerTypeFields(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "42")) {
            surgeon.surgeon$dispatch("42", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.component.setCornerTypeFields(i);
    }

    /**
     * The validator is held by the wrapped component and takes effect through its validate(),
     * which this adapter forwards to.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setCustomValidate(IDMComponent.CustomValidate customValidate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, customValidate});
            return;
        }
        this.component.setCustomValidate(customValidate);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setExtendType(String extendType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "46")) {
            surgeon.surgeon$dispatch("46", new Object[]{this, extendType});
            return;
        }
        this.component.setExtendType(extendType);
    }

    /**
     * Creates the SparseArray on first use; a repeated key replaces the earlier value, and a null
     * value is stored as given, so getExtension then returns null.
     */
    public void setExtension(int key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "47")) {
            surgeon.surgeon$dispatch("47", new Object[]{this, Integer.valueOf(key), value});
            return;
        }
        if (this.extensions == null) {
            this.extensions = new SparseArray<>();
        }
        this.extensions.put(key, value);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setLayoutType(String layoutType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this, layoutType});
            return;
        }
        this.component.setLayoutType(layoutType);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void setMessageChannel(MessageChannel messageChannel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, messageChannel});
            return;
        }
        this.component.setMessageChannel(messageChannel);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void updateModifiedCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this});
            return;
        }
        this.component.updateModifiedCount();
    }

    /**
     * The result comes only from the wrapped component; the adapter's snapshot and extensions play
     * no part in it.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public ValidateResult validate() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            return (ValidateResult) surgeon.surgeon$dispatch("24", new Object[]{this});
        }
        return this.component.validate();
    }

    /**
     * The flag is forwarded unchanged, and like every write here this does not refresh the
     * record() snapshot.
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void writeBackData(JSONObject data, boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "39")) {
            surgeon.surgeon$dispatch("39", new Object[]{this, data, Boolean.valueOf(flag)});
            return;
        }
        this.component.writeBackData(data, flag);
    }

    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void writeBackDataAndReloadEvent(JSONObject data, boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this, data, Boolean.valueOf(flag)});
            return;
        }
        this.component.writeBackDataAndReloadEvent(data, flag);
    }

    /**
     * Writes go into the wrapped component's fields, so a later rollBack() can still undo them
     * back to the last record().
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void writeBackFields(JSONObject fields, boolean flag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38")) {
            surgeon.surgeon$dispatch("38", new Object[]{this, fields, Boolean.valueOf(flag)});
            return;
        }
        this.component.writeBackFields(fields, flag);
    }

    /**
     * Changes the wrapped component's fields directly without updating the snapshot, so a later
     * rollBack() returns them to the values they held at the last record().
     */
    @Override // com.taobao.android.ultron.common.model.IDMComponent
    public void writeFields(String key, Object value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, key, value});
            return;
        }
        this.component.writeFields(key, value);
    }
}
