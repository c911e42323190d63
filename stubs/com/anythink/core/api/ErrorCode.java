// Stand-in for com.anythink.core.api.ErrorCode of the TopOn (AnyThink) ad SDK (not served): builds AdError values.
package com.anythink.core.api;

public class ErrorCode {
    /** The code of "no ad", which every load reports here: no ad network is reachable. */
    public static final String noADError = "4001";
    public static final String NOT_AVAILABLE_DESC = "The ad SDK is not available in this build.";

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, NOT_AVAILABLE_DESC, platformCode, platformMsg) { };
    }

    public static AdError create(String code, String platformCode, String platformMsg) {
        return getErrorCode(code, platformCode, platformMsg);
    }

    /** The error every load reports in this build. */
    public static AdError notAvailable() {
        return getErrorCode(noADError, "", NOT_AVAILABLE_DESC);
    }

    public static AdError a(String code, String platformCode, String platformMsg) {
        return getErrorCode(code, platformCode, platformMsg);
    }
}
