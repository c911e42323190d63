// Stand-in for the Ultron data model SDK (com.taobao.android.ultron.datamodel.imp): one component of a page's data tree, read from its JSON; keeps what is written back.
package com.taobao.android.ultron.datamodel.imp;

import androidx.collection.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.common.model.LinkageType;
import com.taobao.android.ultron.message.MessageChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one component as a JSON object and reads its tag, id, type, status, fields, events, hidden
 * and layout straight from that object, so a component with tag "item" and id "1" has the key
 * "item_1". A null data argument becomes an empty object, and the extra map passed to the
 * constructor is ignored. Writes merge into the object and raise the modified count by one. record
 * keeps a clone that rollBack restores once. In this stub, the linkage type and code popup map are
 * always null, and corner type, card group and position are only stored. validate passes unless a
 * custom check is set.
 */
public class DMComponent implements IDMComponent {
    private JSONObject data;
    private JSONObject recordedData;
    private final String containerType;
    private final JSONObject containerInfo;
    private final List<IDMComponent> children = new ArrayList<>();
    private final Map<String, Object> eventMap = new HashMap<>();
    private final ArrayMap<String, Object> extMap = new ArrayMap<>();
    private final ArrayMap<String, Object> onceExtMap = new ArrayMap<>();
    private IDMComponent parent;
    private MessageChannel messageChannel;
    private CustomValidate customValidate;
    private String adjustOperatorAction;
    private String cardGroup;
    private String position;
    private String extendType;
    private String layoutType;
    private int cornerType;
    private int modifiedCount;

    public DMComponent() {
        this(null, null, null, null);
    }

    public DMComponent(JSONObject data, String containerType, JSONObject containerInfo, Map<String, Object> extra) {
        this.data = data != null ? data : new JSONObject();
        this.containerType = containerType;
        this.containerInfo = containerInfo;
    }

    public DMComponent(JSONObject data, String containerType, JSONObject containerInfo) {
        this(data, containerType, containerInfo, null);
    }

    /** The component's data, as sent back to the page. */
    public JSONObject toJsonInfo() {
        return data;
    }

    @Override
    public boolean clearOnceExtMap() {
        boolean hadEntries = !onceExtMap.isEmpty();
        onceExtMap.clear();
        return hadEntries;
    }

    @Override
    public String getAdjustOperatorAction() {
        return adjustOperatorAction;
    }

    @Override
    public String getCardGroup() {
        return cardGroup;
    }

    @Override
    public List<IDMComponent> getChildren() {
        return children;
    }

    @Override
    public Map getCodePopupWindowMap() {
        return null;
    }

    @Override
    public JSONObject getContainerInfo() {
        return containerInfo;
    }

    @Override
    public String getContainerType() {
        return containerType;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public Map getEventMap() {
        return eventMap;
    }

    @Override
    public JSONObject getEvents() {
        return data.getJSONObject("events");
    }

    @Override
    public ArrayMap getExtMap() {
        return extMap;
    }

    @Override
    public String getExtendType() {
        return extendType;
    }

    @Override
    public JSONObject getFields() {
        return data.getJSONObject("fields");
    }

    @Override
    public JSONObject getHidden() {
        return data.getJSONObject("hidden");
    }

    @Override
    public String getId() {
        return data.getString("id");
    }

    /** The component's key: its tag and id. */
    @Override
    public String getKey() {
        return getTag() + "_" + getId();
    }

    @Override
    public JSONObject getLayout() {
        return data.getJSONObject("layout");
    }

    @Override
    public JSONObject getLayoutStyle() {
        JSONObject layout = getLayout();
        return layout != null ? layout.getJSONObject("style") : null;
    }

    @Override
    public String getLayoutType() {
        return layoutType;
    }

    @Override
    public LinkageType getLinkageType() {
        return null;
    }

    @Override
    public MessageChannel getMessageChannel() {
        return messageChannel;
    }

    @Override
    public int getModifiedCount() {
        return modifiedCount;
    }

    @Override
    public ArrayMap getOnceExtMap() {
        return onceExtMap;
    }

    @Override
    public IDMComponent getParent() {
        return parent;
    }

    @Override
    public String getPosition() {
        return position;
    }

    @Override
    public JSONObject getStashData() {
        return recordedData;
    }

    @Override
    public int getStatus() {
        return data.getIntValue("status");
    }

    @Override
    public String getTag() {
        return data.getString("tag");
    }

    @Override
    public String getType() {
        return data.getString("type");
    }

    @Override
    public boolean isNormalComponent() {
        return containerType == null;
    }

    /** Keeps a copy of the data, for rollBack. */
    @Override
    public void record() {
        recordedData = (JSONObject) data.clone();
    }

    @Override
    public void rollBack() {
        if (recordedData != null) {
            data = recordedData;
            recordedData = null;
        }
    }

    @Override
    public void setAdjustOperatorAction(String action) {
        adjustOperatorAction = action;
    }

    @Override
    public void setComponentCardGroupTag(String tag) {
        cardGroup = tag;
    }

    @Override
    public void setComponentPosition(String position) {
        this.position = position;
    }

    @Override
    public void setCornerTypeFields(int cornerType) {
        this.cornerType = cornerType;
    }

    @Override
    public void setCustomValidate(CustomValidate validate) {
        customValidate = validate;
    }

    @Override
    public void setExtendType(String extendType) {
        this.extendType = extendType;
    }

    @Override
    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    @Override
    public void setMessageChannel(MessageChannel channel) {
        messageChannel = channel;
    }

    @Override
    public void updateModifiedCount() {
        modifiedCount++;
    }

    /** The custom check when one is set; else the component passes. */
    @Override
    public ValidateResult validate() {
        if (customValidate != null) {
            return customValidate.onCustomValidate(this);
        }
        ValidateResult result = new ValidateResult();
        result.setValidateState(true);
        return result;
    }

    @Override
    public void writeBackData(JSONObject newData, boolean notify) {
        // A null newData leaves both the data and the modified count unchanged, and notify is
        // ignored here.
        if (newData != null) {
            data.putAll(newData);
            updateModifiedCount();
        }
    }

    @Override
    public void writeBackDataAndReloadEvent(JSONObject newData, boolean notify) {
        writeBackData(newData, notify);
    }

    @Override
    public void writeBackFields(JSONObject fields, boolean notify) {
        if (fields == null) {
            return;
        }
        JSONObject current = getFields();
        if (current == null) {
            data.put("fields", fields);
        } else {
            current.putAll(fields);
        }
        updateModifiedCount();
    }

    @Override
    public void writeFields(String key, Object value) {
        JSONObject current = getFields();
        if (current == null) {
            current = new JSONObject();
            data.put("fields", current);
        }
        current.put(key, value);
        updateModifiedCount();
    }
}
