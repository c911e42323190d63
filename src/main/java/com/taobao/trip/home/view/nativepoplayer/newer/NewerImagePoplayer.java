/*
 * Builds an image popup: a root FrameLayout sized from the bean's dp dimensions, a full-size
 * stretched background image and a bottom-centered button image. createView validates the bean
 * first and returns null when it can't build the view; otherwise it records an exposure and
 * attaches a listener that closes the controller and opens the bean's jump URL with click
 * tracking.
 */
package com.taobao.trip.home.view.nativepoplayer.newer;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.fliggydinamicx.utils.UnitUtils;
import com.taobao.trip.home.utils.HomeNavUtils;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.trip.home.view.nativepoplayer.HomeNativePoplayerController;
import com.taobao.trip.home.view.nativepoplayer.INativePoplayer;

public class NewerImagePoplayer implements INativePoplayer {

    private static transient ISurgeon $surgeonFlag;
    private HomeNativePoplayerController controller;

    public NewerImagePoplayer(HomeNativePoplayerController controller) {
        this.controller = controller;

    }

    @Override
    public View createView(@NonNull Context context, @NonNull Object model) {
        NewerPoplayerModel.ResourceBean resourceBean = (NewerPoplayerModel.ResourceBean) model;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (View) surgeon.surgeon$dispatch("1", new Object[]{this, context, resourceBean});
        }
        NewerPoplayerModel.ResourceBean.DataBean modelDataBean = resourceBean.data;
        // Null is returned when the bean is missing, when width, height or displayWidth is zero or
        // negative, or when either image URL is empty; the button's size and margin are not
        // checked.
        if (modelDataBean == null
                || modelDataBean.width <= 0
                || modelDataBean.height <= 0
                || modelDataBean.displayWidth <= 0
                || TextUtils.isEmpty(modelDataBean.imageUrl)
                || TextUtils.isEmpty(modelDataBean.clkBtnImg)
        ) {
            //invalid data
            return null;
        }
        // The width is capped by displayWidth while the height is not scaled: width 600,
        // displayWidth 540 and height 800 give a 540 x 800 dp root, and FIT_XY stretches the image
        // to fill that box.
        int showWidth = Math.min(modelDataBean.width, modelDataBean.displayWidth);
        int width = UnitUtils.toPx(context, showWidth);
        int height = UnitUtils.toPx(context, modelDataBean.height);
        FrameLayout rootView = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
        rootParams.gravity = Gravity.CENTER;
        rootView.setLayoutParams(rootParams);

        ZenvelixImageView imageView = new ZenvelixImageView(context);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageViewParams);
        imageView.setImageUrl(modelDataBean.imageUrl);
        rootView.addView(imageView);

        ZenvelixImageView btnIv = new ZenvelixImageView(context);
        // Button width, height and bottom margin all go through toPx.
        FrameLayout.LayoutParams btnIvParams = new FrameLayout.LayoutParams(UnitUtils.toPx(context, modelDataBean.clkBtnImgWidth), UnitUtils.toPx(context, modelDataBean.clkBtnImgHeight));
        btnIvParams.bottomMargin = UnitUtils.toPx(context, modelDataBean.clkBtnImgBottom);
        // The button sits at the bottom center, raised by clkBtnImgBottom dp, and is added after
        // the background so it is drawn on top of it.
        btnIvParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        btnIv.setScaleType(ImageView.ScaleType.FIT_XY);
        btnIv.setLayoutParams(btnIvParams);
        btnIv.setImageUrl(modelDataBean.clkBtnImg);
        rootView.addView(btnIv);

        HomeTrackHelper.trackManualExposure("181.9476855.new_device.singleImg", 3000L, modelDataBean.trackArgs);
        // Only the button image gets a listener; taps on the background do nothing.
        btnIv.setOnClickListener(new ImageClickListener(this, modelDataBean));

        return rootView;
    }

    /**
     * Static nested listener that holds explicit references to the popup and its bean rather than
     * capturing them implicitly.
     */
    private static class ImageClickListener implements View.OnClickListener {

        NewerImagePoplayer newerImagePoplayer;
        NewerPoplayerModel.ResourceBean.DataBean dataBean;

        public ImageClickListener(NewerImagePoplayer newerImagePoplayer, NewerPoplayerModel.ResourceBean.DataBean dataBean) {
            this.newerImagePoplayer = newerImagePoplayer;
            this.dataBean = dataBean;
        }


        @Override
        public void onClick(View v) {
            // The context comes from the clicked view, and the controller is closed before
            // navigation starts.
            Context context = v.getContext();
            if (newerImagePoplayer.controller != null) {
                newerImagePoplayer.controller.close();
            }
            // track click and open the jump url
            HomeNavUtils.openUrlWithClickTrack(v, context, dataBean.jumpUrl, "native_poplayer", "181.9476855.new_device.singleImg", dataBean.trackArgs);
        }
    }
}
