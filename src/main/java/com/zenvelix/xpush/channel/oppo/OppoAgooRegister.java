/*
 * A Register for OPPO devices: support() asks PushUtils.supportOppoPush, which returns false
 * instead of throwing when the SDK check fails, and register() passes the application with
 * PushConfig's OPPO app id and secret to OppoRegister.b.
 */
package com.zenvelix.xpush.channel.oppo;

import com.zenvelix.xpush.PushConfig;
import com.zenvelix.xpush.channel.Register;
import com.zenvelix.xpush.utils.PushUtils;

import mivevan.android.context.StaticContext;

import org.android.agoo.oppo.OppoRegister;

public class OppoAgooRegister implements Register{

    @Override
    public void register() {
        OppoRegister.b(StaticContext.application(), PushConfig.OPPO_PUSH_APPID,PushConfig.OPPO_PUSH_APPSECTRET);
    }

    @Override
    public boolean support() {
        return PushUtils.supportOppoPush(StaticContext.application());
    }
}
