/*
 * Queues every picture URL in a detail description with the activity's OCR manager, each paired
 * with a text for screen readers, then decides whether to start recognition or guide the user.
 * Recognition starts only when the app's auto-OCR setting, an active screen reader and the OCR
 * switch config are all on. When a screen reader is active but the auto setting is off, a guide
 * dialog offers to open the settings page, and it is shown at most once because a persisted flag
 * records it. The auto setting is read as a string from a private SharedPreferences file, while
 * the guide flag goes through DetailPreferencesUtils.
 */
package com.taobao.android.detail.core.utils.ocr;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.utils.DetailPreferencesUtils;
import com.taobao.android.detail.core.detail.utils.SwitchConfig;
import com.taobao.android.detail.core.model.viewmodel.desc.PicContainerModel;
import com.taobao.android.detail.datasdk.engine.structure.desc.DetailDescStructure;
import com.taobao.android.detail.datasdk.model.viewmodel.desc.DescViewModel;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;
import com.taobao.android.detail.datasdk.protocol.utils.NavUtils;
import com.taobao.android.dinamicx.asyncrender.ViewContext;

public class DescOCRUtils {

    public static final String TEXT_PENDING_TIP_OCR_ENABLED = "图文详情图片，长按弹出菜单可识别";
    public static final String TEXT_PENDING_TIP_OCR_DISABLED = "图文详情图片";
    public static final String HAS_SHOW_GUIDE_DIALOG_KEY = "hasShownGuideDialog";
    public static final String ENABLE_OCR = "enable_OCR";

    /**
     * Reads the static switch on every call, so a change made at runtime takes effect on the next
     * check.
     */
    public static boolean enableOCRBySwitchConfig() {
        return SwitchConfig.isOCREnabled;
    }

    /**
     * Returns null when there is no application or the key is absent.
     */
    private static String getJsonSharepreferences(String key) {
        Application application = CommonUtils.getApplication();
        if (application != null) {
            SharedPreferences json_sharedpreferences = application
                    .getSharedPreferences("json_sharedpreferences", Context.MODE_PRIVATE);
            return json_sharedpreferences.getString(key, null);
        }
        return null;
    }

    public static boolean isTaobaoAutoOCRSwtichOpen() {
        // 从手淘读取设置开关，来判断是否主动对描述图片进行OCR识别
        String value = getJsonSharepreferences("mtb_setting_ocr_enable");
        // key为 mtb_setting_ocr_enable 表示自动识别图片文字开关，值为 true 表示打开 ，false 表示关闭
        // 布尔值 字符串，默认为false
        if (!TextUtils.isEmpty(value)) {
            // Trimming and lowercasing means " TRUE " counts as on, while null, empty or any other
            // text counts as off.
            value = value.trim().toLowerCase();
            if (value.equals("true")) {
                return true;
            }
        }
        return false;
    }

    private static void popupAutoOCRGuideDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("打开自动识别");
        builder.setMessage("为了您更方便地使用淘宝。我们建议您打开图片文字自动识别。点击\"确定\"按钮后可以进入手机淘宝设置开关页。");
        // The flag is saved when the dialog is built, before the user chooses, so pressing cancel
        // also keeps it from showing again.
        setHasShownGuideDialog(context, true);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // 跳转到设置开关页
                NavUtils.navigateTo(ViewContext.getRealContext(context),
                        "http://m.taobao.com/go/mytaobaocommonsettings");

            }
        });
        builder.create().show();
    }

    /**
     * 收集描述中的图片链接用于OCR识别，并按开关状态启动识别或弹出引导
     */
    public static void checkForOCR(Context context, DetailDescStructure descContainModel) {
        // Only a DetailCoreActivity is accepted, because it supplies the OCR manager used below.
        if (context == null || !(context instanceof DetailCoreActivity) || descContainModel == null) {
            // 传递的不是正确的参数
            return;
        }
        final DetailCoreActivity detailCoreActivity = (DetailCoreActivity) context;
        //1.遍历出所有的图片的链接，放到pendingQueue中
        for (DescViewModel descViewModel : descContainModel.contents) {
            if (descViewModel == null || !(descViewModel instanceof PicContainerModel)) {
                // 不是图片节点，直接舍弃
                continue;
            }
            String picUrl = ((PicContainerModel) descViewModel).picUrl;
            // Pictures are queued even with OCR switched off; only the text differs, and the
            // enabled text tells the user that a long press opens the recognition menu.
            if (enableOCRBySwitchConfig()) {
                detailCoreActivity.getOCRManager()
                        .addPendingImageUrl(picUrl, TEXT_PENDING_TIP_OCR_ENABLED);
            } else {
                detailCoreActivity.getOCRManager().addPendingImageUrl(picUrl, TEXT_PENDING_TIP_OCR_DISABLED);
            }
        }
        // 2. 如果 OCR 开关打开，且辅助功能开关打开，则启动对所有图片进行OCR请求服务
        if (isTaobaoAutoOCRSwtichOpen() && OCRHelper.isScreenReaderActive(context) && enableOCRBySwitchConfig()) {
            detailCoreActivity.getOCRManager().startRequestPendingUrl("图像识别中");
        }
        // 3. 如果辅助功能打开了，但是淘宝的 OCR 自动识别开关没有打开，需要引导用户去把淘宝的自动识别打开. 以及用开关控制
        if (OCRHelper.isScreenReaderActive(context) && !isTaobaoAutoOCRSwtichOpen() && !hasShownGuideDialog(context)
                && enableOCRBySwitchConfig()) {
            popupAutoOCRGuideDialog(context);
        }
    }

    private static boolean hasShownGuideDialog(Context context) {
        // Defaults to false, so the guide can appear the first time the conditions are met.
        return DetailPreferencesUtils.getBoolean(context, HAS_SHOW_GUIDE_DIALOG_KEY, false);
    }

    private static void setHasShownGuideDialog(Context context, boolean hasShown) {
        DetailPreferencesUtils.putBoolean(context, HAS_SHOW_GUIDE_DIALOG_KEY, hasShown);
    }

}
