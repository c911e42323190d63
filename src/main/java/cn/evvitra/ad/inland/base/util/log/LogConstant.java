/*
 * Holds fixed log prefixes, each a label ending in a colon and a space, so log lines can name the
 * strategy or feature they come from.
 */
package cn.evvitra.ad.inland.base.util.log;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
public class LogConstant {

    public static final String TAG_STRATEGY = "拉活策略 : ";

    public static final String TAG_ADSTRATEGY = "端策略 : ";

    public static final String TAG_ADBlock = "广告屏蔽策略 : ";

    public static final String TAG_ADLIMIT_STRATEGY = "频控策略 : ";

    public static final String TAG_REPLACE_PATAMETER = "宏替换: ";

    public static final String TAG_DOWN_STRATEGY = "Down 策略 : ";

    public static final String TAG_HWAPPLISTUPLOAD = "hwApplistUpload: ";

    public static final String TAG_SHOWCASE_DUE = "素材: ";
}
