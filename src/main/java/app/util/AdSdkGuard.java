/*
 * Fails fast with NullPointerException when the SDK singleton's client lookup returns null.
 */
package app.util;

import com.meishu.sdk.core.AdSdk;

import java.util.Objects;

public final class AdSdkGuard {
    public static void requireSdkClient() {
        Objects.requireNonNull(AdSdk.a().c());
    }
}
