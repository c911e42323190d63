/*
 * Asks the settings service, found through the adapter service manager, whether video may autoplay
 * on the current network, and answers false whenever the context is null, the service is absent or
 * the lookup or call throws.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.taobao.setting.api.ITBSettingService;

public class AliDetailTBSettingUtils {
    public static boolean canAutoPlayInCurrentNetwork(@NonNull Context c) {
        if (c == null) {
            return false;
        }
        // Any exception is swallowed and falls through to the final false.
        try {
            ITBSettingService itbSettingService = AliAdaptServiceManager.getInstance().findAliAdaptService(ITBSettingService.class);
            if (itbSettingService == null) {
                return false;
            }
            return itbSettingService.isAutoPlayVideoUnderCurrentNetwork(c);
        } catch (Exception e) {
        }
        return false;
    }
}
