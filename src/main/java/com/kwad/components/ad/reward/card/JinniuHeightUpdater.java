/*
 * Applies each frame of the card height animation, setting the card root to the animated height
 * and moving the logo's bottom margin by the same amount the card has grown.
 */
package com.kwad.components.ad.reward.card;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class JinniuHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int startHeight;
    final ViewGroup.MarginLayoutParams params;
    final int startBottomMargin;
    final View logoView;
    final View cardRoot;

    JinniuHeightUpdater(JinniuCard jinniuCard, int rootHeight, ViewGroup.MarginLayoutParams params,
            int bottomMargin, View logoIconView, View rootView) {
        this.startHeight = rootHeight;
        this.params = params;
        startBottomMargin = bottomMargin;
        this.logoView = logoIconView;
        this.cardRoot = rootView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int currHeight = (int) animation.getAnimatedValue();
        int diff = currHeight - startHeight;
        // The margin moves by the height gained so far. For example, with a start height of 200, a
        // frame value of 260 and a start margin of 16, the margin becomes 76.
        int currentBottom = startBottomMargin + diff;
        params.bottomMargin = currentBottom;
        logoView.setLayoutParams(params);

        //根布局
        ViewGroup.LayoutParams cardRootLayParams = cardRoot.getLayoutParams();
        // The logo is moved even when the card has no layout params; only the height change is
        // skipped in that case.
        if (cardRootLayParams != null) {
            cardRootLayParams.height = currHeight;
            cardRoot.setLayoutParams(cardRootLayParams);
        }
    }
}
