/*
 * A SkuDialogFragment variant that positions its window with no status-bar offset and adds a
 * translucent status bar to the dialog. Like the dialog variant, it tracks views with dismiss
 * animations and clears them all in release().
 */
package com.taobao.android.sku.widget;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TransparentStyleSkuDialogFragment extends SkuDialogFragment {

    private final Map<View,Animation> mDismissAnimationViewMap=new HashMap<>();
    private Animation mLongestDismissAnim;
    private long mDismissDuration;


    /**
     * Keeps the animation with the largest duration by strict comparison, so ties keep the earlier
     * one.
     */
    public void addDismissAnimationView(View view,Animation animation){
        if (view==null||animation==null){
            return;
        }

        mDismissAnimationViewMap.put(view,animation);
        long duration = animation.getDuration();
        if (duration> mDismissDuration){
            mLongestDismissAnim=animation;
            mDismissDuration=duration;
        }
    }

    @Override
    public void initWindow(int windowAnim, int x, int y, int wrapContent, int matchParent, int statusBarHeight) {
        // Replaces the given status bar height with 0 for window positioning only; setupDialog
        // still passes the real height on.
        super.initWindow(windowAnim, x, y, wrapContent, matchParent, 0);
    }

    @Override
    public void setupDialog(Dialog dialog, int statusBarHeight) {
        super.setupDialog(dialog, statusBarHeight);
        if (dialog.getWindow()!=null){
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void release(){
        // Clears the animations without removing the views from the map.
        Iterator<View> iterator = mDismissAnimationViewMap.keySet().iterator();
        while (iterator.hasNext()){
            View dismissView=iterator.next();
            dismissView.clearAnimation();
        }
    }
}
