/*
 * Builds the bottom panel in code from the builder's values. The constructor reads the title, the
 * close visibility, the content and the button texts only once, so changing those on the builder
 * after create has no effect. Every click handler instead looks up its listener on the builder at
 * the moment of the tap. The root fills its parent with a translucent dark backdrop whose click
 * goes to bgClickListener. The view neither attaches nor removes itself; closing it is left to the
 * listeners.
 */
package com.zenvelix.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A panel that rises from the bottom over a dimmed page: a title with a close button, the
 * caller's content, and up to two buttons. Taps on the dimmed part, the close button and the
 * buttons go to the listeners the builder holds when the tap happens.
 */
public class ZenvelixPopView extends FrameLayout {
    /**
     * The caller keeps this same builder and may go on setting listeners on it. If one builder is
     * passed to two create calls, it drives the listeners of both views.
     */
    private final ZenvelixPopViewBuilder builder;

    private ZenvelixPopView(Context context, ZenvelixPopViewBuilder builder) {
        super(context);
        this.builder = builder;
        float density = context.getResources().getDisplayMetrics().density;
        // Alpha 0x99 is 153 of 255, which is 60% black.
        setBackgroundColor(0x99000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZenvelixPopView.this.builder.bgClickListener != null) {
                    ZenvelixPopView.this.builder.bgClickListener.onClick(v);
                }
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable panelBackground = new GradientDrawable();
        panelBackground.setColor(Color.WHITE);
        float radius = 12 * density;
        // Radii come in x,y pairs clockwise from top-left, so only the two top corners are
        // rounded, at 12 dp each. The bottom corners stay square.
        panelBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        panel.setBackground(panelBackground);
        // The panel is clickable so that a tap on it is consumed here. Otherwise the tap would
        // fall through to the backdrop and fire bgClickListener.
        panel.setClickable(true);
        int padding = (int) (16 * density);
        panel.setPadding(padding, padding, padding, padding);

        FrameLayout header = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(0xFF0F131A);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        // A null or empty title hides the text, but the header row stays in place for the close
        // button.
        title.setVisibility(TextUtils.isEmpty(builder.titleText) ? GONE : VISIBLE);
        header.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("\u00D7");
        close.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        close.setTextColor(0xFF666666);
        close.setVisibility(builder.hideClose ? GONE : VISIBLE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZenvelixPopView.this.builder.closeClickListener != null) {
                    ZenvelixPopView.this.builder.closeClickListener.onClick(v);
                }
            }
        });
        // The title and the close button share this FrameLayout, so the close button is drawn over
        // the end of the title's row.
        header.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        panel.addView(header);

        if (builder.contentView != null) {
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content and the button row each get a top gap equal to the panel padding, which
            // is 16 dp.
            contentParams.topMargin = padding;
            panel.addView(builder.contentView, contentParams);
        }

        // The row is built when at least one text is non-null. An empty string still counts and
        // gets a button.
        if (builder.bottomLeftText != null || builder.bottomRightText != null) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (builder.bottomLeftText != null) {
                buttons.addView(button(context, builder.bottomLeftText, new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ZenvelixPopView.this.builder.bottomLeftListener != null) {
                                    ZenvelixPopView.this.builder.bottomLeftListener.onClick(v);
                                }
                            }
                        }, builder.bottomLeftHighlight),
                        new LinearLayout.LayoutParams(0, (int) (44 * density), 1f));
            }
            if (builder.bottomRightText != null) {
                // Both buttons have zero width and weight 1, so they split the row equally, and a
                // lone button fills the whole row. The 12 dp gap goes before the right button only
                // when there is a left one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (44 * density), 1f);
                params.leftMargin = builder.bottomLeftText != null ? (int) (12 * density) : 0;
                buttons.addView(button(context, builder.bottomRightText, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZenvelixPopView.this.builder.bottomRightListener != null) {
                            ZenvelixPopView.this.builder.bottomRightListener.onClick(v);
                        }
                    }
                }, builder.bottomRightHighlight), params);
            }
            LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonsParams.topMargin = padding;
            panel.addView(buttons, buttonsParams);
        }
        // Gravity.BOTTOM pins the full-width panel to the bottom of the backdrop, and its height
        // follows its content.
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** A highlighted button is filled yellow; the other kind is outlined grey. */
    private static TextView button(Context context, String text, final OnClickListener listener, boolean highlight) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        button.setTextColor(0xFF0F131A);
        GradientDrawable background = new GradientDrawable();
        // A 22 dp radius on a 44 dp tall button makes both ends fully round.
        background.setCornerRadius(22 * context.getResources().getDisplayMetrics().density);
        if (highlight) {
            background.setColor(0xFFFFE033);
        } else {
            background.setColor(Color.WHITE);
            // The stroke width of 2 is in raw pixels, not dp, so the outline looks thinner on
            // denser screens.
            background.setStroke(2, 0xFFD2D4D9);
        }
        button.setBackground(background);
        // The listener here is the wrapper that reads the builder at tap time, not the caller's
        // listener itself.
        button.setOnClickListener(listener);
        return button;
    }

    /** Collects the panel's parts; listeners may still be set after create. */
    public static class ZenvelixPopViewBuilder {
        /**
         * Unset fields keep Java defaults: no title, the close button shown, no content, no
         * buttons and no highlights.
         */
        private String titleText;
        private boolean hideClose;
        private View contentView;
        private OnClickListener bgClickListener;
        private OnClickListener closeClickListener;
        private String bottomLeftText;
        private OnClickListener bottomLeftListener;
        private boolean bottomLeftHighlight;
        private String bottomRightText;
        private OnClickListener bottomRightListener;
        private boolean bottomRightHighlight;

        public ZenvelixPopViewBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public ZenvelixPopViewBuilder setHideClose(boolean hideClose) {
            this.hideClose = hideClose;
            return this;
        }

        public ZenvelixPopViewBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public ZenvelixPopViewBuilder setBgClickListener(OnClickListener listener) {
            this.bgClickListener = listener;
            return this;
        }

        public ZenvelixPopViewBuilder setCloseClickListener(OnClickListener listener) {
            this.closeClickListener = listener;
            return this;
        }

        /**
         * A null text leaves out the left button even when a listener is given. The same holds for
         * the right button.
         */
        public ZenvelixPopViewBuilder setBottomLeft(String text, OnClickListener listener, boolean highlight) {
            this.bottomLeftText = text;
            this.bottomLeftListener = listener;
            this.bottomLeftHighlight = highlight;
            return this;
        }

        public ZenvelixPopViewBuilder setBottomRight(String text, OnClickListener listener, boolean highlight) {
            this.bottomRightText = text;
            this.bottomRightListener = listener;
            this.bottomRightHighlight = highlight;
            return this;
        }

        /**
         * Each call builds a new view from the current values. The builder is not copied, so all
         * views created from it share its listeners.
         */
        public ZenvelixPopView create(Context context) {
            return new ZenvelixPopView(context, this);
        }
    }
}
