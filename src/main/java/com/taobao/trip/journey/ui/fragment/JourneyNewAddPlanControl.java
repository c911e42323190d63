package com.taobao.trip.journey.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zenvelix.fast.R;
import com.taobao.trip.journey.ui.module.AddCardNewInfo;

/*
 * Popup attached to the activity's decor view that lets the user pick a card type to add to the journey.
 */
public class JourneyNewAddPlanControl {
    private Context context;
    private FrameLayout rootView;
    ViewGroup popupView;
    private View contentView;
    private View cardLine;
    private OnCardSelectListener selectListener;
    /**
     * Set only by the animation listeners; show and hide do nothing while it is true.
     */
    boolean isAnimating = false;
    boolean isShowing = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private Animation pushUpInAnimation;
    private Animation pushDownOutAnimation;

    /**
     * Last visible-frame bottom applied as the popup height; 0 until the first layout pass.
     */
    int lastVisibleBottom;

    /**
     * context must be an Activity, or the cast throws. The other methods assume the decor view was
     * a FrameLayout, because no field is set otherwise.
     */
    public JourneyNewAddPlanControl(Context context) {
        this.context = context;
        if (((Activity) context).getWindow().getDecorView() instanceof FrameLayout) {
            rootView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            // Inflated without a parent; it is attached to the decor view on the first show.
            popupView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.journey_new_add_plan_popup, null, false);
            popupView.setVisibility(View.GONE);
            contentView = popupView.findViewById(R.id.journey_new_add_plan_popup_content);
            cardLine = popupView.findViewById(R.id.journey_new_add_card_line);
            popupView.setOnClickListener(new JourneyNewAddPlanControl$2(this));

            popupView.findViewById(R.id.journey_new_add_plan_popup_cancel).setOnClickListener(new JourneyNewAddPlanControl$3(this));
            contentView.setOnClickListener(new JourneyNewAddPlanControl$4(this));
            layoutListener = new JourneyNewAddPlanControl$5(this);

            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_out);
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_in);

            pushUpInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
            pushUpInAnimation.setAnimationListener(new JourneyNewAddPlanControl$6(this));

            pushDownOutAnimation = AnimationUtils.loadAnimation(context, R.anim.journey_push_down_out);
            pushDownOutAnimation.setAnimationListener(new JourneyNewAddPlanControl$7(this));
        }
    }

    /**
     * Does nothing while an animation runs or when the popup is not showing. Removing the layout
     * listener stops resizing while hidden.
     */
    public void hide() {
        if (!isAnimating && isShowing) {
            if (popupView.getVisibility() != View.GONE) {
                isShowing = false;
                popupView.setVisibility(View.GONE);
                popupView.startAnimation(fadeOutAnimation);
                contentView.startAnimation(pushDownOutAnimation);
                popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * The divider is shown only for a non-empty adapter and is never hidden again here.
     */
    public void setCardAdapter(BaseAdapter adapter) {
        GridView grid = (GridView) popupView.findViewById(R.id.journey_new_add_plan_popup_gridview);
        grid.setAdapter(adapter);
        if (!adapter.isEmpty()) {
            cardLine.setVisibility(View.VISIBLE);
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap closes the popup. Taps that arrive while not showing select nothing, and
                // the hide call then does nothing.
                if (isShowing) {
                    AddCardNewInfo addCardNewInfo = (AddCardNewInfo) adapter.getItem(position);
                    if (selectListener != null && addCardNewInfo != null) {
                        String spmc = "journey_add_type_default";
                        // Types other than these four keep the default spm value.
                        switch (addCardNewInfo.getType()) {
                            case TRAIN:
                                spmc = "journey_add_type_train";
                                break;
                            case HOTEL:
                                spmc = "journey_add_type_hotel";
                                break;
                            case FLIGHT:
                                spmc = "journey_add_type_flight";
                                break;
                            case SCENIC:
                                spmc = "journey_add_type_scenic";
                                break;
                        }
                        selectListener.onCardSelected(view, addCardNewInfo.getJumpUrl(), spmc);
                    }


                }
                hide();
            }
        });
    }

    public void setOnCardSelectListener(OnCardSelectListener l) {
        this.selectListener = l;
    }

    /**
     * Does nothing while animating or already showing. The view is added to the decor view once
     * and reused after that.
     */
    public void show() {

        Log.i("journ", "show " + isAnimating);
        if (!isAnimating && !isShowing) {
            if (popupView.getVisibility() != View.VISIBLE) {
                isShowing = true;
                if (popupView.getParent() == null) {
                    rootView.addView(popupView);
                }
                popupView.setVisibility(View.VISIBLE);
                popupView.startAnimation(fadeInAnimation);
                contentView.startAnimation(pushUpInAnimation);
                // The listener is added on show and removed on hide, so resizing runs only while
                // the popup is visible.
                popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public interface OnCardSelectListener {
        void onCardSelected(View view, String url, String spm);
    }

}
