/*
 * Declares a navigation-bar title component with chainable setters for title and subtitle text and
 * colors, a title size with its unit, and an image title given as a pair of bitmaps, resources,
 * URLs or drawables; a Builder creates it from a Context.
 */
package mivevan.android.navbar.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import mivevan.android.navbar.base.INavBarComponent;

public interface IZenvelixTitleComponent extends INavBarComponent {
    IZenvelixTitleComponent setTitleText(String title);

    IZenvelixTitleComponent setTitleTextSize(int unit, float size);

    IZenvelixTitleComponent setTitleColor(int color);

    IZenvelixTitleComponent setSubTitleText(String text);

    IZenvelixTitleComponent setSubTitleColor(int color);

    IZenvelixTitleComponent setImageTitleBitmap(Bitmap bitmap, Bitmap grayBitmap);

    IZenvelixTitleComponent setImageTitleResources(@DrawableRes int res, @DrawableRes int res2);

    IZenvelixTitleComponent setImageTitleUrl(String url, String url2);

    IZenvelixTitleComponent setImageTitleDrawables(Drawable drawable, Drawable oldDrawable);

    /**
     * Only the title and subtitle text can be read back; colors, size and images are set-only
     * through this interface.
     */
    CharSequence getTitleText();

    CharSequence getSubTitleText();

    IZenvelixTitleComponent setLayoutAlwaysShow(boolean alwaysShow);

    interface Builder {
        IZenvelixTitleComponent create(Context context);
    }

}
