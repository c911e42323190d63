/*
 * Opens a fullscreen dialog whose only content is an image view filling it. The picture is fitted
 * inside the screen without cropping, and a tap on the image dismisses the dialog.
 */
package com.zenvelix.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/** Shows one image over the whole screen on a dark backdrop; a tap closes it. */
public class ZenvelixImagePopLayer {

    public static void showPopImage(Context context, String src) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ZenvelixImageView imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageUrl(src);
        // The image fills the whole dialog, so a tap anywhere on the screen closes it.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the theme's window background with black at about 90% alpha (0xE6 of 0xFF).
            window.setBackgroundDrawable(new ColorDrawable(0xE6000000));
        }
        dialog.show();
    }
}
