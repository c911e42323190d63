package com.taobao.trip.messagecenter.common.dialog;

/**
 * The actions of the long-press menu of a message.
 */
public enum MenuType {
    MENU_NO_DISTURB,
    MENU_SETTINGS,
    MENU_DELETE
}
