/*
 * Shows one description picture in a white LinearLayout holding a single center-cropped image
 * view, built once and returned as the holder's view. On each fill, measureLayout turns the
 * model's width and height ratio strings into pixel sizes based on screen width and records the
 * width in picWidth. fillData then loads the picture with a failure placeholder.
 */
package com.taobao.android.detail.core.detail.kit.view.holder.desc;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvelix.fast.R;
import com.taobao.android.detail.core.detail.kit.model.constant.DESCConstant;
import com.taobao.android.detail.core.model.viewmodel.desc.PictureJumperViewModel;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageLoadingOptions;
import com.taobao.android.detail.datasdk.protocol.adapter.helper.ImageSize;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;
import com.taobao.android.detail.datasdk.protocol.utils.CommonUtils;

/**
 * 跳转图
 */
public class PictureJumperViewHolder extends DescViewHolder<PictureJumperViewModel> {

    private LinearLayout mRootView;
    private DetailImageView imgPic;

    // 图片内容宽度
    private int picWidth;

    public PictureJumperViewHolder(Activity activity) {
        super(activity);
        mRootView = new LinearLayout(activity);
        imgPic = new DetailImageView(activity);
        imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mRootView.addView(imgPic, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView.setBackgroundColor(mResources.getColor(R.color.detail_white));
    }

    private void measureLayout(PictureJumperViewModel model) {
        int maxWidth = CommonUtils.screen_width;
        int width = 0, height = 0;
        if (!TextUtils.isEmpty(model.widthRatio)) {
            try {
                float ratio = Float.parseFloat(model.widthRatio);
                // Both ratios are fractions of screen width. On a 1080-pixel screen, widthRatio
                // "0.5" gives 540, and the padding term (1/0.5 - 1) then removes one
                // ITEM_PADDING_RIGHT; ratio 1 removes nothing.
                width = (int) (maxWidth * ratio);
                width -= (int) (((1f / ratio) - 1) * DESCConstant.ITEM_PADDING_RIGHT);
            } catch (Exception e) {//异常catch起来
            }
        }
        if (!TextUtils.isEmpty(model.heightRatio)) {
            try {
                float ratio = Float.parseFloat(model.heightRatio);
                height = (int) (maxWidth * ratio);
            } catch (Exception e) {//异常catch起来
            }
        }

        // A ratio that is missing, unparsable or yields 0 or less falls back to full screen width,
        // and for height to 19/40 of it (1080 gives 513).
        int contentWidth = width > 0 ? width : maxWidth;
        int contentHeight = height > 0 ? height : maxWidth * 19 / 40;

        // These are the LinearLayout params attached in the constructor.
        ViewGroup.LayoutParams layoutParams = imgPic.getLayoutParams();
        layoutParams.width = contentWidth;
        layoutParams.height = contentHeight;
        picWidth = contentWidth;
        imgPic.setLayoutParams(layoutParams);
    }

    @Override
    protected View getView(PictureJumperViewModel model) {
        return mRootView;
    }

    @Override
    protected boolean isInValid(PictureJumperViewModel model) {
        return model.picUrl == null;
    }

    @Override
    protected void fillData(PictureJumperViewModel model) {
        // Must run first, because the image size requested below reads picWidth set here.
        measureLayout(model);

        String picUrl = model.picUrl;
        ImageLoadingOptions options = new ImageLoadingOptions.Builder()
                .setImageResOnFail(R.drawable.detail_img_load_fail)
                .setSuccessImgScaleType(imgPic.getScaleType())
                .build();
        // The requested decode size is square, using picWidth for both sides; the view's height
        // comes from its layout params.
        loadImage(imgPic, picUrl, new ImageSize(picWidth, picWidth), null, options);
    }
}
