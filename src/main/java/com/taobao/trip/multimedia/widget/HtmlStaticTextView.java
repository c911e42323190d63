/*
 * Shows an HTML string that can be collapsed to its first paragraph and expanded again, capped at
 * a maximum height. Each measure pass in onMeasure chooses the mode again: it measures the text
 * before the first "<br />" and counts the "<br />" segments, then shows the full text in
 * contentView or the first paragraph in shortContentView, with the matching toggle label.
 * setTextContent and the toggle click handlers only set the expanded flag and call requestLayout,
 * so every mode switch goes through onMeasure. addClickLink replaces URL links so that taps open
 * through Nav using the stored activity.
 */
package com.taobao.trip.multimedia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.nav.Nav;
import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.widget.ZenvelixScrollableTextView;
import com.taobao.trip.commonui.widget.ZenvelixStaticTextview;
import com.taobao.trip.multimedia.shortvideo.page.util.NetSchemeUtils;

import app.util.StringBuilderFactory2;
import app.util.TextViewAppender;

public class HtmlStaticTextView extends MaxHeightView {

    /**
     * This is contentView's own paint, sized to contentTextSize in the constructor, so line counts
     * measured with it match the drawn text.
     */
    private final TextPaint textPaint;

    Activity activity;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentWidth is the measured width minus 45dp, rounded half up. For example, 1080px at
        // density 2 gives 90px of padding and 990px for the text.
        contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int padding45 = (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
        contentWidth -= padding45;
        // With no text, none of the child views are updated and the base class measures as usual.
        if (TextUtils.isEmpty(this.htmlText)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        contentView.setPadding(0,0,0, (int) contentTextSize);
        // 获取添加到文本中的换行标签 <br />，截取第一段
        int brIndex = this.htmlText.indexOf("<br />");
        // Html.fromHtml turns "<br />" into a line break, so only the part before the first tag is
        // measured and shown when collapsed.
        String subText = brIndex==-1?this.htmlText:this.htmlText.substring(0,brIndex);
        // toString drops the spans, so the layout is measured on plain text only.
        String newText = parseHtml(subText).toString();
        StaticLayout staticLayout = new StaticLayout(newText, this.textPaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // split drops trailing empty strings, so "a<br />b" counts 2 but "a<br />" counts 1.
        int brCount = this.htmlText.split("<br />").length;
        // 超出行数或已展开
        if (staticLayout.getLineCount() > this.maxExpandLines || brCount > this.maxExpandLines || expanded) {
            if (expanded) {//展开
                shortContentView.setText("");
                shortContentView.setVisibility(GONE);
                contentView.setVisibility(VISIBLE);
                // The cast applies before the doubling, so a text size of 26.6px gives 52px of
                // bottom padding.
                contentView.setPadding(0,0,0, (int) contentTextSize*2);
                gradientView.setVisibility(VISIBLE);
                // Reset to the top only once after setTextContent, so later relayouts keep the
                // reader's scroll position.
                if (scrollResetPending) {
                    contentView.scrollTo(0, 0);
                    scrollResetPending = false;
                }
                contentView.setText(parseHtml(this.htmlText));
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setClickable(true);
                // The collapse control is shown only when a collapse label came from the
                // attributes. Otherwise the expanded view offers no way back.
                if (!TextUtils.isEmpty(collapseText) && collapseTextView != null) {
                    collapseTextView.setVisibility(VISIBLE);
                    collapseTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expanded = false;
                            requestLayout();
                            if (expandStateListener != null) {
                                expandStateListener.onExpandStateChande(false);
                            }
                        }
                    });
                    if (expandTextView != null) {
                        expandTextView.setVisibility(GONE);
                    }
                }
            } else {//收起
                // In collapsed mode only the first paragraph is rendered, and tapping anywhere on
                // it expands the view.
                shortContentView.setText(parseHtml(subText));
                shortContentView.setVisibility(VISIBLE);
                gradientView.setVisibility(GONE);
                addClickLink(shortContentView);
                contentView.scrollTo(0, 0);
                contentView.setVisibility(GONE);
                if (collapseTextView != null) {
                    collapseTextView.setVisibility(GONE);
                }
                if (expandTextView != null) {
                    // This tap handler is installed only when the expand label view exists, so
                    // without it the collapsed text cannot be tapped to expand.
                    shortContentView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expanded = true;
                            requestLayout();
                            if (expandStateListener != null) {
                                expandStateListener.onExpandStateChande(true);
                            }
                        }
                    });
                    expandTextView.setVisibility(VISIBLE);
                    expandTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expanded = true;
                            requestLayout();
                            if (expandStateListener != null) {
                                expandStateListener.onExpandStateChande(true);
                            }
                        }
                    });
                }
            }
        } else {//小于等于行数，展开
            // The text fits within maxExpandLines lines and segments, so the full text is shown
            // with no toggle labels and no gradient.
            shortContentView.setText("");
            shortContentView.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            gradientView.setVisibility(GONE);
            contentView.scrollTo(0, 0);
            contentView.setText(parseHtml(this.htmlText));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setClickable(true);
            if (collapseTextView != null) {
                collapseTextView.setVisibility(GONE);
            }
            if (expandTextView != null) {
                expandTextView.setVisibility(GONE);
            }
        }
        // This runs in every branch. When contentView is hidden it rewraps the text it already
        // holds, which no longer has URL spans, so the links are not wrapped twice.
        addClickLink(contentView);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addClickLink(TextView textView) {
        // This copies the current text so its spans can be swapped. Each URLSpan is replaced over
        // the same range by a ClickableSpan, so a plain tap does not launch the default URL
        // handler.
        SpannableString text = new SpannableString(textView.getText());
        URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
        for (final URLSpan span : urlSpans) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = span.getURL();
                    if (url != null) {
                        // The URL goes through NetSchemeUtils.toHttpsUrl before navigation, and
                        // the activity passed to setTextContent is the context used.
                        Nav.from(activity).toUri(NetSchemeUtils.toHttpsUrl(url));//监听链接
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // All links are drawn in one fixed color with no underline, whatever the
                    // surrounding text color is.
                    ds.setColor(Color.parseColor("#CCCCFF"));
                    ds.setUnderlineText(false);
                }
            };
            text.setSpan(clickableSpan, text.getSpanStart(span), text
                    .getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(span);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    ZenvelixStaticTextview.ExpandStateLisener expandStateListener;
    public void setExpandedistener(ZenvelixStaticTextview.ExpandStateLisener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * expand sets the starting mode. scrollResetPending makes the next expanded measure scroll
     * back to the top.
     */
    public void setTextContent(String text, boolean expand,Activity activity) {
        this.htmlText = text;
        this.expanded = expand;
        this.activity = activity;
        scrollResetPending = true;
        requestLayout();
    }

    private final ZenvelixScrollableTextView contentView;
    private TextView collapseTextView;
    private TextView expandTextView;
    private TextView shortContentView;
    /**
     * The constructor overwrites both initial labels with attribute values. Only expandText falls
     * back to a default when the attribute is missing.
     */
    private String expandText = "查看全文";
    private String collapseText = "收起";

    private int collapseTextColor;
    private int contentTextColor;
    private float contentTextSize;
    /**
     * Replaced by the maxExpandLines attribute, which defaults to 2. The text is treated as
     * overflowing once either its first paragraph's line count or its segment count goes past
     * this.
     */
    private int maxExpandLines = 1;
    /**
     * Defaults to 60% of the screen height and is passed to setMaxHeight.
     */
    private float maxViewHeight;
    private int contentWidth = 0;
    private String htmlText;
    private View gradientView;
    /**
     * 展开状态
     */
    boolean expanded = false;
    private boolean scrollResetPending = true;

    public interface ExpandStateLisener {}


    public HtmlStaticTextView(Context context) {
        this(context, null);
    }

    public HtmlStaticTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HtmlStaticTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixStaticTextviewAttr);
        // The attributes come from the ZenvelixStaticTextviewAttr styleable, so this view is
        // configured the same way as that widget.
        maxExpandLines = typedArray.getInteger(R.styleable.ZenvelixStaticTextviewAttr_maxExpandLines, 2);
        expandText = typedArray.getString(R.styleable.ZenvelixStaticTextviewAttr_expandText);
        collapseText = typedArray.getString(R.styleable.ZenvelixStaticTextviewAttr_collaspeText);
        collapseTextColor = typedArray.getColor(R.styleable.ZenvelixStaticTextviewAttr_collaspeTextColor
                , Color.parseColor("#ABAEB3"));
        contentTextColor = typedArray.getColor(R.styleable.ZenvelixStaticTextviewAttr_contentColor
                , Color.parseColor("#5c5f66"));
        contentTextSize = typedArray.getDimension(R.styleable.ZenvelixStaticTextviewAttr_contentSize
                , ScreenSizeUtils.pxToIosUipxWidth(context, 26));
        maxViewHeight = (float)(typedArray.getDimension(R.styleable.ZenvelixStaticTextviewAttr_maxViewHeight
                , (float)(ScreenSizeUtils.getScreenH(context)*0.6)));
        if (TextUtils.isEmpty(expandText)) {
            expandText = "查看全文";
        }
        typedArray.recycle();
        // The height cap must be set before the layout is inflated into this view.
        setMaxHeight((int)maxViewHeight);
        View view = LayoutInflater.from(context).inflate(R.layout.multimedia_content_expand_text_view, this);
        contentView = view.findViewById(R.id.tv_content);
        gradientView = view.findViewById(R.id.expand_gradient);

        contentView.setTextColor(contentTextColor);
        // A 1.2x line spacing is set on contentView. The StaticLayout in onMeasure uses 1.0, which
        // changes only the heights of the measured lines and not their count.
        contentView.setLineSpacing(0f, 1.2f);

        textPaint = contentView.getPaint();
        // Setting the size on the shared paint makes contentView draw at contentTextSize, in
        // pixels.
        textPaint.setTextSize(contentTextSize);

        { //展开文本
            collapseTextView = view.findViewById(R.id.tv_collapse_text);
            if (!TextUtils.isEmpty(collapseText)) {
                collapseTextView.setText(collapseText);
                collapseTextView.setTextColor(collapseTextColor);
                collapseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                collapseTextView.setVisibility(expanded ? VISIBLE : GONE);
                // This reserves one text height of bottom padding so the collapse label has room.
                // onMeasure sets the same padding on every pass before it chooses a mode.
                contentView.setPadding(0,0,0, (int) contentTextSize);
            }
        }

        {//收起文本
            expandTextView = view.findViewById(R.id.tv_expand_text);
            if (!TextUtils.isEmpty(expandText)) {
                // The expand label is shown as "..." followed by expandText.
                TextViewAppender.appendAndSetText(StringBuilderFactory2.newBuilder("...")
                        , expandText, expandTextView);
                expandTextView.setTextColor(collapseTextColor);
                expandTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
                collapseTextView.setVisibility(expanded ? GONE : VISIBLE);
            }
        }

        {

            shortContentView = view.findViewById(R.id.tv_content_collapse);
            shortContentView.setTextColor(contentTextColor);
            shortContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
            // This view starts hidden. onMeasure shows it only in collapsed mode.
            shortContentView.setVisibility(GONE);
        }

    }

    private Spanned parseHtml(String text) {
        // On API 24 and up, FROM_HTML_MODE_LEGACY gives the same parsing as the one-argument form
        // used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text,Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }
}
