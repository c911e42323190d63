/*
 * Receives Agoo push messages and hands each non-empty body, with its id, to PushSwitcher on the
 * AGOO channel, logging instead of throwing if processing fails.
 */
package com.taobao.trip;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taobao.agoo.TaobaoBaseIntentService;
import com.taobao.trip.common.api.PushSwitcher;
import com.taobao.trip.push.AgooMessage;

import mivevan.android.logger.Logger;
import mivevan.android.uniapi.UniApi;

public class TaobaoIntentService extends TaobaoBaseIntentService {

    @Override
    protected void onMessage(final Context context, Intent intent) {

        AgooMessage message = AgooMessage.fromIntent(intent);

        String msg = message.getBody();
        String msgId = message.getId();

        // Messages with an empty or null body are dropped before logging or dispatch.
        if (TextUtils.isEmpty(msg))
            return;
        UniApi.getLogger().i("agoo", "agoo onMessage ,msg=" + msg);

        try {
            new PushSwitcher.Builder(context).setPushChannel(PushSwitcher.PushChannel.AGOO).setMsgId(msgId).setMsg(msg).builder().process();
        } catch (Exception e) {
            Logger logger = UniApi.getLogger();
            logger.e("agoo", " agoo onMessage ,agoo error : " + e.getMessage());
        }
    }
}
