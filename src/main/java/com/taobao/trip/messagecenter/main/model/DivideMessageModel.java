/*
 * Describes a divider row as a message model with a fixed style, the constant key "DIVIDER_VIEW"
 * and a first priority of 25000; it has no message source and turns off long click.
 */
package com.taobao.trip.messagecenter.main.model;

@SuppressWarnings("unused")
public class DivideMessageModel extends BaseMessageModel {

    @Override
    public MessageFrom getMessageFrom() {
        return null;
    }

    @Override
    public String getUniCode() {
        return "DIVIDER_VIEW";
    }

    @Override
    public MessageStyle getMessageStyle() {
        return MessageStyle.TYPE_DIVIDE_VIEW;
    }

    @Override
    public int getFirstPriority() {
        return 25000;
    }

    @Override
    public long getSecondPriority() {
        return 0;
    }

    @Override
    public boolean isSupportLongClick() {
        return false;
    }
}
