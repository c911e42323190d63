/*
 * Entry point for the host app: initScanSdk attaches the host context, checks the package and
 * signature, refreshes the cached decode rules and stores the OAID, and it throws on a null
 * context or a failed check. openAlipayScheme hands a scheme URI to the Alipay app. initScanSdk
 * must run first, because the settings and device helpers throw while no host context is attached.
 */
package com.alipay.scansdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.scansdk.comm.AlipayScanSdkLogger;
import com.alipay.scansdk.comm.AuthManager;
import com.alipay.scansdk.comm.CommonUtils;
import com.alipay.scansdk.comm.DeviceInfo;
import com.alipay.scansdk.comm.HostApplication;
import com.alipay.scansdk.consult.CodeConsultService;

public class ScanSdkService {

    private static final String TAG = ScanSdkService.class.getSimpleName();

    private static ScanSdkService mInstance;

    private ScanSdkService() {
    }


    /**
     * Created lazily on first use; the method is synchronized so that concurrent first calls share
     * one instance.
     */
    public static synchronized ScanSdkService getInstance() {
        if (null == mInstance) {
            mInstance = new ScanSdkService();
        }
        return mInstance;
    }

    public void initScanSdk(Context context, String oaid) throws Exception {
        if (null == context) {
            throw new Exception("context is null");
        }

        // 集成方上层应用
        HostApplication.attachHostContext(context);

        // 包名+签名校验
        if (!AuthManager.checkSign(context)) {
            throw new Exception("scanSdk auth failed");
        }

        // 刷新sdk内部解码规则缓存
        CodeConsultService.refreshLocalCachesRule();

        // 本地设备信息统一实例化
        DeviceInfo.getInstance().updateDeviceOAID(oaid);
    }

    /**
     * Returns true only when startActivity was reached. A null context, an empty scheme, a failed
     * sign check or any thrown error all give false; for example, the error thrown when no app
     * handles the intent.
     */
    public boolean openAlipayScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme) || null == context)
            return false;

        // The suffix begins with '&', so the scheme is expected to carry a query string already.
        try {
            // 拼接参数
            scheme = scheme + "&skipSplash=YES&skipSplashOpt=YES";

            // 签名校验通过后才跳转
            if (CommonUtils.isAlipayAppSignLegal()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
                intent.setPackage("com.eg.android.AlipayGphone");
                // NEW_TASK lets a non-Activity context, such as an application context, start the
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
            AlipayScanSdkLogger.e(TAG, "openAlipayScheme error:" + e.getMessage());
        }
        return false;
    }

}
