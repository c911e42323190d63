// Stand-in for IInnerImageSetter from the maker's SDK (com.tmall.wireless.tangram3.util): only the members the app calls.
package com.tmall.wireless.tangram3.util;

import android.widget.ImageView;

/** Loads an image URL into an image view. */
public interface IInnerImageSetter {
    <IMAGE extends ImageView> void doLoadImageUrl(IMAGE imageView, String url);
}
