/*
 * Builds a full-screen protocol popup overlay. Every constructor passes to the matching
 * RelativeLayout constructor and then calls initViews, which inflates the popup layout into this
 * view, paints a translucent black backdrop, makes the overlay swallow clicks, and caches the
 * title, icon, subtitle, scrolling content, bottom bar, two buttons and close icon. The nested
 * builder holds whether the left and right buttons are shown, and its nested classes supply click
 * and image-load callbacks. Each class checks its own static $surgeonFlag first, and when
 * InstrumentAPI.support accepts the method's id, the dispatched call takes over that method.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.zenvelix.commonui.widget.ZenvelixButton;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.commonui.widget.ZenvelixMaxHeightScrollView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.IconFontTextView;

import java.util.Objects;

/**
 * 协议弹窗
 *
 */
public class ZenvelixHotelProtocolPopView extends RelativeLayout {
    /**
     * Read at the top of initViews; when it supports id "1", the dispatched call replaces the
     * whole inflation and none of the view fields below are assigned there.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Used when the view is created in code; the XML constructors below end the same way, so every
     * creation path gets the same children.
     */
    public ZenvelixHotelProtocolPopView(Context context) {
        super(context);
        initViews();
    }

    public ZenvelixHotelProtocolPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ZenvelixHotelProtocolPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Filled by initViews from the inflated layout; findViewById returns null for an id the layout
     * lacks, which leaves that field null.
     */
    private View rootView;
    private View titleView;
    private ZenvelixImageView titleIcon;
    private TextView titleText;
    private TextView subtitleText;
    private ZenvelixMaxHeightScrollView contentScrollView;
    private View bottomLayout;
    private ZenvelixButton leftButton;
    private ZenvelixButton rightButton;
    private IconFontTextView closeIcon;

    private void initViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // Passing this as the root attaches the layout's children to this view, so rootView is
        // this view itself rather than a separate tree; the lookups below depend on this having
        // run first.
        rootView = RelativeLayout.inflate(getContext(), R.layout.zenvelix_hotel_protocol_pop_view, this);
        // ARGB 0x99000000: alpha 0x99 is 153 of 255, about 60% opaque black, which dims whatever
        // sits behind the popup.
        this.setBackgroundColor(0x99000000);
        // A clickable overlay consumes taps on the dimmed area, so they do not reach views
        // underneath it.
        this.setClickable(true);
        titleView = findViewById(R.id.zenvelix_pop_title);
        titleText = findViewById(R.id.zenvelix_pop_title_tv);
        titleIcon = findViewById(R.id.zenvelix_pop_title_iv);
        subtitleText = findViewById(R.id.zenvelix_pop_subtitle_tv);
        contentScrollView = findViewById(R.id.zenvelix_pop_content_sv);
        bottomLayout = findViewById(R.id.zenvelix_pop_bottom_ll);
        leftButton = findViewById(R.id.zenvelix_pop_bottom_left_tx);
        rightButton = findViewById(R.id.zenvelix_pop_bottom_right_tx);
        closeIcon = findViewById(R.id.zenvelix_pop_close_ift);
    }

    /**
     * Holds popup settings and the listener classes for its clicks and image loading; both button
     * flags start true.
     */
    public static class ZenvelixPopViewBuilder {
        private static transient ISurgeon $surgeonFlag;
        private boolean showLeftButton = true;
        private boolean showRightButton = true;

        /**
         * When support accepts id "1", the listener and the clicked view are passed to
         * surgeon$dispatch, which handles the click.
         */
        private static class SingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }

        private static class ImageLoadSuccessListener implements IPhenixListener<SuccPhenixEvent> {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                ISurgeon surgeon = $surgeonFlag;
                // With the hook active, the Boolean it returns becomes the listener's result in
                // place of the local check.
                if (InstrumentAPI.support(surgeon, "1")) {
                    return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                // Without the hook, an event whose e() is null or whose h() is true goes straight
                // to the return of true.
                if (succPhenixEvent.e() != null && !succPhenixEvent.h()) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                return true;
            }
        }

        /**
         * Same dispatch pattern as SingleClickHook, but read from this class's own static
         * $surgeonFlag.
         */
        private static class SecondSingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }

        /**
         * Dispatches under id "1" with the listener and clicked view, through its own static hook
         * field.
         */
        private static class ThirdSingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }

        /**
         * Same id "1" dispatch of the listener and clicked view, read from a separate static hook.
         */
        private static class FourthSingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }

        /**
         * Same id "1" click dispatch, through this class's own static hook field.
         */
        private static class FifthSingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }

        /**
         * Same id "1" click dispatch, through this class's own static hook field.
         */
        private static class SixthSingleClickHook extends OnSingleClickListener {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (!InstrumentAPI.support(surgeon, "1")) {
                    Objects.requireNonNull(null);
                    throw null;
                }
                surgeon.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }
}
