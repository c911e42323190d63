/*
 * A Register for Meizu devices: register() passes the static context plus an app id and key to
 * MeizuRegister.b, and support() returns MzSystemUtils.f for that same context.
 */
package com.zenvelix.xpush.channel.meizu;

import com.zenvelix.xpush.channel.Register;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import mivevan.android.context.StaticContext;

import org.android.agoo.mezu.MeizuRegister;

public class MeizuAgooRegister implements Register{

    @Override
    public void register() {
        MeizuRegister.b(StaticContext.context(),"YOUR_MEIZU_APP_ID","YOUR_MEIZU_APP_KEY");
    }

    @Override
    public boolean support() {
        return MzSystemUtils.f(StaticContext.context());
    }
}
