// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.model): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.model;

import androidx.collection.ArrayMap;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.message.MessageChannel;
import java.util.List;
import java.util.Map;

public interface IDMComponent {
    boolean clearOnceExtMap();
    String getAdjustOperatorAction();
    String getCardGroup();
    List<IDMComponent> getChildren();
    Map getCodePopupWindowMap();
    JSONObject getContainerInfo();
    String getContainerType();
    JSONObject getData();
    Map getEventMap();
    JSONObject getEvents();
    ArrayMap getExtMap();
    String getExtendType();
    JSONObject getFields();
    JSONObject getHidden();
    String getId();
    String getKey();
    JSONObject getLayout();
    JSONObject getLayoutStyle();
    String getLayoutType();
    LinkageType getLinkageType();
    MessageChannel getMessageChannel();
    int getModifiedCount();
    ArrayMap getOnceExtMap();
    IDMComponent getParent();
    String getPosition();
    JSONObject getStashData();
    int getStatus();
    String getTag();
    String getType();
    boolean isNormalComponent();
    void record();
    void rollBack();
    void setAdjustOperatorAction(String p0);
    void setComponentCardGroupTag(String p0);
    void setComponentPosition(String p0);
    void setCornerTypeFields(int p0);
    void setCustomValidate(IDMComponent.CustomValidate p0);
    void setExtendType(String p0);
    void setLayoutType(String p0);
    void setMessageChannel(MessageChannel p0);
    void updateModifiedCount();
    ValidateResult validate();
    void writeBackData(JSONObject p0, boolean p1);
    void writeBackDataAndReloadEvent(JSONObject p0, boolean p1);
    void writeBackFields(JSONObject p0, boolean p1);
    void writeFields(String p0, Object p1);

    public static class CustomValidate {
        public ValidateResult onCustomValidate(IDMComponent p0) {
            return null;
        }
    }
}
