// Stand-in for the maker's repackaged HTTP client (com.r2.diablo.sdk.okhttp3): only the members the app calls; requests go through java.net.HttpURLConnection.
package com.r2.diablo.sdk.okhttp3;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
