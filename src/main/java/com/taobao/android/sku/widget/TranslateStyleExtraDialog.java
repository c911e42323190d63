/*
 * A dialog variant that passes no status-bar offset to its parent's layout and makes the status
 * bar translucent instead. It also collects views with their dismiss animations and remembers the
 * longest one. release() clears the animation on every collected view.
 */
package com.taobao.android.sku.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TranslateStyleExtraDialog extends ExtraDialog {

    private final Map<View,Animation> mDismissAnimationViewMap=new HashMap<>();
    private Animation mLongestDismissAnim;
    private long mDismissDuration;

    public TranslateStyleExtraDialog(Context context) {
        super(context);
    }

    public TranslateStyleExtraDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TranslateStyleExtraDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A repeated view replaces its animation in the map but leaves the longest-record untouched.
     * Durations are compared with a strict greater-than, so after 300 ms and then 300 ms or 200 ms
     * the first animation stays the longest.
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
    public void showDialog(View container, int anim, int x, int y, int width, int height, int statusBarHeight) {
        // Always passes 0 for the status bar height, whatever the caller gives.
        super.showDialog(container, anim, x, y, width, height, 0);
    }

    @Override
    public void initWindow(int windowAnim, int x, int y, int width, int height, int statusBarHeight) {
        super.initWindow(windowAnim, x, y, width, height, statusBarHeight);
        // Adds the translucent flag after the parent has configured the window, and only when a
        // window exists.
        if (getWindow()!=null){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void release(){
        // Entries remain in the map afterwards, so a later release() clears the same views again.
        Iterator<View> iterator = mDismissAnimationViewMap.keySet().iterator();
        while (iterator.hasNext()){
            View dismissView=iterator.next();
            dismissView.clearAnimation();
        }
    }
}
