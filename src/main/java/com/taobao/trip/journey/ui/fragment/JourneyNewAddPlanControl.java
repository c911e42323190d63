/*
 * Shows an overlay popup, added to the activity's decor view, with a grid of card types. When the
 * user picks one, the popup reports the card's jump URL and a tracking tag to a listener. show
 * adds the inflated view to the decor view the first time, fades in the backdrop, slides up the
 * content and starts a layout listener. hide reverses this and stops the listener. Two flags
 * shared with the nested listener classes gate these calls: isShowing flips as soon as show or
 * hide runs, while isAnimating is set by the slide animations' listeners, and neither call acts
 * while an animation runs. The nested listeners keep a reference to this control and read or write
 * its package-private fields directly.
 */
package com.taobao.trip.journey.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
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
import mivevan.android.uniapi.UniApi;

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
     * Set and cleared only by the slide-in and slide-out animation listeners. While it is true,
     * show and hide return without acting.
     */
    boolean isAnimating = false;
    /**
     * Flipped at the start of show and hide, not when their animations end. Grid and button clicks
     * check it to decide whether to report.
     */
    boolean isShowing = false;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private Animation pushUpInAnimation;
    private Animation pushDownOutAnimation;

    /**
     * Starts at 0 and holds the last height applied by PopupLayoutListener.
     */
    int lastVisibleBottom;

    public JourneyNewAddPlanControl(Context context) {
        this.context = context;
        // The context must be an Activity because of the cast. Views and animations are created
        // only when the decor view is a FrameLayout, and all those fields stay null otherwise.
        if (((Activity) context).getWindow().getDecorView() instanceof FrameLayout) {
            rootView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
            // Inflated without a parent. show attaches it to the decor view on first use.
            popupView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.journey_new_add_plan_popup, null, false);
            popupView.setVisibility(View.GONE);
            contentView = popupView.findViewById(R.id.journey_new_add_plan_popup_content);
            cardLine = popupView.findViewById(R.id.journey_new_add_card_line);
            // Taps on the popup root act as backdrop taps. ContentClickListener on the content
            // consumes taps so they don't reach it.
            popupView.setOnClickListener(new BackdropClickListener(this));

            popupView.findViewById(R.id.journey_new_add_plan_popup_cancel).setOnClickListener(new CancelClickListener(this));
            contentView.setOnClickListener(new ContentClickListener(this));
            layoutListener = new PopupLayoutListener(this);

            fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_out);
            fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.zenvelix_fade_in);

            pushUpInAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
            pushUpInAnimation.setAnimationListener(new ShowAnimationListener(this));

            pushDownOutAnimation = AnimationUtils.loadAnimation(context, R.anim.journey_push_down_out);
            pushDownOutAnimation.setAnimationListener(new HideAnimationListener(this));
        }
    }

    public void hide() {
        // This does nothing while an animation runs or when the popup is already hidden. Removing
        // the layout listener stops resizing while the popup is hidden.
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

    public void setCardAdapter(BaseAdapter adapter) {
        GridView grid = (GridView) popupView.findViewById(R.id.journey_new_add_plan_popup_gridview);
        grid.setAdapter(adapter);
        // The divider is shown only for a non-empty adapter. No call here makes it gone again.
        if (!adapter.isEmpty()) {
            cardLine.setVisibility(View.VISIBLE);
        }
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item click while the popup is hidden reports nothing. hide still runs but
                // returns at once.
                if (isShowing) {
                    AddCardNewInfo addCardNewInfo = (AddCardNewInfo) adapter.getItem(position);
                    if (selectListener != null && addCardNewInfo != null) {
                        String spmc = "journey_add_type_default";
                        // Types without a case keep the default tag. For example, a HOTEL item
                        // reports "journey_add_type_hotel" with its jump URL.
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

    public void show() {

        Log.i("journ", "show " + isAnimating);
        // The same guards as hide apply: nothing happens while animating or while already showing.
        if (!isAnimating && !isShowing) {
            if (popupView.getVisibility() != View.VISIBLE) {
                isShowing = true;
                // The view is added only once, and later shows reuse the attached view.
                if (popupView.getParent() == null) {
                    rootView.addView(popupView);
                }
                popupView.setVisibility(View.VISIBLE);
                popupView.startAnimation(fadeInAnimation);
                contentView.startAnimation(pushUpInAnimation);
                // The listener added here is removed in hide, so resizing happens only while the
                // popup is shown.
                popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }
        }
    }

    public interface OnCardSelectListener {
        void onCardSelected(View view, String url, String spm);
    }

    /*
     * Hides the popup when the backdrop is tapped.
     */
    private static class BackdropClickListener implements View.OnClickListener {
        final JourneyNewAddPlanControl owner;

        BackdropClickListener(JourneyNewAddPlanControl control) {
            owner = control;
        }

        @Override
        public void onClick(View v) {
            // The click is reported only while showing. hide is called either way and ignores the
            // call when there is nothing to hide.
            if (owner.isShowing) {
                UniApi.g().uploadClickProps(v, "journey_add_hide", null, "181.11937065.1.journey_add_hide");
            }
            owner.hide();
        }
    }

    /*
     * Hides the popup when the cancel button is tapped.
     */
    private static class CancelClickListener implements View.OnClickListener {
        final JourneyNewAddPlanControl owner;

        CancelClickListener(JourneyNewAddPlanControl control) {
            owner = control;
        }

        @Override
        public void onClick(View v) {
            if (owner.isShowing) {
                UniApi.g().uploadClickProps(v, "journey_add_cancel", null, "181.11937065.1.journey_add_cancel");
            }
            owner.hide();
        }
    }

    /*
     * Consumes taps on the content so they don't reach the backdrop.
     */
    private static class ContentClickListener implements View.OnClickListener {

        /**
         * The control argument is not kept. The empty handler exists only to consume the click.
         */
        ContentClickListener(JourneyNewAddPlanControl control) {
        }

        @Override
        public void onClick(View v) {

        }
    }

    /*
     * Resizes the popup to the visible window height, e.g. when the soft keyboard changes it.
     */
    private static class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final JourneyNewAddPlanControl owner;

        PopupLayoutListener(JourneyNewAddPlanControl control) {
            owner = control;
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            owner.popupView.getWindowVisibleDisplayFrame(r);
            int bottom = r.bottom;
            // Height changes only when the visible bottom moves. For example, if a keyboard moves
            // it from 1920 to 1100, the height becomes 1100. Skipping equal values keeps
            // requestLayout from running on every global layout pass.
            if (bottom != owner.lastVisibleBottom) {
                owner.popupView.getLayoutParams().height = bottom;
                owner.popupView.requestLayout();

                owner.lastVisibleBottom = bottom;
            }
        }
    }

    /*
     * Tracks the running state of the show animation.
     */
    private static class ShowAnimationListener implements Animation.AnimationListener {
        final JourneyNewAddPlanControl owner;

        ShowAnimationListener(JourneyNewAddPlanControl control) {
            owner = control;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // Marks the slide-in as running so show and hide are ignored until it ends.
            owner.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            owner.isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /*
     * Tracks the running state of the hide animation and hides the popup when it ends.
     */
    private static class HideAnimationListener implements Animation.AnimationListener {
        final JourneyNewAddPlanControl owner;

        HideAnimationListener(JourneyNewAddPlanControl control) {
            owner = control;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            owner.isAnimating = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Sets the popup to GONE again once the slide-out finishes, then clears isAnimating so
            // show and hide can act again.
            owner.popupView.setVisibility(android.view.View.GONE);

            owner.isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
