/*
 * Declares a navigation-bar image component set from a normal and a pressed image, given as
 * bitmaps or URLs, plus a Builder creating it from a Context.
 */
package mivevan.android.navbar.components;

import android.content.Context;
import android.graphics.Bitmap;

import mivevan.android.navbar.base.INavBarComponent;

public interface IZenvelixImageComponent extends INavBarComponent {
    IZenvelixImageComponent setImageBitmaps(Bitmap normalBitmap, Bitmap pressedBitmap);

    IZenvelixImageComponent setImageUrls(String url, String pressedUrl);

    interface Builder {
        IZenvelixImageComponent create(Context context);
    }
}
