package mivevan.android.unicorn.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The title bar of a web page, as pages change it through the bridge. Items are addressed by
 * position: "left", "right" or "third". Theme images are used over a dark, immersed bar.
 */
public interface ITitleBar {

    Context getContext();

    void setVisibility(int visibility);

    void setNavContentVisibility(int visibility);

    void setTitle(String title);

    void setSubTitle(String subTitle);

    default void setTitle(String title, String subTitle) {
        setTitle(title);
        setSubTitle(subTitle);
    }

    String getTitleText();

    void setTitleFontColor(int color);

    void setTitleFontSize(float size);

    void setImageTitleUrl(String url, String themeUrl);

    void setImageTitleBitmap(Bitmap bitmap, Bitmap themeBitmap);

    void setBackgroundAlpha(float alpha);

    void setDividerVisibility(int visibility);

    void setDividerColor(String color);

    void setText(String position, String text);

    void setImageUrl(String position, String url, String themeUrl);

    void setImageBitmap(String position, Bitmap bitmap, Bitmap themeBitmap);

    void setItemClickListener(String position, View.OnClickListener listener);

    void removeItem(String position);

    void resetLeftBackIcon();

    void showPopupMenuIcon();

    void hidePopupMenuIcon();
}
