package com.taobao.trip.share.ui.shareclipboard.password;

/**
 * The callbacks its implementers receive.
 */
public interface PasswordListener {

    void onSuccess(String code, String text);

    void onFailed(String msg);
}
