/*
 * Turns the imageUrl and blurRadius template attributes into a cropped-to-fill image view loaded
 * from the URL, with a blur render effect on it. The attribute setters store the values in fields,
 * and onClone copies them to a cloned node. onRenderView then applies them to the view made in
 * onCreateView.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.zenvelix.commonui.widget.ZenvelixImageView;

/**
 * Widget node that shows an image from a URL blurred by a radius in pixels. A radius of 0 shows the
 * image sharp; the blur is applied only where the platform has render effects (API 31 and up).
 */
public class DXBlurImageViewWidgetNode extends DXWidgetNode {

    /**
     * Keys are the framework's hash of each attribute name; the setters compare incoming ids
     * against them.
     */
    static final long IMAGE_URL = DXHashUtil.hash("imageUrl");
    static final long BLUR_RADIUS = DXHashUtil.hash("blurRadius");

    private String imageUrl;
    private int blurRadius;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXBlurImageViewWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXBlurImageViewWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        // A node of any other type is ignored entirely, including the base-class copy.
        if (!(dxWidgetNode instanceof DXBlurImageViewWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXBlurImageViewWidgetNode other = (DXBlurImageViewWidgetNode) dxWidgetNode;
        this.imageUrl = other.imageUrl;
        this.blurRadius = other.blurRadius;
    }

    @Override
    protected View onCreateView(Context context) {
        ZenvelixImageView imageView = new ZenvelixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        ((ZenvelixImageView) view).setImageUrl(imageUrl);
        // Render effects exist only from API 31. On older versions the radius is stored but has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Passing null clears a blur left over from an earlier render, so a radius of 0 or
            // less shows the image sharp. The same radius is used for x and y, and CLAMP extends
            // edge pixels past the borders.
            view.setRenderEffect(blurRadius > 0
                    ? RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP) : null);
        }
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        // Ids other than the blur radius go to the base class, so the attributes it handles still
        // apply.
        if (attrId == BLUR_RADIUS) {
            this.blurRadius = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == IMAGE_URL) {
            this.imageUrl = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
