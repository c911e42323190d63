package com.taobao.trip.share.ui.shareclipboard.password;

/**
 * The app a generated share password is meant for; the password is copied for pasting there.
 */
public enum PasswordShareType {
    WECHAT, QQ
}
