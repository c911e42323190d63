/*
 * Lays children out in one horizontal row inside a RelativeLayout by giving each a left margin
 * equal to the summed widths of the children before it plus a 5dp gap. pushView computes the next
 * free margin from the current children before adding a view. popupView removes a child, then
 * recomputes every remaining margin and animates each child that moved from its old margin to the
 * new one over 200 ms. The only layout state is each child's leftMargin, so children must carry
 * this layout's RelativeLayout LayoutParams.
 */
package com.taobao.trip.commonui.filterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.taobao.trip.commonui.util.UIUtils;

public class TrimLeftAnimationLayout extends RelativeLayout {
	public TrimLeftAnimationLayout(Context context) {
		super(context);
	}

	public TrimLeftAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 直接移除View
	 */
	public void popupView(View view){
        // indexOfChild gives -1 for a view that is not a child, and the index overload ignores
        // out-of-range indexes, so removing an unknown view does nothing.
        popupView(indexOfChild(view));
	}
	/**
	 * 找出要修改的位置
	 */
	public void pushView(int index,View view) {
		int count = getChildCount();
        int width = 0;
		// With no children the view keeps whatever params it has and no margin is set, so the
		// first child starts at the left edge.
		if (count > 0) {
            LayoutParams lp = (LayoutParams) getChildAt(count - 1).getLayoutParams();
            int oldleft = 0;
            // The sum covers every existing child, so the new margin is the end of the row
            // whatever index is passed to addView.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                LayoutParams clp = (LayoutParams) child.getLayoutParams();
                // measure(0, 0) passes an UNSPECIFIED spec, so getMeasuredWidth gives the content
                // width used for wrap-content children.
                child.measure(0, 0);
                // Example: a fixed 100px child and a wrap-content child measuring 60px, with 5dp
                // equal to 10px, give 100+10 + 60+10 = 180 for the new view's margin.
                width = clp.width >= 0 ? clp.width : child.getMeasuredWidth();
                oldleft = oldleft + width + UIUtils.dip2px(getContext(), 5);

            }
            LayoutParams l = (LayoutParams) view.getLayoutParams();
            if (l == null) {
                l = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            l.leftMargin = oldleft;
            view.setLayoutParams(l);
        }
        addView(view, index);
    }

    public void popupView(int index) {
        if (index >= 0 && index < getChildCount()) {
            View lastLabelView = getChildAt(index);
            removeView(lastLabelView);
            // 更新所有的View的位置
            int oldleft = 0;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final LayoutParams clp = (LayoutParams) child.getLayoutParams();
                // Only children whose margin changes are animated; children before the removed one
                // keep their margins and are skipped.
                if (oldleft != clp.leftMargin) {
                    final int l = oldleft;
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int tempLeft = lp.leftMargin;
                        Animation mAnim = new Animation() {
                            private final int oldLeft = tempLeft;
                            private final int newLeft = l;
                            private final int deltaLeft = oldLeft - newLeft;

                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {
                                super.applyTransformation(interpolatedTime, t);
                                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                                // Example: moving from 180 to 110 gives a delta of 70, so at
                                // interpolated time 0.5 the margin is 180 - 35 = 145.
                                lp.leftMargin = (int) (oldLeft - deltaLeft * interpolatedTime);
                                child.setLayoutParams(lp);

                            }
                        };
                        mAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Sets the exact target at the end, because the int cast during
                                // interpolation may not land on it.
                                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                                lp.leftMargin = l;
                                child.setLayoutParams(lp);

                            }
                        });
                        mAnim.setDuration(200);
                        child.startAnimation(mAnim);
                }
                // Advances by the child's layout width (measured width for wrap content), not its
                // animated margin, so targets do not depend on animations still running.
                oldleft += (clp.width >= 0 ? clp.width : child.getMeasuredWidth()) + UIUtils.dip2px(getContext(), 5);
            }
        }
    }
}
