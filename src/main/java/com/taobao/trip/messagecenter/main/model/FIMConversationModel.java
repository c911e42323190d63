/*
 * Holds a FIM conversation entry on top of BaseConversationMessage: setters fill the unicode key,
 * numeric type, business type and jump URL, and getters hand them back. getParams turns type and
 * bizType into string parameters, and getUniCode returns whatever setUnicode stored. The priority
 * of 30000 and long-click support are fixed for every instance.
 */
package com.taobao.trip.messagecenter.main.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class FIMConversationModel extends BaseConversationMessage {
    /**
     * Identity key returned by getUniCode and printed by toString; it stays null until setUnicode
     * is called.
     */
    private String mUnicode;
    int type;
    String bizType;
    private String jumpUrl;

    public String getBizType() {
        return bizType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public MessageFrom getMessageFrom() {
        return MessageFrom.FIM_CONVERSATION;
    }

    @Override
    public String getSpmC() {
        return "fim";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // type is always put, so an unset type still appears as "0"; bizType is added only when
        // non-empty, so type 2 with a null bizType yields just {type=2}.
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(bizType)) {
            map.put("bizType", bizType);
        }
        return map;
    }


    public int getType() {
        return type;
    }

    @Override
    public String getUniCode() {
        return mUnicode;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnicode(String mUnicode) {
        this.mUnicode = mUnicode;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FIMModel{");
        sb.append("Uni='").append(mUnicode).append('\'');
        sb.append(", avatar=").append(getPortraitUrl());
        sb.append(", ").append(super.toShortString());
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int getFirstPriority() {
        return 30000;
    }

    @Override
    public boolean isSupportLongClick() {
        return true;
    }
}
