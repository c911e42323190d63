/*
 * Shows a cross-sale banner image that fills the width, with a height fixed from the screen width.
 * A tap passes the model's link and tracking fields to the callback, preferring href over href_h5.
 * The constructor sets everything up at once, so the model must be non-null.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.commonbusiness.netrequest.QueryTMSResourcesNet;

public class CrossSaleModelView extends ZenvelixImageView {
    PaySuccessClickLinstener callback;

    private Context context;

    public CrossSaleModelView(Context context, final QueryTMSResourcesNet.CrossSaleModel model , PaySuccessClickLinstener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setClickable(true);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width comes from the default display in pixels, not from the parent's measured
        // width.
        int screenWidth = wm.getDefaultDisplay().getWidth(); 
        // The height keeps a 640:120 ratio with integer division; for a 1080-pixel-wide screen,
        // 1080 * 120 / 640 = 202.
        int targetHeight = screenWidth * 120 / 640;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, targetHeight);
        // Both margins are raw pixels, so their visible size varies with screen density.
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 20;
        setLayoutParams(layoutParams);
        this.setImageUrl(model.image);
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When both links are empty a tap does nothing.
                if (!TextUtils.isEmpty(model.href)) {
                    CrossSaleModelView.this.callback.onPaySuccessItemClick(model.href , model.trackName , model.hrefType , model.trackArgs);
                } else if (!TextUtils.isEmpty(model.href_h5)) {
                    CrossSaleModelView.this.callback.onPaySuccessItemClick(model.href_h5 , model.trackName , model.hrefType , model.trackArgs);
                }
            }
        });
    }

}
