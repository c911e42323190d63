/*
 * Describes the dynamic new-tip row as a message model with only fixed values: style
 * TYPE_DYNAMIC_NEW_TIP, key "DYNAMIC_NEW_TIP", first priority 500, second priority 0, no source
 * and no long click.
 */
package com.taobao.trip.messagecenter.main.model;

public class DynamicNewTipModel extends BaseMessageModel {
    @Override
    public MessageStyle getMessageStyle() {
        return MessageStyle.TYPE_DYNAMIC_NEW_TIP;
    }

    @Override
    public int getFirstPriority() {
        return 500;
    }

    @Override
    public long getSecondPriority() {
        return 0;
    }

    @Override
    public MessageFrom getMessageFrom() {
        return null;
    }

    @Override
    public String getUniCode() {
        return "DYNAMIC_NEW_TIP";
    }

    @Override
    public boolean isSupportLongClick() {
        return false;
    }
}
