/*
 * Shows a block of text cut to maxExpandLines lines with a trailing "..." and an expand label, and
 * shows the full text with a collapse label when tapped. The two constructors that take an
 * AttributeSet read the styled attributes and inflate the child layout into this view, and
 * onFinishInflate then finds the content, expand and collapse TextViews and wires their clicks.
 * setResultText either shows a short text the caller supplies or, when none is given, waits for
 * the first layout pass to count lines and cut the text itself. The click handlers and setText
 * share isCollapsed and report changes through OnExpandStateChangeListener, which also receives
 * the computed short text.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

public class ZenvelixExpandableTextView extends RelativeLayout {
    public static final String TAG = "ExpanableTextView";
    TextView contentTextview;
    TextView expandTextview;
    TextView collapseTextview;
    View rootView;
    OnExpandStateChangeListener listener;

    /**
     * Number of lines kept when collapsed, read from the maxExpandLines attribute with a default
     * of 3 and compared against the laid-out line count.
     */
    int maxExpandLines = 0;
    int duration = 0;
    /**
     * Width in dp, default 12, that the truncation loop frees at the end of the last kept line for
     * the "..." suffix; it is converted to pixels through dpToPx.
     */
    int endSpace = 0;
    boolean isChange = false;
    /**
     * True while the short text and expand label are shown; the expand click acts only when it is
     * true, and the collapse click flips it.
     */
    boolean isCollapsed = true;
    /**
     * Returned from onInterceptTouchEvent, so while it is true this layout takes touch events away
     * from its child views.
     */
    boolean isAnimate = false;
    private String expandText;
    private String collapseText;
    private int collapseTextColor;

    public ZenvelixExpandableTextView(Context context) {
        super(context);
    }

    public ZenvelixExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ZenvelixExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    final void hideExpandView() {
        expandTextview.setVisibility(View.GONE);
    }

    private void hideCollapseView() {
        collapseTextview.setVisibility(View.GONE);
    }

    /**
     * Must run before onFinishInflate, which looks up the child views inside the rootView set
     * here; the TypedArray is recycled only after every value has been read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixExpandableTextViewAttr);
        maxExpandLines = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_maxExpandLines, 3);
        endSpace = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_endSpace, 12);
        duration = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_duration, 100);
        expandText = attr.getString(R.styleable.ZenvelixExpandableTextViewAttr_expandText);
        collapseText = attr.getString(R.styleable.ZenvelixExpandableTextViewAttr_collaspeText);
        collapseTextColor = attr.getColor(R.styleable.ZenvelixExpandableTextViewAttr_collaspeTextColor, getResources().getColor(R.color.photo_select_poi_detail_yellow));
        // Passing this with attachToRoot true adds the inflated children directly to this layout
        // and returns this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.photo_select_expandable_text_layout, this, true);
        attr.recycle();
    }

    View.OnClickListener mExpandableClickListener;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, for example 12 dp at density
     * 2.75 gives 33.0 + 0.5 = 33.5, cast to 33.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public TextView getContentTextview() {
        return contentTextview;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Handles taps on the content and on the expand label: it acts only when collapsed,
        // restoring the full sourceText stored by the last setResultText call.
        mExpandableClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                isChange = true;
                if (!isCollapsed) {
                    return;
                }
                contentTextview.setText(sourceText);
                if (collapseTextview != null)
                    collapseTextview.setVisibility(View.VISIBLE);
                // Having passed the guard above, this always turns isCollapsed from true to false,
                // so the block below runs on every click that acts and reports
                // onExpandStateChanged(false).
                isCollapsed = !isCollapsed;
                if (!isCollapsed) {
                    expandTextview.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onExpandStateChanged(false);
                    }
                    clearAnimation();
                    requestLayout();
                }
            }
        };

        contentTextview = (TextView) rootView.findViewById(R.id.id_source_textview);
        expandTextview = (TextView) rootView.findViewById(R.id.id_expand_textview);
        collapseTextview = (TextView) rootView.findViewById(R.id.id_collapse_textview);
        collapseTextview.setTextColor(collapseTextColor);
        expandTextview.setTextColor(collapseTextColor);
        expandTextview.setText(expandText);
        collapseTextview.setText(collapseText);
        if (collapseTextview != null) {
            collapseTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text shown comes from getFullText when a listener is set; otherwise the
                    // current text stays.
                    if (listener != null) {
                        contentTextview.setText(listener.getFullText());
                    }
                    // The state is toggled rather than assigned, so a tap while isCollapsed is
                    // already true only sets it to false without changing any view; the collapsed
                    // look is applied only when the toggle lands on true.
                    isCollapsed = !isCollapsed;
                    if (isCollapsed) {
                        expandTextview.setVisibility(View.VISIBLE);
                        collapseTextview.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.onExpandStateChanged(true);
                        }
                        clearAnimation();
                        requestLayout();
                    }
                }
            });
        }

        // The content text and the expand label share one listener, so a tap anywhere on the
        // collapsed text expands it.
        contentTextview.setOnClickListener(mExpandableClickListener);
        expandTextview.setOnClickListener(mExpandableClickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isAnimate;
    }

    public void setExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    private String sourceText;

    /**
     * Chooses among four displays: an empty expandableText starts measuring and cutting after
     * layout, scenicSpotTextViewHasicon shows the full text with both labels hidden, collapse
     * shows the given short text with the expand label, and otherwise the full text is shown with
     * the collapse label. Only the measuring branch goes through setText and so updates
     * isCollapsed.
     */
    public void setResultText(final String sourceText, final String expandableText, final boolean collapse, boolean scenicSpotTextViewHasicon) {
        this.sourceText = sourceText;
        if (TextUtils.isEmpty(expandableText)) {
            contentTextview.setText(sourceText);
            // Split the text once it has been laid out, to know whether it exceeds maxExpandLines
            contentTextview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Captured at call time so the later layout callback uses this call's text and
                // collapse flag.
                private final String text = sourceText;
                private final boolean collapsed = collapse;
                private final ZenvelixExpandableTextView owner = ZenvelixExpandableTextView.this;

                @Override
                public void onGlobalLayout() {
                    UniApi.getLogger().d(TAG, "start split");
                    // Removed first so the split runs once per setResultText call; if the layout
                    // is still null below, no retry happens.
                    this.owner.contentTextview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Layout layout = this.owner.contentTextview.getLayout();
                    if (layout == null) {
                        return;
                    }
                    int lineCount = layout.getLineCount();
                    // Text that fits needs no cutting: the expand label is hidden and the
                    // unchanged text is reported as the collapsed text, together with
                    // onCollapsibleChanged(true).
                    if (lineCount <= this.owner.maxExpandLines) {
                        this.owner.hideExpandView();
                        if (this.owner.listener != null) {
                            this.owner.listener.onCollapsedTextReady(this.text);
                            this.owner.listener.onCollapsibleChanged(true);
                        }
                        return;
                    }
                    try {
                        String shownText;
                        if (layout.getText() == null) {
                            shownText = "";
                        } else {
                            shownText = layout.getText().toString();
                        }
                        // Guards getLineEnd below, which would get a negative line index when
                        // maxExpandLines is 0 or less.
                        if (this.owner.maxExpandLines < 1) {
                            return;
                        }
                        int lineEnd = layout.getLineEnd(this.owner.maxExpandLines - 1);
                        Paint paint = this.owner.contentTextview.getPaint();
                        // i starts at 1 but is incremented before the first substring, so the
                        // first tail measured is two characters long.
                        int i = 1;
                        String tail = "";
                        // Grow the tail until it is at least endSpace wide, to leave room for the ellipsis
                        while (paint.measureText(tail) < ((float) this.owner.dpToPx(this.owner.contentTextview.getContext(), this.owner.endSpace))) {
                            i++;
                            tail = shownText.substring(lineEnd - i, lineEnd);
                        }
                        // Drops i + 1 characters before lineEnd. Example: lineEnd 90 and endSpace
                        // 12 dp at density 2 give 24 px; if the two-character tail measures 28 px
                        // the loop stops at i = 2, end = 90 - 2 - 1 = 87, and the text becomes its
                        // first 87 characters plus "...".
                        int end = (lineEnd - i) - 1;
                        // With end of 0 or less nothing changes; if lineEnd - i goes negative in
                        // the loop, substring throws and the catch below takes it.
                        if (end > 0) {
                            if (this.owner.listener != null) {
                                this.owner.listener.onCollapsedTextReady(shownText.substring(0, end) + "...");
                            }
                            // Applies the cut text and sets the labels and isCollapsed from the
                            // collapse flag captured above.
                            this.owner.setText(shownText.substring(0, end) + "...", this.collapsed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (scenicSpotTextViewHasicon) {
            getContentTextview().setText(sourceText);
            hideExpandView();
            hideCollapseView();
        } else if (collapse) {
            getContentTextview().setText(expandableText);
            expandTextview.setVisibility(View.VISIBLE);
            hideCollapseView();
        } else {
            getContentTextview().setText(sourceText);
            hideExpandView();
            collapseTextview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets state, labels and text together, showing the expand label when collapse is true and the
     * collapse label otherwise; the view must already have layout params, since the height is
     * written into them.
     */
    public void setText(String oldText, boolean collapse) {
        isCollapsed = collapse;
        if (collapse) {
            expandTextview.setVisibility(View.VISIBLE);
            collapseTextview.setVisibility(View.GONE);
        } else {
            expandTextview.setVisibility(View.GONE);
            collapseTextview.setVisibility(View.VISIBLE);
        }
        isChange = true;
        contentTextview.setText(oldText);
        // WRAP_CONTENT lets the view resize to the new text instead of keeping an earlier height.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean expanded);

        /**
         * Receives either the cut text ending in "..." or, when no cut was needed, the original
         * text.
         */
        void onCollapsedTextReady(String collapsedText);

        void onCollapsibleChanged(boolean collapsible);

        String getFullText();
    }
}
