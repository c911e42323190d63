/*
 * Shows a remote image: an ImageView sized by the render's layout params is created, and
 * ComponentImgDownloader fetches the bitmap at that size. The listener is called only when the
 * download reports code 1. Subclasses reuse loadImage with a click URL and override trackClick to
 * change the logged event.
 */
package com.taobao.alimama.component.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.component.downloader.ComponentImgDownloader;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.util.Objects;

public class BaseImageTagRender extends AbsComponentRender {

    /**
     * Replaced on each loadImage call, and read again by the download callback.
     */
    private ImageView imageView;

    @Override
    public void render(Context context, JSONObject jsonObject, OnRenderListener onRenderListener) {

        String imageUrl = jsonObject.getString("imageUrl");
        // A null click URL means plain image components get no click listener.
        this.loadImage(imageUrl, onRenderListener, null);
    }

    void loadImage(String s, final OnRenderListener onRenderListener, final String clickUrl) {
        this.imageView = new ImageView(this.context);
        // FIT_XY stretches the bitmap to the frame, ignoring its aspect ratio.
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.imageView.setLayoutParams(this.layoutParams);
        if (!TextUtils.isEmpty(clickUrl)) {
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseImageTagRender.this.trackClick(clickUrl);
                    Objects.requireNonNull(BaseImageTagRender.this.adConfig);
                }
            });
        }
        TaoLog.Logd("cpm_component", "BaseImageTagRender x = " + layoutParams.leftMargin + " y = " + layoutParams.topMargin + " w = " + layoutParams.width + " h = " + layoutParams.height);
        ComponentImgDownloader.Builder builder = new ComponentImgDownloader.Builder(this.tag, s);
        // The download is configured with the frame's pixel width and height.
        builder.configureDownloader(this.layoutParams.width, this.layoutParams.height, this.adConfig, this.pid);
        builder.setFetchListener(new ComponentImgDownloader.OnFetchListener() {
            @Override
            public void onGifFetched(AnimatedImageDrawable image, int errorCode) {
            }

            @Override
            public void onBitmapFetched(Bitmap bitmap, int errorCode) {
                // Only code 1 leads to onRender. Any other code leaves this child unreported, so
                // CommonComponent's count for assembly is not reached.
                if (errorCode == 1) {
                    BaseImageTagRender.this.imageView.setImageBitmap(bitmap);
                    if (onRenderListener != null) {
                        onRenderListener.onRender(BaseImageTagRender.this.index, BaseImageTagRender.this.imageView, -1);
                    }
                }
            }
        });
        ComponentImgDownloader imgDownloader = builder.build();
        imgDownloader.startDownload(false);
    }

    /**
     * Called from the click listener in loadImage. Subclasses override it to log under their own
     * event name.
     */
    void trackClick(String clickUrl) {
        UserTrackLogs.trackAdLog("cpm_component_image_view_click", "click_url=" + clickUrl + ",component_type=" + componentType);
        KeySteps.mark("cpm_component_image_view_click", "click_url=" + clickUrl + ",component_type=" + componentType);
    }


}
