/*
 * Fixed build settings for the app bundle: the mode flag, the build id and version strings, the
 * default split-info version, and the names of three dynamic feature modules.
 */
package com.zenvelix.fast;

import androidx.annotation.Keep;

@Keep
public final class AabConfig {

    // AAB 模式标识
    public static final boolean AAB_MODE = true;

    // AAB 构建版本
    public static final String AAB_ID = "9.10.45.102@2";

    // AAB 版本名称
    public static final String VERSION_NAME = "9.10.45.102";

    // 默认的 splitInfoVersion
    public static final String DEFAULT_SPLIT_INFO_VERSION = "9.10.45.102_9.10.45.102";

    // 动态模块列表
    public static final String[] DYNAMIC_FEATURES = new String[]{
            "publish",
"onlinetools",
"artc",
    };
}
