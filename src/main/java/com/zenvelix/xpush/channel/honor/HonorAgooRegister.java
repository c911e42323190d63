/*
 * A push-channel Register for Honor devices: register() hands the application context to
 * HonorRegister.a, and support() accepts only a Build.BRAND equal to "honor", ignoring case.
 */
package com.zenvelix.xpush.channel.honor;

import android.os.Build;

import com.zenvelix.xpush.channel.Register;

import mivevan.android.context.StaticContext;

import org.android.agoo.honor.HonorRegister;

public class HonorAgooRegister implements Register{
    @Override
    public void register() {
        HonorRegister.a(StaticContext.application());
    }

    @Override
    public boolean support() {
        return Build.BRAND.equalsIgnoreCase("honor");
    }
}
