/*
 * A platform provider whose create method fetches the platform registered in PlatformRegistry and
 * casts it to this type.
 */
package com.meishu.sdk.platform.ms;

import com.meishu.sdk.core.PlatformProviderBase;
import com.meishu.sdk.core.PlatformRegistry;

public class MsPlatformProvider extends PlatformProviderBase {

    public static MsPlatformProvider create() {
        return (MsPlatformProvider) PlatformRegistry.get("").getPlatform();
    }
    public java.lang.String name;
}
