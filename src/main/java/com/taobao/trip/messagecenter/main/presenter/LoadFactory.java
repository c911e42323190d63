/*
 * Maps fixed string keys to presenter instances that are built once when the class loads, so
 * repeated lookups of a key return one shared presenter, and an empty or unknown key yields null.
 */
package com.taobao.trip.messagecenter.main.presenter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class LoadFactory {

    private static final Map<String, BaseMessagePresenter> sMap;

    static {
        sMap = new HashMap<>(4);
        sMap.put("message_conversation", ConversationPresenter.getInstance());
        sMap.put("message_zenvelix_im", new ZenvelixLoadPresenter());
    }

    public static BaseMessagePresenter getLoadPresenter(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return sMap.get(key);
    }

}
