/*
 * Decides whether the build is a gray release by splitting a version name on literal dots and
 * treating exactly four parts as gray; its catch path logs the stack trace through DetailTLog.e
 * before that check.
 */
package com.taobao.android.detail.core.utils;

import android.text.TextUtils;
import android.util.Log;

import app.util.StringBuilderFactory2;

/**
 * 灰度版本判断类
 */
public class GrayUtils {

    private static final String TAG = "GrayUtils";

    /**
     * 判断是否是灰度版本的标记（1.0.5.1）
     * 4位数字表示-灰度版本
     *
     * @return 是否是灰度版本
     */
    public static boolean isGrayVersion() {
        try {
            throw null;
        } catch(Exception e) {
            DetailTLog.e(TAG, StringBuilderFactory2.newBuilder("isGrayVersion:").append(Log.getStackTraceString(e)).toString());
            String versionName = "";
            if(TextUtils.isEmpty(versionName)) {
                return false;
            }

            String[] versionArray = versionName.split("\\.");
            //长度为4 表示-灰度版本
            return versionArray.length == 4;
        }
    }

}
