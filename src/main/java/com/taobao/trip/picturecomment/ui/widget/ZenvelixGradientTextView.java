/*
 * Shows text held to maxExpandLines lines under a gradient mask while collapsed, and at full
 * length with a collapse label while expanded. The string is never cut; instead, onMeasure
 * measures the content without a line limit on each pass, compares its line count with
 * maxExpandLines and sets maxLines, the mask and the collapse label from isExpanded. The expand
 * label sets isExpanded to true and the collapse label sets it to false, and both call
 * requestLayout so onMeasure reapplies the state. Taps and long presses on the content are passed
 * on to OnExpandStateChangeListener.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;

public class ZenvelixGradientTextView extends RelativeLayout {
    public static final String TAG = "ZenvelixGrandientTextView";
    TextView contentTextview;
    TextView expandTextview;
    TextView collapseTextview;
    View rootView;
    OnExpandStateChangeListener listener;

    int maxExpandLines = 0;
    int duration = 0;
    int endSpace = 0;
    boolean isChange = false;
    boolean isExpanded = false;
    boolean isAnimate = false;
    private String expandText;
    private String collapseText;
    private int collapseTextColor;
    private View gradientView;

    public ZenvelixGradientTextView(Context context) {
        super(context);
        // Built from code there is no inflation callback, so the attribute defaults are read and
        // onFinishInflate is called directly to look up the child views.
        initAttributes(context, null);
        onFinishInflate();
    }

    public ZenvelixGradientTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ZenvelixGradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void hideGradientMask() {
        gradientView.setVisibility(View.GONE);
    }

    private void hideCollapseView() {
        collapseTextview.setVisibility(View.GONE);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixExpandableTextViewAttr);
        maxExpandLines = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_maxExpandLines, 3);
        endSpace = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_endSpace, 12);
        duration = attr.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_duration, 100);
        expandText = attr.getString(R.styleable.ZenvelixExpandableTextViewAttr_expandText);
        collapseText = attr.getString(R.styleable.ZenvelixExpandableTextViewAttr_collaspeText);
        collapseTextColor = attr.getColor(R.styleable.ZenvelixExpandableTextViewAttr_collaspeTextColor, Color.parseColor("#CCCCCC"));
        rootView = LayoutInflater.from(context).inflate(R.layout.photo_select_expandable_text_layout, this, true);
        attr.recycle();
    }

    View.OnClickListener mExpandableClickListener;

    public TextView getCollapseTextview() {
        return collapseTextview;
    }

    public TextView getContentTextview() {
        return contentTextview;
    }

    public TextView getExpandTextview() {
        return expandTextview;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Used only by the expand label; it changes no view itself and leaves visibility to the
        // next onMeasure.
        mExpandableClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                isExpanded = true;
                if (listener != null) {
                    listener.onExpandStateChanged(true);
                }
                requestLayout();
            }
        };

        contentTextview = (TextView) rootView.findViewById(R.id.id_source_textview);
        expandTextview = (TextView) rootView.findViewById(R.id.id_expand_textview);
        collapseTextview = (TextView) rootView.findViewById(R.id.id_collapse_textview);
        // onMeasure shows this mask only when the text overflows and isExpanded is false.
        gradientView = rootView.findViewById(R.id.photo_select_expandable_text);
        // Adds 16 px of extra spacing between lines with a multiplier of 1.
        contentTextview.setLineSpacing(16.0f, 1.0f);
        collapseTextview.setTextColor(collapseTextColor);
        expandTextview.setTextColor(collapseTextColor);
        expandTextview.setText(expandText);
        collapseTextview.setText(collapseText);
        if (collapseTextview != null) {
            collapseTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    isExpanded = false;
                    if (listener != null) {
                        listener.onExpandStateChanged(false);
                    }
                    requestLayout();
                }
            });
        }
        contentTextview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    listener.onContentLongClick(view);
                }
                // Returning true consumes the long press, so it is not followed by a click on the
                // content.
                return true;
            }
        });
        contentTextview.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (listener != null) {
                    listener.onContentClick(view);
                }
            }
        });

        expandTextview.setOnClickListener(mExpandableClickListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isAnimate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        RelativeLayout.LayoutParams lp = (LayoutParams) contentTextview.getLayoutParams();
        // Builds the width spec the content view gets from this parent minus horizontal padding,
        // so the line count reflects the real wrapping width.
        int newWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                getPaddingLeft() + getPaddingRight(),
                lp.width);
        // The limit is cleared before measuring so getLineCount returns the full number of lines,
        // not the count under the previous maxLines.
        contentTextview.setMaxLines(Integer.MAX_VALUE);
        // A height spec of 0 is UNSPECIFIED mode, letting the text take all the height it needs.
        contentTextview.measure(newWidthMeasureSpec, 0);
        // Example with maxExpandLines 3: a 2-line text hides both mask and collapse label; a
        // 5-line text shows the collapse label when isExpanded is true, and otherwise the mask
        // with maxLines 3.
        if (contentTextview.getLineCount() <= maxExpandLines) {
            hideGradientMask();
            hideCollapseView();
            contentTextview.setMaxLines(Integer.MAX_VALUE);
        } else if (isExpanded) {
            // expand状态
            collapseTextview.setVisibility(View.VISIBLE);
            hideGradientMask();
            contentTextview.setMaxLines(Integer.MAX_VALUE);
        } else {
            // collapse状态
            hideCollapseView();
            gradientView.setVisibility(View.VISIBLE);
            contentTextview.setMaxLines(maxExpandLines);
        }
        // The parent measure runs after the children's visibility and maxLines are settled, so
        // this layout sizes itself to the chosen state.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * isExpanded only takes effect at the next onMeasure. A non-empty tag is put in front with
     * three spaces and made bold; for example tag "Tip" and text "Nice" give "Tip   Nice" with
     * characters 0 to 3 bold.
     */
    public void setText(String text, String tag, boolean isExpanded) {
        this.isExpanded = isExpanded;
        if (!TextUtils.isEmpty(tag)) {
            String contentText = tag + "   " + text;
            SpannableString ss = new SpannableString(contentText);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTextview.setText(ss);
        } else {
            contentTextview.setText(text);
        }
    }

    /**
     * Reports expand-label taps as true and collapse-label taps as false, and forwards clicks and
     * long presses on the content.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean expanded);

        void onContentClick(View view);

        void onContentLongClick(View view);
    }
}
