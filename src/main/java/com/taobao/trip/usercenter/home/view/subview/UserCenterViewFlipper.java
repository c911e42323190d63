/*
 * Extends ViewFlipper with its own list of item views, kept in the same order as its children, and
 * a record of which positions have been shown, for exposure reporting. Items must be added and
 * removed through setView and the clear methods so the list and the children stay aligned, and the
 * index-based calls rely on that alignment. startNewFlipping waits one interval, steps once, then
 * hands over to ViewFlipper's own flipping, and stopNewFlipping cancels both. The in and out
 * animations can be paused and restored without losing the ones the caller set.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class UserCenterViewFlipper extends ViewFlipper {
    private List<Integer> hasPlayedViews;
    private List<View> itemViews;
    private int flipInterval = 3500;
    /**
     * With zero or one item nothing flips, so a single item is never animated out and back in.
     */
    private Runnable flipRunnable =new Runnable() {
        @Override
        public void run() {
            if (itemViews.size() > 1) {
                showNext();
                startFlipping();
            }
        }
    };

    public UserCenterViewFlipper(Context context) {
        this(context, null);
    }

    public UserCenterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasPlayedViews = new ArrayList<>();
        itemViews  = new ArrayList<>();
        if(null!= itemViews && itemViews.size()>0) {
            for (int i = 0; i < itemViews.size(); i++) {
                addView(itemViews.get(i));
            }
        }
        // Field initialisers have already run at this point, so this also passes the 3500 ms
        // interval to ViewFlipper.
        setFlipInterval(flipInterval);
    }

    public void stopNewFlipping() {
        // Both steps are needed: removing the callback cancels a pending first step, and
        // stopFlipping stops the automatic flipping that the callback may already have started.
        removeCallbacks(flipRunnable);
        stopFlipping();
    }

    public void startNewFlipping() {
        postDelayed(flipRunnable, flipInterval);
    }

    @Override
    public void setFlipInterval(int flipInterval) {
        super.setFlipInterval(flipInterval);
        this.flipInterval = flipInterval;
    }

    public void resetExposureData(){
        hasPlayedViews.clear();
    }

    /**
     * Duplicates and positions outside 0 to getItemCount() - 1 are ignored; with three items,
     * position 3 is dropped.
     */
    public void addhasPlayedView(Integer position) {
        if (!hasPlayedViews.contains(position)) {
            if (position >= 0 && position < getItemCount()) {
                hasPlayedViews.add(position);
            }
        }
    }

    /**
     * Returns the live list, so later flips and resets show up in the list the caller holds.
     */
    public List<Integer> getHasPlayedView() {
        return hasPlayedViews;
    }

    @Override
    public void showNext() {
        // The index is read after super.showNext, so it records the child now on screen, which
        // wraps back to 0 after the last one.
        super.showNext();
        int current = getDisplayedChild();
        UniApi.getLogger().d("UserCenterViewFlipper","current:"+current);
        addhasPlayedView(current);
    }

    private Animation inAnimation;
    private Animation outAnimation;

    public void pauseInAnimation() {
        // Calls super directly because the override below also stores its argument; going through
        // it would overwrite the saved animation with null, and restartInAnimation could not
        // restore it.
        super.setInAnimation(null);
    }

    public void restartInAnimation() {
        super.setInAnimation(inAnimation);
    }

    public void pauseOutAnimation() {
        super.setOutAnimation(null);
    }

    public void restartOutAnimation() {
        super.setOutAnimation(outAnimation);
    }

    public void pauseInOutAnimation() {
        pauseInAnimation();
        pauseOutAnimation();
    }

    public void restartInOutAnimation() {
        restartInAnimation();
        restartOutAnimation();
    }

    @Override
    public void setInAnimation(Animation inAnimation) {
        super.setInAnimation(inAnimation);
        this.inAnimation = inAnimation;
    }

    @Override
    public void setOutAnimation(Animation outAnimation) {
        super.setOutAnimation(outAnimation);
        this.outAnimation = outAnimation;
    }

    public void clearView(View view) {
        if (containsView(view)) {
            itemViews.remove(view);
            removeView(view);
        }
    }

    public void clearViewByIndex(int index) {
        // The same index removes from the list and from the children, which is correct only while
        // both hold the views in the same order.
        if (index >= 0 && index < itemViews.size()) {
            itemViews.remove(index);
            removeViewAt(index);
        }
    }

    public void clearAllViews() {
        if (itemViews.size() > 0) {
            itemViews.clear();
            removeAllViews();
        }
    }

    public void setView(View contentView) {
        setView(contentView, getItemCount());
    }

    /**
     * index may equal getItemCount() to append; null views, views already held and out-of-range
     * indexes are ignored, and the list and the children receive the view at the same index.
     */
    public void setView(View contentView, int index) {
        if (contentView != null && (!itemViews.contains(contentView))
                && index >= 0 && index <= getItemCount()) {
            itemViews.add(index, contentView);
            addView(contentView, index);
        }

    }

    public View getItemView(int index) {
        if (index >= 0 && index < itemViews.size()) {
            return itemViews.get(index);
        } else {
            return null;
        }
    }

    public int getItemCount() {
        return itemViews.size();
    }

    public boolean containsView(View view) {
        if (view != null) {
            return itemViews.contains(view);
        }
        return false;
    }

    /**
     * Jumps back to the first item when there is at least one item and a different item is
     * showing.
     */
    public void replay(){
        if (itemViews.size() > 0) {
            if (getDisplayedChild() != 0) {
                setDisplayedChild(0);
            }
        }
    }
}
