// Stand-in for the Nav router SDK (com.taobao.android.nav): builds the uri of an in-app page.
package com.taobao.android.nav;

import android.net.Uri;

public class NavUri {
    private final Uri.Builder builder = new Uri.Builder();

    private NavUri() {
    }

    public static NavUri scheme(String scheme) {
        NavUri uri = new NavUri();
        uri.builder.scheme(scheme);
        return uri;
    }

    public NavUri host(String host) {
        builder.authority(host);
        return this;
    }

    public Uri build() {
        return builder.build();
    }

    @Override
    public String toString() {
        return build().toString();
    }
}
