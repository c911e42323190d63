/*
 * Splits a comma-separated string into a new list, returning an empty list for null or empty
 * input, and also when an exception is caught and reported.
 */
package cn.evvitra.ad.inland.ad.utils;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.evvitra.ad.inland.base.LogUtil2;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * <pre>
 *     desc   : 工具
 * </pre>
 */
@Keep
public class EvvitraCustomSpitUtils {

    public static ArrayList<String> getSplitString(String str) {
        ArrayList<String> imageUrlList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(str)) {
                // String.split is used, so items are not trimmed, inner empty items stay and
                // trailing ones are dropped: "a,,b," gives [a, , b] and ",," gives an empty list.
                if (str.contains(",")) {
                    String[] strings = str.split(",");
                    if (strings != null && strings.length > 0) {
                        imageUrlList.addAll(Arrays.asList(strings));
                    }
                } else {
                    imageUrlList.add(str);
                }
            }
        } catch (Throwable e) {
            if (LogEvvitra.isSdkOpenLog) {
                LogUtil2.logThrowable("getSplitString Exception=", e);
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return imageUrlList;
    }
}
