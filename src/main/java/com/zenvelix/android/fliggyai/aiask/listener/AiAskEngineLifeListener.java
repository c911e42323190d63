/*
 * Watches container view binding. Each time the container with one fixed id is bound, it finds the
 * first AiAskShakeImageView in the bound view tree and hands it to the registered callback. Only
 * afterBindViewHolder does any work; the other lifecycle callbacks are empty. The view found last
 * is kept so that its click listener can be cleared before a newer view replaces it.
 */
package com.zenvelix.android.fliggyai.aiask.listener;

import android.view.View;
import android.view.ViewGroup;

import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskShakeImageView;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.android.dxcontainer.life.EngineLifeStateListener;

public class AiAskEngineLifeListener implements EngineLifeStateListener {

    /**
     * Holds the view found on the last matching bind, or null before that bind or when the search
     * finds none.
     */
    private AiAskShakeImageView shakeImageView;

    private OnFindInputViewListener onFindInputViewListener;

    /**
     * 组件创建时回调 - before
     */
    @Override
    public void beforeCreateViewHolder(ViewGroup viewGroup, int viewType, String containerId,
                                       String containerV, Object target) {


    }

    /**
     * 组件创建时回调 - after
     */
    @Override
    public void afterCreateViewHolder(ViewGroup viewGroup, int viewType, String containerId,
                                      String containerV, Object target) {

    }

    /**
     * 组件onBindViewHolder回调 - before
     */
    @Override
    public void beforeBindViewHolder(View view, int position,
                                     DXContainerModel containerModel, String containerType) {

    }

    /**
     * 组件onBindViewHolder回调 - after
     */
    @Override
    public void afterBindViewHolder(View view, int position,
                                    DXContainerModel containerModel, String containerType) {

        if ("s_vertical_homepage_zenvelix_ai_ask_input_container".equals(containerModel.getId())) {
            if (shakeImageView != null) {
                // Detaches the click listener from the previously found view before the reference
                // is replaced, so the old view no longer reacts to clicks.
                shakeImageView.setOnClickListener(null);
            }

            // The cast holds because findInputView returns only an AiAskShakeImageView or null.
            shakeImageView = (AiAskShakeImageView) findInputView(view);

            // The callback can receive null when the bound tree holds no AiAskShakeImageView.
            if (onFindInputViewListener != null) {
                onFindInputViewListener.onFindInputView(shakeImageView);
            }
        }
    }

    @Override
    public void onViewRecycled(View viewGroup, DXContainerModel containerData, String containerId, String containerV, Object target) {

    }

    public void setOnFindInputView(OnFindInputViewListener listener) {
        onFindInputViewListener = listener;
    }

    /**
     * Depth-first pre-order search: the view itself is checked first, then each child in index
     * order, and the first match is returned. A null view, or a non-group view that does not
     * match, yields null.
     */
    private View findInputView(View view) {
        if (view == null) {
            return null;
        }

        if (view instanceof AiAskShakeImageView) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findInputView(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

}
