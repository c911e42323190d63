/*
 * A floating debug badge. It shows a centred bug icon, tinted by view type, with an error text
 * overlay on top. It handles touches itself: pressing scales it up and fades it, moving drags it
 * once the finger passes a 15-pixel threshold, and releasing restores it. A release that stays
 * inside the threshold calls the stored click listener.
 */
package mivevan.android.h5inspector.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;

@SuppressLint({"AppCompatCustomView"})
public class DebugView extends RelativeLayout {
    public enum ViewType {
        H5, WEEX, FLUTTER
    }
    private TextView errorTextView;
    private int downX;
    private int downY;
    private ViewType viewType = ViewType.H5;
    // setOnClickListener stores the listener here and does not pass it to super. onTouchEvent
    // calls it directly and never hands events to the superclass.
    private OnClickListener clickListener;// 一定要自己设置回掉 不可以用superSetOnClickListener

    public DebugView(Context context, ViewType viewType) {
        super(context);
        this.viewType = viewType;
        InitDebugView();
    }

    private void InitDebugView() {

        RelativeLayout.LayoutParams bugImgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bugImgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView bugImg = new ImageView(getContext());
        bugImg.setImageResource(R.drawable.bug);
        // H5 keeps the icon with no background colour. WEEX gets yellow and FLUTTER gets green.
        if (viewType != ViewType.H5) {
            if (viewType == ViewType.WEEX) {
                bugImg.setBackgroundColor(Color.YELLOW);
            } else if (viewType == ViewType.FLUTTER) {
                bugImg.setBackgroundColor(Color.GREEN);
            } else {
                bugImg.setBackgroundColor(Color.RED);
            }
        }

        errorTextView = new TextView(getContext());
        errorTextView.setText("");
        errorTextView.setTextColor(Color.RED);
        errorTextView.setTextSize(23);
        errorTextView.getPaint().setFakeBoldText(true);
        // The centring params are given to the error text, so it sits over the icon's centre.
        errorTextView.setLayoutParams(bugImgParams);

        addView(bugImg);
        addView(errorTextView);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                AnimatorSet animDownSet = new AnimatorSet();
                animDownSet.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f),
                        ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.5f)
                );
                animDownSet.start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only when the finger is more than 15 pixels from the down point
                // on either axis. This keeps tap jitter from moving the badge.
                if (Math.abs(x - downX) > 15 || Math.abs(y - downY) > 15) {
                    // event.getX is relative to the view. Adding left and translation turns it
                    // into a parent position, and subtracting half the width centres the badge
                    // under the finger. For example, touch x 30, left 100, translationX 20 and
                    // width 60 give 30+100+20-30 = 120.
                    setX(x + getLeft() + getTranslationX() - getWidth() / 2);
                    setY(y + getTop() + getTranslationY() - getHeight() / 2);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                AnimatorSet animUpSet = new AnimatorSet();
                animUpSet.playTogether(
                        ObjectAnimator.ofFloat(this, "scaleX", 1.2f, 1.f),
                        ObjectAnimator.ofFloat(this, "scaleY", 1.2f, 1.f),
                        ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1.0f)
                );
                animUpSet.start();

                // A click needs less than 15 pixels of movement on both axes, measured at release.
                // A displacement of exactly 15 neither drags nor clicks.
                if (Math.abs(x - downX) < 15 && Math.abs(y - downY) < 15) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                        return true;
                    }
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture,
        // including after a cancel.
        return true;
    }

    @Override public void setOnClickListener(final OnClickListener l) {
        this.clickListener = l;
    }

    public void updateErrorText(String msg) {
        errorTextView.setText(msg);
    }
}
