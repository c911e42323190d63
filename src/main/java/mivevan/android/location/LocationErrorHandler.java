/*
 * Detects the location failure that means GPS is off and asks the user to open the system location
 * settings. isGpsClosedError compares the error code, then the message, against values read from
 * the config service in the "zenvelix_android_location_fail_group" group. The detection and the
 * dialog are separate calls, so callers decide when to show the prompt.
 */
package mivevan.android.location;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

public class LocationErrorHandler {
    private LocationErrorHandler() {
    }
    
    /**
     * @return 错误是否表示GPS未开启
     */
    public static boolean isGpsClosedError(int errorCode, String errorInfo) {
        // Both values must match; the message is compared only when the code matches, so with
        // default config a code of 12 with any other message returns false.
        boolean isErrorCode =  errorCode == getErrorCodeForGpsClosed();
        boolean isErrorInfo = isErrorCode && TextUtils.equals(errorInfo, getErrorInfoForGpsClosed());

        // 先匹配错误码，再匹配错误信息
        return  isErrorCode ? isErrorInfo : false;
    }

    /**
     * 当GPS关闭时弹出该对话框，引导用户打开定位设置。
     */
    public static void showGpsDisabledDialog(final Activity activity) {
        UIHelper dialog1 = new UIHelper(activity);
        dialog1.showAlertDialog(
            null,
            "您的手机GPS未打开，只有打开GPS，才可以正常使用定位功能",
            "去打开",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 0 is used, so any result comes back to this activity's
                    // onActivityResult with that code.
                    activity.startActivityForResult(i, 0);
                }
            },
            "取消",
            new DialogInterface.OnClickListener() {
                // The cancel listener is empty, so this button runs no code of its own.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
    }

    /**
     * 当定位发现GPS未开启
     */
    private static final int getErrorCodeForGpsClosed() {
        // The third argument, 12, is the fallback value the config service is asked to use for
        // this key.
        return UniApi.getConfigService().getInt("zenvelix_android_location_fail_group",
                "gps_closed_error_code_key", 12);
    }

    /**
     * 当定位发现GPS未开启
     */
    private static final String getErrorInfoForGpsClosed(){
        // The fixed Chinese message is the fallback; it must equal the reported message exactly
        // for isGpsClosedError to return true.
        return UniApi.getConfigService().getString("zenvelix_android_location_fail_group",
            "gps_closed_error_info_key",
            "定位服务没有开启，请在设置中打开定位服务开关#1206");
    }
}
