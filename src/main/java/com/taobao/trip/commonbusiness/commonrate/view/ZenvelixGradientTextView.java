/*
 * Shows text that collapses to a limited number of lines under a gradient with an expand control,
 * and can be expanded to full length with a collapse control. Construction reads the styled
 * attributes and inflates the layout into this RelativeLayout. onFinishInflate then finds the
 * children, applies colours and texts, and wires the clicks. Each measure pass first measures the
 * content with no line limit. Only when the content has more lines than maxExpandLines does it
 * show the expand or collapse control, chosen by isExpanded. The expand and collapse clicks flip
 * isExpanded, notify the OnExpandStateChangeListener and request a layout, so onMeasure applies
 * the change.
 */
package com.taobao.trip.commonbusiness.commonrate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * 单独为文本框渐变定制
 */
public class ZenvelixGradientTextView extends RelativeLayout {

    public static final String TAG = "ZenvelixGrandientTextView";
    View rootView;
    TextView contentTextview;
    TextView collapseTextview;
    TextView expandTextview;
    View gradientView;
    private View expandTextviewLayout;
    /**
     * 最大扩展行数,默认3行
     */
    int maxExpandLines = 0;
    /**
     * 动画执行时间
     */
    int duration = 0;
    int endSpace = 0;
    boolean isChange = false;
    boolean isExpanded = false;
    boolean isAnimate = false;

    View.OnClickListener mExpandableClickListener;

    /**
     * Receives expand and collapse changes and content clicks; while it is null these events are
     * dropped.
     */
    OnExpandStateChangeListener listener;
    private int mCollaspeTextColor;
    private int mExpandTextBgColor;
    private String mExpandText;
    private String mCollaspeText;
    private String highLightText;
    private boolean mIsGradientGreyMode;

    /**
     * A view built in code gets no onFinishInflate from the framework, so calling it here is what
     * finds the children and wires the listeners; the attribute constructors rely on XML inflation
     * to call it, and the child fields stay null until then.
     */
    public ZenvelixGradientTextView(Context context) {
        super(context);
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

    private void hideExpandTextview() {
        expandTextviewLayout.setVisibility(GONE);
    }

    private void hideCollapseTextview() {
        collapseTextview.setVisibility(GONE);
    }

    /**
     * Missing attributes fall back to 3 lines, endSpace 12, duration 100, a light grey control
     * text colour, a white expand background and grey mode off; expandText and collaspeText stay
     * null when absent.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixExpandableTextViewAttr);
        maxExpandLines = typedArray.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_maxExpandLines, 3);
        endSpace = typedArray.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_endSpace, 12);
        duration = typedArray.getInteger(R.styleable.ZenvelixExpandableTextViewAttr_duration, 100);
        mExpandText = typedArray.getString(R.styleable.ZenvelixExpandableTextViewAttr_expandText);
        mCollaspeText = typedArray.getString(R.styleable.ZenvelixExpandableTextViewAttr_collaspeText);
        mCollaspeTextColor = typedArray.getColor(R.styleable.ZenvelixExpandableTextViewAttr_collaspeTextColor, Color.parseColor("#CCCCCC"));
        mExpandTextBgColor = typedArray.getColor(R.styleable.ZenvelixExpandableTextViewAttr_expandTextBgColor, Color.parseColor("#FFFFFF"));
        mIsGradientGreyMode = typedArray.getBoolean(R.styleable.ZenvelixExpandableTextViewAttr_gradientGreyMode,false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout's children directly to this view; inflate returns this view, so
        // rootView is this layout and the lookups below search its children.
        rootView = inflater.inflate(R.layout.commonbiz_rate_expandable_text_layout, this, true);
        typedArray.recycle();
    }

    public TextView getContentTextview() {
        return contentTextview;
    }

    /**
     * Runs when the view comes from XML; the one-argument constructor calls it itself.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Expanding does not change the line limit here; requestLayout makes onMeasure lift the
        // limit and swap the controls.
        mExpandableClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpanded = true;
                if (listener != null) {
                    listener.onExpandStateChanged(true);
                }
                requestLayout();
            }
        };
        contentTextview = (TextView) rootView.findViewById(R.id.id_source_textview);
        expandTextview = (TextView) rootView.findViewById(R.id.id_expand_textview);
        gradientView = rootView.findViewById(R.id.view_gradient);
        collapseTextview = (TextView) rootView.findViewById(R.id.id_collapse_textview);
        expandTextviewLayout = rootView.findViewById(R.id.photo_select_expandable_text);


        // Adds 16 pixels of extra space between lines, with the normal multiplier of 1.
        contentTextview.setLineSpacing(16, 1);
        collapseTextview.setTextColor(mCollaspeTextColor);
        expandTextview.setTextColor(mCollaspeTextColor);
        // Grey mode picks the grey gradient drawable for the fade over the last visible lines;
        // otherwise the default gradient is used.
        if(mIsGradientGreyMode){
            gradientView.setBackgroundDrawable(getResources().getDrawable(R.drawable.commonbiz_rate_shape_gradient_expand_bg_grey));
        }else{
            gradientView.setBackgroundDrawable(getResources().getDrawable(R.drawable.commonbiz_rate_shape_gradient_expand_bg));
        }
        expandTextview.setBackgroundColor(mExpandTextBgColor);
        expandTextview.setText(mExpandText);
        collapseTextview.setText(mCollaspeText);
        if (collapseTextview != null) {
            collapseTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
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
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onContentLongClick(v);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
        contentTextview.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onContentClick(v);
                }
            }
        });
        expandTextview.setOnClickListener(mExpandableClickListener);

    }

    /**
     * While isAnimate is true every touch goes to this layout, and children such as the expand and
     * collapse controls get no clicks; when it is false, children receive touches normally.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAnimate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The cast requires the content view to carry RelativeLayout.LayoutParams, as it does as a
        // child of this RelativeLayout.
        LayoutParams layoutParams = (LayoutParams) contentTextview.getLayoutParams();
        // The limit is lifted first so getLineCount reports the full wrapped length rather than
        // the previously capped one.
        contentTextview.setMaxLines(Integer.MAX_VALUE);
        // Width follows the parent's spec minus horizontal padding; a height spec of 0 is
        // UNSPECIFIED with size 0, so the text takes whatever height it needs.
        contentTextview.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width), 0);
        // With maxExpandLines 3, text wrapping to 3 lines or fewer hides both controls. At 5 lines
        // collapsed, the expand control shows and the text is capped at 3 lines. At 5 lines
        // expanded, the collapse control shows and there is no cap.
        if (contentTextview.getLineCount() <= maxExpandLines) {
            hideExpandTextview();
            hideCollapseTextview();
            contentTextview.setMaxLines(Integer.MAX_VALUE);

        } else {
            if (isExpanded) {
                showCollapseTextView();
                hideExpandTextview();
                contentTextview.setMaxLines(Integer.MAX_VALUE);
            } else {
                hideCollapseTextview();
                showExpandTextview();
                contentTextview.setMaxLines(maxExpandLines);
            }
        }
        // RelativeLayout then measures all children again, using the visibility and max lines
        // chosen above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showExpandTextview() {
        expandTextviewLayout.setVisibility(VISIBLE);
    }

    private void showCollapseTextView() {
        collapseTextview.setVisibility(VISIBLE);
    }


    public void setExpandStateChangeListener(OnExpandStateChangeListener onExpandStateChangeListener) {
        listener = onExpandStateChangeListener;
    }

    public interface OnExpandStateChangeListener {

        public void onExpandStateChanged(boolean isExpand);

        public void onContentClick(View v);

        public void onContentLongClick(View v);
    }

    /**
     * isExpanded is only stored here; the new state takes effect at the next measure pass.
     */
    public void setText(String s, String highLightText, boolean isExpanded) {
        this.isExpanded = isExpanded;
        if (!TextUtils.isEmpty(highLightText)) {
            // For highLightText "Tip" and s "Great", the text becomes "Tip Great" with bold over
            // indices 0 to 3, covering only "Tip"; an empty s gives "Tip ", and exclusive bounds
            // keep text inserted at the edges un-bolded.
            String head = highLightText + " ";
            if (!TextUtils.isEmpty(s)) {
                head = head + s;
            }
            Spannable spannable = new SpannableString(head);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
                    highLightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTextview.setText(spannable);
        } else {
            contentTextview.setText(s);
        }
    }

}
