// Stand-in for AliImageLoadCallback from the maker's SDK (com.ali.adapt.api.image): only the members the app calls.
package com.ali.adapt.api.image;

public interface AliImageLoadCallback {
    void onDownloadFailed(String a0);
    void onDownloadSuccess(String a0, android.graphics.drawable.BitmapDrawable a1);
}
