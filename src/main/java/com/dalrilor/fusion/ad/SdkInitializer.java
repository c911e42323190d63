/*
 * Configures the shared AdSdkSettings singleton from cached response data, then stores a decrypted
 * setting string. Any exception is printed and skips the remaining steps.
 */
package com.dalrilor.fusion.ad;

import android.content.Context;
import android.text.TextUtils;

import com.dalrilor.ad.internal.AdSdkSettings;
import com.dalrilor.fusion.model.AdPlusConfig;
import com.dalrilor.fusion.model.ResponseInfo;
import com.dalrilor.fusion.tool.ToolUtil;

import java.util.ArrayList;

public class SdkInitializer {

    public static void init(Context context) {
        try{
            AdPlusConfig config = ResponseInfo.getInstance(context).getAdPlusConfig();
            if (config != null){
                ArrayList<String> whiteList = new ArrayList<>();
                whiteList.add("market://");
                AdSdkSettings.getInstance().schemeWhiteList = whiteList;
            }
            if (config != null && !TextUtils.isEmpty(null)) {
                throw null;
            }
            // The value is decrypted at runtime by ToolUtil. An empty result returns early and
            // leaves decryptedSetting unchanged.
            String decrypted = ToolUtil.decrypt("aHR0cDovL2FwaS5odHAuYWQtc2NvcGUuY29tLmNuOjQ1NjAwL21iL3NkazAvanNvbg==");
            if (TextUtils.isEmpty(decrypted)) return;
            if (!TextUtils.isEmpty(decrypted)) {
                AdSdkSettings.getInstance().decryptedSetting = decrypted;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
