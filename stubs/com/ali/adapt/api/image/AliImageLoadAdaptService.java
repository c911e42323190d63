// Stand-in for AliImageLoadAdaptService from the maker's SDK (com.ali.adapt.api.image): only the members the app calls.
package com.ali.adapt.api.image;

public interface AliImageLoadAdaptService {
    void bindImage(android.widget.ImageView view, String url);
    void downloadImage(android.content.Context context, String url, com.ali.adapt.api.image.AliImageLoadCallback downloadCallback);
    void downloadImage(android.content.Context context, String url, int width, int height, com.ali.adapt.api.image.AliImageLoadCallback downloadCallback);
    void bindImage(android.widget.ImageView view, String url, int placeholder);
    void bindImage(android.widget.ImageView view, String url, int placeholder, com.ali.adapt.api.image.AliImageBindCallback bindCallback);
    void bindImage(android.widget.ImageView view, String url, int placeholder, int resizeWidth, int resizeHeight);
    void bindImage(android.widget.ImageView view, String url, int placeholder, int resizeWidth, int resizeHeight, com.ali.adapt.api.image.AliImageBindCallback bindCallback);
}
