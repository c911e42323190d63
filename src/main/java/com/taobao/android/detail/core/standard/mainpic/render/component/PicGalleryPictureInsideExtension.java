/*
 * Resizes the gallery's picture containers while a floating activity scrolls. beforePicViewRender
 * collects each distinct parent view and, in half-screen mode, gives every collected parent the
 * half-screen picture height. The listener registered in onCreate then sets each collected
 * parent's height, either from the scroll progress or from the new recycler view height. The mode
 * checks read the user context stored in onCreate, so onCreate must come first. onDestroy
 * unregisters the listener in floating mode and empties both lists in every case.
 */
package com.taobao.android.detail.core.standard.mainpic.render.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.aura.AURAExtensionManager;
import com.alibaba.android.aura.AURAFlowData;
import com.alibaba.android.aura.AURAGlobalData;
import com.alibaba.android.aura.AURAUserContext;
import com.alibaba.android.aura.annotation.AURAExtensionImpl;
import com.alibaba.android.aura.callback.IAURAErrorCallback;
import com.alibaba.android.aura.util.AURADisplayUtil;
import com.taobao.android.detail.core.detail.activity.IFloatingActivityMode;
import com.taobao.android.detail.core.standard.mainpic.render.scroll.AliSDetailInsideScrollListener;
import com.taobao.android.detail.core.standard.mainpic.render.scroll.BaseAliDetailInsideScrollListener;
import com.taobao.android.detail.core.standard.utils.AliSDetailInsideUtil;

import java.util.ArrayList;
import java.util.List;

@AURAExtensionImpl(code="alidetail.impl.render.component.creator.mainpic.inside.ext")
public final class PicGalleryPictureInsideExtension implements IPicGalleryPictureInsideExtension {
    private AURAUserContext mAURAContext;
    /**
     * Parents whose height is driven by the listener; beforePicViewRender keeps this list free of
     * duplicates.
     */
    private final List<ViewGroup> mContentViewParentList = new ArrayList<ViewGroup>();
    /**
     * Image views recorded by onContentViewCreated, with no duplicates.
     */
    private final List<ImageView> mContentViewList = new ArrayList<ImageView>();
    private AliSDetailInsideScrollListener mListener = new BaseAliDetailInsideScrollListener(){

        @Override
        public void onInsideScroll(int height, int distance, float progress) {
            if (!AliSDetailInsideUtil.isFloatingActivityMode(PicGalleryPictureInsideExtension.this.mAURAContext.e())) {
                return;
            }
            int minHeight = AURADisplayUtil.d();
            // interpolate between the display value and the full height
            for (ViewGroup viewGroup : PicGalleryPictureInsideExtension.this.mContentViewParentList) {
                // Example: height 1000, minHeight 400 and progress 0.5 give 600 * 0.5 + 400 = 700.
                // Progress 0 gives 400 and progress 1 gives 1000, with any fraction dropped by the
                // int cast.
                viewGroup.getLayoutParams().height = (int)((float)(height - minHeight) * progress + (float)minHeight);
            }
        }

        @Override
        public void onRecyclerViewHeightChanged(int height) {
            if (!AliSDetailInsideUtil.isFloatingActivityMode(PicGalleryPictureInsideExtension.this.mAURAContext.e())) {
                return;
            }
            for (ViewGroup viewGroup : PicGalleryPictureInsideExtension.this.mContentViewParentList) {
                // Here the parents take the new height exactly, with no interpolation.
                viewGroup.getLayoutParams().height = height;
            }
        }
    };

    @Override
    public void beforePicViewRender(ViewGroup viewGroup, ImageView imageView) {
        // Null views are ignored before the context is read.
        if (imageView == null) {
            return;
        }
        if (viewGroup == null) {
            return;
        }
        Context context = this.mAURAContext.e();
        if (!AliSDetailInsideUtil.isFloatingActivityMode(context)) {
            return;
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The check keeps a parent that is rendered more than once from being resized twice on
        // each scroll.
        if (!this.mContentViewParentList.contains(viewGroup)) {
            this.mContentViewParentList.add(viewGroup);
        }
        // Every collected parent is reset, not just the new one, so all pictures share the
        // half-screen height.
        if (AliSDetailInsideUtil.isFloatingActivityHalfScreenMode(context)) {
            for (ViewGroup viewGroup2 : this.mContentViewParentList) {
                ViewGroup.LayoutParams layoutParams = viewGroup2.getLayoutParams();
                layoutParams.height = AliSDetailInsideUtil.getHalfScreenPicHeight(context);
                viewGroup2.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onContentViewCreated(ViewGroup viewGroup, ImageView imageView) {
        if (!AliSDetailInsideUtil.isFloatingActivityMode(this.mAURAContext.e())) {
            return;
        }
        // Each image view is stored only once, however often it is reported.
        if (this.mContentViewList.contains(imageView)) {
            return;
        }
        this.mContentViewList.add(imageView);
    }

    @Override
    public void onCreate(@NonNull AURAUserContext aURAUserContext, @NonNull AURAExtensionManager aURAExtensionManager) {
        this.mAURAContext = aURAUserContext;
        Context context = aURAUserContext.e();
        if (!AliSDetailInsideUtil.isFloatingActivityMode(context)) {
            return;
        }
        ((IFloatingActivityMode)context).addOnFloatingActivityScroll(this.mListener);
    }

    /**
     * Left empty: sizes come only from the render hooks and the scroll callbacks, not from global
     * data.
     */
    @Override
    public void onDataChanged(@NonNull AURAFlowData aURAFlowData, @NonNull AURAGlobalData aURAGlobalData, @NonNull IAURAErrorCallback iAURAErrorCallback) {
    }

    @Override
    public void onDestroy() {
        Context context = this.mAURAContext.e();
        if (AliSDetailInsideUtil.isFloatingActivityMode(context)) {
            ((IFloatingActivityMode)context).removeOnFloatingActivityScroll(this.mListener);
        }
        // Clearing drops the references to the views so they are not held after destroy.
        this.mContentViewParentList.clear();
        this.mContentViewList.clear();
    }

    @Override
    public void beforeBackgroundRender(ImageView imageView) {
    }
}
