/*
 * An ad platform error built directly from a caller's message and numeric code.
 */
package com.meishu.sdk.platform.ms;

import com.meishu.sdk.core.loader.AdPlatformError;

public class MsPlatformError extends AdPlatformError {

    public MsPlatformError(String message, Integer code) {
        this.platform = "";
        this.message = message;
        this.code = code;
    }
}
