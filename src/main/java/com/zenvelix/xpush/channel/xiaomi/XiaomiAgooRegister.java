/*
 * A Register for Xiaomi devices: support() requires a Xiaomi or Redmi brand plus an installed
 * com.xiaomi.xmsf package at version code 105 or above, and register() passes the application with
 * PushConfig's Mi app id and secret to MiPushRegistar.a.
 */
package com.zenvelix.xpush.channel.xiaomi;

import com.zenvelix.xpush.PushConfig;
import com.zenvelix.xpush.channel.Register;
import com.zenvelix.xpush.utils.PushUtils;

import mivevan.android.context.StaticContext;

import org.android.agoo.xiaomi.MiPushRegistar;

public class XiaomiAgooRegister implements Register{

    @Override
    public void register() {
        MiPushRegistar.a(StaticContext.application(), PushConfig.MI_PUSH_APPID,PushConfig.MI_PUSH_APPSECTRET);
    }

    @Override
    public boolean support() {
        return PushUtils.supportXiaomiPush(StaticContext.application());
    }
}
