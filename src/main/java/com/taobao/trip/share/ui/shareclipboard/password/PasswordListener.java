package com.taobao.trip.share.ui.shareclipboard.password;

/**
 * The callbacks its implementers receive.
 */
public interface PasswordListener {

    void onSuccess(String str, String str2);

    void onFailed(String str);
}
