/*
 * Callback for IPasswordParser.parse. onSuccess delivers the parsed link, images, title and
 * source, where tpwd may be null, and onFailed delivers a message.
 */
package com.taobao.trip.share.ui.shareclipboard.password;

import javax.annotation.Nullable;

public interface PasswordParserListener {

    void onSuccess(@Nullable String tpwd, String url, String iconUrl, String corpImageUrl, String title, String from);

    void onFailed(String msg);
}
