/*
 * A Register for Huawei devices: support() defers to PushUtils.supportHuaweiPush, a
 * case-insensitive brand check, and register() passes the application context and false to
 * HuaWeiRegister.a.
 */
package com.zenvelix.xpush.channel.huawei;

import com.zenvelix.xpush.channel.Register;
import com.zenvelix.xpush.utils.PushUtils;

import mivevan.android.context.StaticContext;

import org.android.agoo.huawei.HuaWeiRegister;

public class HuaweiAgooRegister implements Register{

    @Override
    public void register() {
        HuaWeiRegister.a(StaticContext.application(),false);
    }

    @Override
    public boolean support() {
        return PushUtils.supportHuaweiPush();
    }
}
