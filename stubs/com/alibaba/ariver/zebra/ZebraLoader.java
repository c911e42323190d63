// Stand-in for ZebraLoader from the maker's SDK (com.alibaba.ariver.zebra): only the members the app calls.
package com.alibaba.ariver.zebra;

import com.alibaba.ariver.commonability.map.app.core.OnLoadImageCallback;
import com.alibaba.ariver.commonability.map.app.core.OnLoadResourceCallback;
import com.alibaba.ariver.commonability.map.app.core.OnLoadTextCallback;

/**
 * Loads what a map's layout refers to (images, texts, other files). A subclass says how a
 * resource is fetched and decoded; the raw image and text loads go through {@link #load}.
 */
public abstract class ZebraLoader {
    public abstract void load(String uri, String mimeType, OnLoadResourceCallback callback);

    public abstract void loadImage(String url, OnLoadImageCallback callback);

    public abstract void loadText(String url, String charset, OnLoadTextCallback callback);

    /** Fetches the raw response of an image. */
    public void loadImage(String url, OnLoadResourceCallback callback) {
        load(url, "image/*", callback);
    }

    /** Fetches the raw response of a text. */
    public void loadText(String url, OnLoadResourceCallback callback) {
        load(url, "text/*", callback);
    }
}
