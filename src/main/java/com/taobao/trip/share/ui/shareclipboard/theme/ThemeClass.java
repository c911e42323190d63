package com.taobao.trip.share.ui.shareclipboard.theme;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;

/**
 * The look of the clipboard notification: a theme gives the notification's stub its layout,
 * which holds the card (notificationbg), the icon and the two text lines.
 */
public abstract class ThemeClass {

    protected ThemeClass(ViewStub stub, int layoutResId) {
        stub.setLayoutResource(layoutResId);
    }

    public ZenvelixImageView getIconView(ViewGroup container) {
        return (ZenvelixImageView) container.findViewById(R.id.notification_icon);
    }

    public void setIcon(ZenvelixImageView iconView, Bitmap icon) {
        if (iconView != null) {
            iconView.setImageBitmap(icon);
        }
    }

    public ViewGroup getBackgroundView(ViewGroup container) {
        return (ViewGroup) container.findViewById(R.id.notificationbg);
    }
}
