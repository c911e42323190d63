/*
 * Callbacks to send a message with images, from text or voice, and to stop it.
 */
package com.zenvelix.android.fliggyai.aiask.listener;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

public interface OnMessageActionListener {

    void onSendMessage(String message, JSONArray images);

    void onSendMessageFromVoice(String message, JSONArray images, Map extraData);

    void onStopMessage();
}
