/*
 * Shows a full-width ticket-detail popup pinned to the bottom of the screen, with a background
 * layer added to the activity's content view behind it. The first showTicketDetail call inflates
 * the background layer, popup view and close button and builds the PopupWindow; later calls reuse
 * them. Listeners, focus settings and the slide animation are set again on every call. The layer
 * is added just before the popup is shown, and the dismiss listener removes it again. Each method
 * first checks the static ISurgeon hook; if the hook supports that method's key, the call is
 * forwarded to it and the local body is skipped.
 */
package com.taobao.trip.destination.poi.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.bean.NewPoiDetailDataBean;

public class PopupTicketDetailWindowHelper {
    /**
     * Static hook read at the top of every method; a key accepted by InstrumentAPI.support sends
     * the call to surgeon$dispatch instead of the code below.
     */
    private static transient ISurgeon $surgeonFlag;

    private Activity activity;

    /**
     * Inflated together with the popup on the first show, then reused; its parent is the
     * activity's android.R.id.content group while the popup is up.
     */
    private View backgroundLayer;

    private PopupWindow popupWindow;
    private View popupView;
    private IconFontTextView closeButton;

    private TranslateAnimation slideAnimation;

    public PopupTicketDetailWindowHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * Adds the layer to the content view when show is true and removes it otherwise. It does
     * nothing while activity or backgroundLayer is null, for example before the first
     * showTicketDetail. Keys "3" and "4" receive the activity and the layer rather than this
     * helper.
     */
    private void toggleBackgroundLayer(boolean show) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, show});
            return;
        }
        if (activity != null && backgroundLayer != null) {
            if (show) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "3")) {
                    surgeon1.surgeon$dispatch("3", new Object[]{activity, backgroundLayer});
                } else if (activity != null && backgroundLayer != null) {
                    ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).addView(backgroundLayer);
                }
            } else {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "4")) {
                    surgeon1.surgeon$dispatch("4", new Object[]{activity, backgroundLayer});
                } else if (activity != null && backgroundLayer != null) {
                    ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).removeView(backgroundLayer);
                }
            }
        }
    }

    public void showTicketDetail(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, tag});
            return;
        }
        // Without an activity there is nothing to inflate views from or anchor the popup to, so
        // the call returns and nothing is shown.
        if (activity == null) {
            return;
        }
        // Builds the views only once; on later calls popupWindow is non-null and the same views
        // and layer come back.
        if (popupWindow == null) {
            backgroundLayer = View.inflate(activity, R.layout.destination_bg_layer, null);
            popupView = View.inflate(activity, R.layout.destination_new_poi_ticket_detail_popup_view, null);

            closeButton = popupView.findViewById(R.id.iftv_close_popup_window);

            // The popup spans the full width, and its height follows the inflated content.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!TextUtils.isEmpty(NewPoiDetailDataBean.srcTrack)) {

            }
        }

        // Every path that ends the popup reaches this listener, including the close button,
        // touches outside and the back key. That makes it the common place where the layer is
        // removed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onDismiss() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                toggleBackgroundLayer(false);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1")) {
                    surgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    toggleBackgroundLayer(false);
                }
            }
        });

        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it, which in turn triggers onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // The Y offset runs from 1.0 to 0.0 of the parent's height, so the content would start one
        // parent height lower and rise into place. The motion accelerates over 200 ms.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        slideAnimation.setDuration(200);

        // The layer is added only when there is a decor view to anchor the popup. Without that
        // check, a layer could be left on screen with no popup and no dismiss to remove it.
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            toggleBackgroundLayer(true);
            popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
