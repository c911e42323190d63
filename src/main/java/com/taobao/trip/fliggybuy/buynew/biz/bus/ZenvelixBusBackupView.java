/*
 * Renders a row with a title, a link-formatted detail and an on/off switch tied to the component's
 * "selected" field. Tapping the switch flips both the image and the field, then notifies the
 * linkage delegate so dependent components can react. When a tooltip is present, a non-focusable
 * popup that lets touches pass through is anchored next to the switch, and it is skipped on later
 * fills once it has been shown. setRootView must run first, because fillViews uses the child views
 * it caches.
 */
package com.taobao.trip.fliggybuy.buynew.biz.bus;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.favorites.ui.AnchorPopupWindow;
import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.Utils.TrainTextViewUtils;
import com.taobao.trip.fliggybuy.buynew.internal.ZenvelixBuyBaseViewHolder2;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

public class ZenvelixBusBackupView extends ZenvelixBuyBaseViewHolder2 {

    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        @Override
        public AbsViewHolder create(ViewEngine viewEngine) {
            return new ZenvelixBusBackupView(viewEngine);
        }
    };
    private AppCompatImageView switchView;
    private TextView titleView;
    private TextView detailView;
    /**
     * This becomes true only when the posted show runs and is never reset here, so later fills
     * skip creating the tooltip once it has appeared.
     */
    private boolean popupShown = false;

    public ZenvelixBusBackupView(ViewEngine viewEngine) {
        super(viewEngine);
    }

    @Override
    protected void setRootView(View rootView) {
        super.setRootView(rootView);
        if (rootView != null) {
            titleView = (TextView) rootView.findViewById(R.id.tv_left);
            detailView = (TextView) rootView.findViewById(R.id.tv_middle);
            switchView = (AppCompatImageView) rootView.findViewById(R.id.iv_right);
        }
    }

    /**
     * This uses reflection to call PopupWindow's non-public setTouchModal(false), so touches
     * outside the popup reach the views beneath it. It is used below Android Q, where no public
     * setter exists. Any failure is logged, and the popup keeps its default behaviour.
     */
    private void disableTouchModal(PopupWindow popupWindow) {
        try {
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, false);
        } catch (Throwable throwable) {
            UniApi.getLogger().e("ZenvelixBusBackupView", throwable);
        }
    }

    @Override
    protected void fillViews() {
        try {
            JSONObject fields = adapter.getFields();
            // With null fields, no text, switch state or click listener is set.
            if(fields == null) return;
            titleView.setText(fields.getString("title"));
            detailView.setText(TrainTextViewUtils.buildLinkText(fields.getString("detail")));
            boolean selected = fields.getBooleanValue("selected");
            switchView.setSelected(selected);
            switchView.setImageResource(selected ? R.drawable.fliggybuy_switch_on : R.drawable.fliggybuy_switch_off);
            // Each fill replaces the listener, which captures the current fields map.
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state is read from the view, not from the fields, and then both
                    // are flipped. For example, when selected is true, a tap sets the off image,
                    // stores selected=false, and notifies the linkage delegate.
                    boolean selected = switchView.isSelected();
                    switchView.setSelected(!selected);
                    switchView.setImageResource(!selected ? R.drawable.fliggybuy_switch_on : R.drawable.fliggybuy_switch_off);
                    fields.put("selected", !selected);
                    adapter.notifyLinkageDelegate();
                }
            });

            String tooltip = fields.getString("tooltip");
            if(!TextUtils.isEmpty(tooltip) && !popupShown) {
                final TextView popupView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.fliggybuy_bus_backup_pop_window_layout, null);
                popupView.setText(tooltip);
                // measure(0,0) passes UNSPECIFIED specs, so the measured size is the text's
                // natural size, which then becomes the popup size.
                popupView.measure(0,0);
                int popupHeight = popupView.getMeasuredHeight();
                int popupWidth = popupView.getMeasuredWidth();
                final AnchorPopupWindow popupWindow =
                        AnchorPopupWindow.Builder.build(context, popupView)
                        .setSize(popupWidth, popupHeight)
                        .setOutsideTouchDismiss(true)
                        .createPopupWindow();
                // Being neither focusable nor touchable keeps the popup from taking focus or input
                // from the page.
                popupWindow.setFocusable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupWindow.setTouchable(false);
                } else {
                    disableTouchModal(popupWindow);
                }
                popupWindow.setAnimationStyle(R.style.back_up_popwin_no_anim_style);
                // The offsets are given in dp and converted to pixels for the device: 12dp
                // horizontally and 4dp upward.
                final int popupYOffset = UiUtils.dip2px(context, 4);
                final int popupXOffset = UiUtils.dip2px(context, 12);
                // Posting defers the show to the view's message queue, after the current pass, so
                // the anchor has its position.
                switchView.post(new Runnable() {
                    @Override
                    public void run() {
                        popupShown = true;
                        popupWindow.showAtAnchorView(switchView
                                , 1
                                , 4
                                , popupXOffset,
                                -popupYOffset,
                                true);
                    }
                });
            }
        } catch (Exception e) {
            UniApi.getLogger().e("ZenvelixBusBackupView", e);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container) {
        // The inflated view is not attached here; the container's owner attaches it.
        return layoutInflater.inflate(R.layout.layout_zenvelix_bus_backup, container, false);
    }
}
