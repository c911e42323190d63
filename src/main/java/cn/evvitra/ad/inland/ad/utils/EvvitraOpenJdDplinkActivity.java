/*
 * Fires a deep link through an ACTION_VIEW intent and reports back whether it opened. start copies
 * the link, fallback web URL, ids, extra data and headers into static fields and launches this
 * page; onCreate fires the link for a result; onActivityResult decides success with the
 * isBackground flag that onPause, onStop and onResume maintain; uploadResult sends the outcome to
 * the configured confirm URL. Because the values live in static fields, a new start call replaces
 * those of any page still open, and onDestroy clears four of them.
 */
package cn.evvitra.ad.inland.ad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.evvitra.ad.inland.ad.javabean.EvvitraCustomAdData;
import cn.evvitra.ad.inland.ad.utils.smart.EvvitraDownGyUtil;
import cn.evvitra.ad.inland.ad.view.web.EvviTraWebViewActivity;
import cn.evvitra.ad.inland.base.ConfirmOpenUrlCallback;
import cn.evvitra.ad.inland.base.LogUtil2;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse;
import cn.evvitra.ad.inland.base.network.ok.HttpRequestUtil;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.zenvelix.fast.R;

import java.util.List;

/**
 * 打开原生深链接并回传打开结果的页面
 */
public class EvvitraOpenJdDplinkActivity extends Activity {

    /**
     * True once this page has been paused or stopped, false again on resume; onActivityResult
     * reads it to tell whether the deep link took the user away from this page.
     */
    public boolean isBackground = false;
    /**
     * Held statically rather than in Intent extras, so uploadResult and the web fallback read
     * whatever the latest start call stored.
     */
    public static List<EvvitraCustomAdData.SeatbidBean.BidBean.HeadInfoBean.Headerbean> headerList;
    //原生参数
    public static String deepLink;//原生跳转链接
    public static String webUrl;//原生H5跳转链接
    public static String dpMaterialId;//带进行回传
    public static String dpRequestId;//带进行回传
    public static String dpExtra;//带进行回传dp用的

    //启动打开原生页面
    public static void start(Context context,
                             String deepLink,
                             String dpMaterialId,
                             String dpRequestId,
                             String webUrl,
                             String dpExtra,
                             List<EvvitraCustomAdData.SeatbidBean.BidBean.HeadInfoBean.Headerbean> headerList) {
        // Any Throwable here is reported and swallowed, so the caller gets no signal when the page
        // does not open.
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraOpenJdDplinkActivity start =");
            }
            EvvitraOpenJdDplinkActivity.deepLink = deepLink;
            EvvitraOpenJdDplinkActivity.dpMaterialId = dpMaterialId;
            EvvitraOpenJdDplinkActivity.dpRequestId = dpRequestId;
            EvvitraOpenJdDplinkActivity.webUrl = webUrl;
            EvvitraOpenJdDplinkActivity.dpExtra = dpExtra;
            EvvitraOpenJdDplinkActivity.headerList = headerList;
            Intent intent = new Intent(context, EvvitraOpenJdDplinkActivity.class);
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            if (LogEvvitra.isSdkOpenLog) {
                LogUtil2.logThrowable("EvvitraOpenJdDplinkActivity upLoadCatchException =", e);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflation or the launch throws, the page finishes at once and no result is
            // uploaded.
            setContentView(R.layout.activity_evvitra_open_jd_dplink);
            openDeepLink();
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraOpenJdDplinkActivity onCreate =");
            }
        } catch (Throwable e) {
            //弹窗出现异常直接返回
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            finish();
        }
    }

    /**
     * 打开原生
     */
    public final void openDeepLink() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraOpenJdDplinkActivity openMediaDialog = vjddeepLink: " + deepLink);
            }
            // With no link the method returns without finishing, so the page stays until a touch
            // or background click closes it, and nothing is uploaded.
            if (TextUtils.isEmpty(deepLink)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(deepLink));
            // If no app handles the link, this call throws and the catch finishes the page without
            // uploading a result.
            startActivityForResult(intent, 888250466);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            finish();
            if (LogEvvitra.isSdkOpenLog) {
                LogUtil2.logThrowable("EvvitraOpenJdDplinkActivity openMediaDialog = e ", e);
            }
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraOpenJdDplinkActivity onActivityResult --=== =");
            }
            // Results for any other request code are ignored and leave the page open.
            if (requestCode == 888250466) {
                // A canceled result is not taken as failure on its own; the decision is deferred
                // 100 ms and made from whether this page went to the background meanwhile.
                if (RESULT_CANCELED == resultCode) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraOpenJdDplinkActivity RESULT_CANCELED= isBackground " + isBackground);
                    }
                    // The delay lets lifecycle callbacks that follow the result run on the main
                    // thread before isBackground is read.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        try {
                            if (isBackground) {
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraOpenJdDplinkActivity 成功 =");
                                }
                                // Paused or stopped after the launch counts as opened and is sent
                                // as "0"; uploading before finish reads the static link and ids
                                // before onDestroy clears them.
                                uploadResult(true);
                                if(isFinishing()){
                                    return;
                                }
                            } else {
                                // If the page is already finishing, this branch neither opens the
                                // web page nor uploads.
                                if(isFinishing()){
                                    return;
                                }
                                // Only URLs starting with "http" open the web page; null or any
                                // other value skips it.
                                if(webUrl!=null &&webUrl.startsWith("http")){
                                    EvviTraWebViewActivity.start(EvvitraOpenJdDplinkActivity.this,1,webUrl,"",dpMaterialId,dpRequestId,headerList);
                                }
                                // Sent as "1" whether or not the web fallback opened.
                                uploadResult(false);
                            }
                            finish();
                        } catch (Throwable e) {
                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            finish();
                        }
                    }, 100);
                } else {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraOpenJdDplinkActivity onActivityResult 成功=");
                    }
                    // Any result code other than RESULT_CANCELED, such as RESULT_OK, counts as
                    // success.
                    uploadResult(true);
                    finish();
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            finish();
        }
    }

    /**
     * 上报结果
     */
    public static void uploadResult(boolean success) {
        // Maps success to "0" and failure to "1", then sends the AES parameter JSON to the confirm
        // URL from service config through HttpRequestUtil, with ConfirmOpenUrlCallback handling
        // the reply.
        try {
            String result = "0";
            if (!success) {
                result = "1";
            }
            try {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraCustomNetWorkProxy UploadResultEvvitraAdDp");
                }
                String confirmOpenUrl = EvvitraServiceConfigParse.getInstance().getConfirmOpenUrl();
                // The parameters read the static fields at call time, so a call after onDestroy
                // sends a null link and null ids.
                HttpRequestUtil.getGyData(confirmOpenUrl,
                        EvvitraDownGyUtil.getAESParameterUpDpJson(dpExtra, deepLink, result, dpMaterialId, dpRequestId),
                        new ConfirmOpenUrlCallback(confirmOpenUrl));
            } catch (Throwable t) {
                EvvitraSDkManager.getInstance().upLoadCatchException(t);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }


    //事件项
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes it without uploading; returning false does
        // not undo the close.
        finish();
        return false;
    }

    /**
     * 点击背景关闭页面
     */
    public void onEvvitraBackgroundClick(View view) {
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraOpenJdDplinkActivity onDestroy =");
            }
            // Clears the link, ids and web URL; dpExtra and headerList keep their values until the
            // next start call.
            deepLink = null;
            dpMaterialId = null;
            dpRequestId = null;
            webUrl = null;
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both onPause and onStop set the flag, so leaving for the linked app marks the page as
        // backgrounded.
        this.isBackground = true;
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraOpenJdDplinkActivity  = onPause: ");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Returning to the foreground before the 100 ms check resets the flag, which makes a
        // canceled result count as failure.
        this.isBackground = false;
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraOpenJdDplinkActivity  = onResume: ");
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraOpenJdDplinkActivity  = onStop: ");
        }
        isBackground=true;
    }
}
