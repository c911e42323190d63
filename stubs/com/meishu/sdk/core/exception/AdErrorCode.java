// Stand-in for com.meishu.sdk.core.exception.AdErrorCode of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.exception;

public class AdErrorCode {
    public static int DEFAULT_ERROR;
}
