// Stand-in for com.meishu.sdk.core.loader.AdPlatformError of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
    protected java.lang.String platform;
    protected java.lang.String message;
    protected java.lang.Integer code;
}
