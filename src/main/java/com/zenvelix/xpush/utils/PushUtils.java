/*
 * Static helpers that decide which vendor push channel a device can use and that turn a Xiaomi
 * intent into a PushMessage. Brand checks compare Build.BRAND ignoring case; the Xiaomi and OPPO
 * checks also consult an installed package or the OPPO SDK and turn any exception into a logged
 * false. No state is kept between calls.
 */
package com.zenvelix.xpush.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.zenvelix.xpush.Channel;
import com.zenvelix.xpush.message.PushMessage;
import com.heytap.mcssdk.PushService;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PushUtils {

    public static boolean supportXiaomiPush(Context context){
        try {
            String brand = Build.BRAND;
            // Both Xiaomi and Redmi brands go on to the package check; any other brand returns
            // false without querying the package manager.
            if(brand.equalsIgnoreCase("xiaomi") || brand.equalsIgnoreCase("redmi")) { //判断是否属于小米手机
                // getPackageInfo throws NameNotFoundException when com.xiaomi.xmsf is not
                // installed, and the catch below turns that into a logged false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf",
                        PackageManager.GET_SERVICES);
                if (packageInfo != null) {
                    // Version code 105 is the lowest accepted: 105 returns true, while 104 falls
                    // through to false.
                    if (packageInfo.versionCode >= 105) return true;
                }
            }
        }catch (Exception ex){
            Log.e("supportXiaomiPush",ex.getMessage(),ex);
        }
        return false;
    }

    public static boolean supportHuaweiPush(){
        return Build.BRAND.equalsIgnoreCase("huawei");
    }

    public static boolean supportVivoPush(Context context){
        // Unlike the Xiaomi and OPPO checks, this has no catch, so an exception from PushClient
        // reaches the caller.
        return PushClient.getInstance(context).isSupport();
    }

    public static boolean supportOppoPush(Context context){
        try {
            // This call runs before the l check; any Throwable from either SDK call, including
            // missing classes, is caught and yields false.
            PushService.b().j(context, false);
            if (PushService.b().l(context)) return true;
        }catch (Throwable throwable){
            Log.e("supportOppoPush",throwable.getMessage(),throwable);
        }
        return false;
    }

    public static boolean supportHonorPush(){
        return Build.BRAND.equalsIgnoreCase("honor");
    }

    /**
     * Returns null for a null intent, a missing "key_message" extra, or a failed cast; otherwise
     * the result is tagged Channel.Xiaomi.
     */
    public static PushMessage getXiaoMiPushMessage(Intent intent){
        if (null != intent) {
            try {
                // An extra of another type throws ClassCastException, which the catch logs at
                // debug level before null is returned.
                MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
                if(message != null){
                    PushMessage pushMessage = new PushMessage();
                    pushMessage.title = message.getTitle();
                    pushMessage.description = message.getDescription();
                    pushMessage.channel = Channel.Xiaomi;
                    pushMessage.content = message.getContent();
                    pushMessage.timestamp = System.currentTimeMillis();
                    return pushMessage;

                }
            } catch (Throwable e) {
                XPushLog.d("PushUtils",e.getMessage());
            }
        }
        return null;
    }

}
