// Stand-in for the messaging SDK's security-guard helper (com.taobao.message.kit.util): no security component here, so nothing is
// decrypted; the value given comes back unchanged.
package com.taobao.message.kit.util;

import android.content.Context;

public class SecUtils {
    public static String decryptBySecurityGuard(Context context, String value) {
        return value;
    }
}
