/*
 * Base for detail pages rendered through the AURA framework, holding the host activity, external
 * plugin centers and a presenter for subclasses. Its nested callback wraps an optional caller
 * callback: completion and errors pass through after base handling, while a render output first
 * has its view mounted into an optional parent container and is then forwarded.
 */
package com.taobao.android.detail.core.aura.page;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.aura.AURAError;
import com.alibaba.android.aura.IAURAPluginCenter;
import com.alibaba.android.aura.callback.AbsAURASimpleCallback;
import com.alibaba.android.aura.datamodel.AURAOutputData;
import com.alibaba.android.aura.datamodel.render.AURARenderOutput;
import com.taobao.android.detail.core.aura.presenter.AbsAuraPresenter;

import java.io.Serializable;

public abstract class AbsDetailAuraPage implements IAuraPage {

    protected Activity mActivity;

    protected IAURAPluginCenter[] mExternalPluginCenters;
    protected AbsAuraPresenter mAuraPresenter;

    /**
     * Either argument may be null; a null parent skips mounting and a null callback skips
     * forwarding.
     */
    protected static class AURABuildDefaultPageCallback extends AbsAURASimpleCallback {

        @Nullable
        private final AbsAURASimpleCallback mCallback;
        @Nullable
        private final ViewGroup mParentView;

        public AURABuildDefaultPageCallback(@Nullable ViewGroup parentView, @Nullable AbsAURASimpleCallback callback) {
            mCallback = callback;
            mParentView = parentView;
        }

        @Override
        public void onCompleted() {
            super.onCompleted();

            if (mCallback != null) {
                mCallback.onCompleted();
            }
        }

        @Override
        public void onError(@NonNull AURAError error) {
            super.onError(error);

            if (mCallback != null) {
                mCallback.onError(error);
            }
        }

        @Override
        public void onNext(@NonNull AURAOutputData value) {
            super.onNext(value);

            // 将渲染输出的视图挂载到父容器
            Serializable output = value.b();
            // Outputs that are not render results return here, so the wrapped callback never
            // receives them through onNext.
            if (!(output instanceof AURARenderOutput)) {
                return;
            }

            if (mParentView != null) {
                View bizView = ((AURARenderOutput) output).getView();

                // Clearing first means a later render output replaces the earlier view instead of
                // stacking beside it; the view fills the parent's width and wraps its height.
                mParentView.removeAllViews();
                mParentView.addView(bizView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (mCallback != null) {
                mCallback.onNext(value);
            }
        }

    }
}
