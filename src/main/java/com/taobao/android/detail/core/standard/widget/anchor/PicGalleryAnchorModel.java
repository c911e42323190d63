/*
 * Holds one picture-gallery anchor: a title, an id, a fixed-position flag and the render component
 * it belongs to. The constructor does not check its strings, so callers use isValid before relying
 * on the title and id. Only the fixed flag can change after construction.
 */
package com.taobao.android.detail.core.standard.widget.anchor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.datamodel.render.AURARenderComponent;

/**
 * 描述：图片画廊锚点模型
 */
public class PicGalleryAnchorModel {
    private String title;// 锚点名字
    private String anchorId;// 锚点ID
    private boolean isFixed;// 是否固定位置
    @NonNull
    private AURARenderComponent mRenderComponent;

    public PicGalleryAnchorModel(@NonNull String title, @NonNull String anchorId, boolean isFixed, @NonNull AURARenderComponent renderComponent) {
        this.title = title;
        this.anchorId = anchorId;
        this.isFixed = isFixed;
        this.mRenderComponent = renderComponent;
    }

    public static boolean isValid(@Nullable PicGalleryAnchorModel model) {
        // Fails for a null model, or for a null or empty title or id; for example, title "A" with
        // anchorId "" is invalid.
        return null != model && !(TextUtils.isEmpty(model.title) || TextUtils.isEmpty(model.anchorId));
    }

    public @NonNull String getAnchorId() {
        return anchorId;
    }

    @NonNull
    public AURARenderComponent getRenderComponent() {
        return mRenderComponent;
    }

    public @NonNull String getTitle() {
        return title;
    }

    public boolean isFixed() {
        return isFixed;
    }

    /**
     * Lets the fixed flag be toggled later without rebuilding the model.
     */
    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    @Override
    public String toString() {
        // Reads the component's key, so it depends on the non-null component the constructor
        // requires.
        return "PicGalleryAnchorModel{" +
                "title='" + title + '\'' +
                ", anchorId='" + anchorId + '\'' +
                ", isFixed=" + isFixed +
                ", componentKey=" + mRenderComponent.key +
                '}';
    }
}
