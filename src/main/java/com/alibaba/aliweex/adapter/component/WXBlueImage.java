/*
 * Weex image component whose host view is a WXBlueImageView. It maps the radius, topHeight and
 * bottomHeight template properties onto that view's blur and strip settings, and passes every
 * other property to WXImage.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;
import com.taobao.weex.utils.WXViewUtils;

/**
 * A component of weex, image with blurred top and bottom edges
 */
public class WXBlueImage extends WXImage {

    public WXBlueImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData){
        super(instance, parent, basicComponentData);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Each handled value goes through WXViewUtils.getRealPxByWidth to become device pixels;
        // the heights are then truncated to int, so 12.7 px becomes 12.
        switch (key){
            case "radius" :
                // The casts below rely on initComponentHostView always creating a WXBlueImageView.
                Float radius = WXViewUtils.getRealPxByWidth(WXUtils.getFloat(param));
                ((WXBlueImageView) getHostView()).setBlurRadius(radius);
                return true;
            case "topHeight" :
                int topHeight = (int )WXViewUtils.getRealPxByWidth(WXUtils.getFloat(param));
                ((WXBlueImageView) getHostView()).setTopHeight(topHeight);
                return true;
            case "bottomHeight" :
                int bottomHeight = (int )WXViewUtils.getRealPxByWidth(WXUtils.getFloat(param));
                ((WXBlueImageView) getHostView()).setBottomHeight(bottomHeight);
                return true;
            default:
                // Unknown keys fall through to WXImage unchanged.
                return super.setProperty(key, param);
        }
    }

    @NonNull @Override protected ImageView initComponentHostView(@NonNull Context context) {
        WXBlueImageView imageView = new WXBlueImageView(context);
        // FIT_XY stretches the image to the full view bounds.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCropToPadding(true);
        // Gives the view a weak link back to this component so it can fire the color event.
        imageView.holdComponent(this);
        return imageView;
    }
}
