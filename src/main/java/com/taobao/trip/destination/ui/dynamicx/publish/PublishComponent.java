/*
 * Builds a round publish button, pins it at the bottom centre of a parent frame layout, and slides
 * it in and out with a fade. createView must run before attachTo, show or hide, because all three
 * use the view it builds, and attachTo sets the slide distance both animations use. show reports
 * an exposure only while tracked is false, and setTracked(false) lets it report again. A tap
 * records a click and, once a url has been set, opens the publish page.
 */
package com.taobao.trip.destination.ui.dynamicx.publish;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;

import mivevan.android.uniapi.UniApi;

public class PublishComponent extends ViewComponent implements View.OnClickListener {

    /**
     * Set by newInstance or bind; a click navigates only when it is non-null.
     */
    private String url;

    private View view;

    /**
     * Pixels the button travels below its resting place; zero until attachTo runs.
     */
    private int slideDistance;

    /**
     * Set after the first exposure report and cleared only through setTracked.
     */
    private boolean tracked = false;


    public static PublishComponent newInstance(Context context, String url) {
        PublishComponent publishComponent = new PublishComponent(context);
        publishComponent.setUrl(url);
        return publishComponent;
    }

    public PublishComponent(Context context) {
        super(context);

    }

    @Override
    public void createView() {

        // The background drawable forms the button and the 44-unit icon sits centred on it; both
        // icon sides go through scaleHeight so it stays square on any screen.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.drawable.destination_publish_btn);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.destination_publish);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ScreenUtils.scaleHeight(context, 44), ScreenUtils.scaleHeight(context, 44));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(imageView, layoutParams);

        view = relativeLayout;
        relativeLayout.setOnClickListener(this);

    }


    @Override
    public void bind(Object data) {
        // Expects a String; any other type throws ClassCastException, and null clears the url.
        String url = (String) data;
        setUrl(url);
    }

    public void attachTo(ViewGroup parent) {
        // Starts hidden so the first show call, which only animates from GONE, plays the entrance.
        view.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ScreenUtils.scaleWidth(parent.getContext(), 130), ScreenUtils.scaleHeight(parent.getContext(), 96));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = ScreenUtils.scaleHeight(parent.getContext(), 36);

        // 132 is the 96 height plus the 36 bottom margin, so hiding moves the button just past the
        // parent's bottom edge.
        slideDistance = ScreenUtils.scaleHeight(parent.getContext(), 132);
        parent.addView(view, layoutParams);
    }

    public void hide() {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }


        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, slideDistance);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // GONE is set only after the slide ends, which lets the next show call pass its
                // GONE check and animate back in.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.playTogether(objectAnimator, objectAnimatorAlpha);
        animatorSet.setDuration(500);
        // A factor of 2 makes the motion start slowly and speed up more sharply than the default
        // ease-in.
        animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
        animatorSet.start();
    }


    public void show() {
        // A button that is already visible is left in place, but the exposure check below still
        // runs.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);


            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", slideDistance, 0f);
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();

            animatorSet.playTogether(objectAnimator, objectAnimatorAlpha);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
            animatorSet.start();
        }

        // Exposure is only reported once
        if (!tracked) {
            TripUserTrackUtil.getInstance().trackExposure(view, "dx_publisher", "publish_button",null);
            tracked = true;
        }
    }


    public void setTracked(boolean tracked) {
        this.tracked = tracked;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public View getView() {
        return view;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void release() {
        context = null;
    }


    @Override
    public void onClick(View view) {
        UniApi.getUserTracker().uploadClickProps(view,"dx_publisher",null,"181.9406239.dx_publisher.publish_button");
        // Without a url the tap is only recorded.
        if (url != null) {
            UniApi.getNavigator().openPage(context, "page://common_publish_tp", null);
        }
    }
}
