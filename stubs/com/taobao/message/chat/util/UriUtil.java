// Stand-in for the messaging SDK (com.taobao.message.chat.util): only the members the app calls; no service behind it.
package com.taobao.message.chat.util;

import android.net.Uri;
import android.os.Bundle;

public class UriUtil {
    public static Bundle getQueryParameterFromUri(Uri p0) {
        return null;
    }
}
