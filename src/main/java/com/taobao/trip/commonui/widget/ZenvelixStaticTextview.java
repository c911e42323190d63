/*
 * Shows text that collapses to a set number of lines ending in a clickable ellipsis-and-expand
 * label, and that expands to the full text with an optional collapse label. setTextContent stores
 * the text and starting state and requests layout. onMeasure then breaks the text into lines with
 * a StaticLayout at the given width, chooses collapsed, expanded or plain display, and sets the
 * child views' text before the parent measures. Clicking the expand span or the collapse label
 * flips the expanded field, requests another layout and notifies the listener.
 */
package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.singlechoice.MaxHeightView;
import com.zenvelix.commonui.utils.ScreenSizeUtils;
import com.zenvelix.fast.R;

import app.util.StringBuilderFactory2;

public class ZenvelixStaticTextview extends MaxHeightView {
    private static transient ISurgeon $surgeonFlag;
    private String text;
    /**
     * The constructor overwrites this from attributes, and its fallback restores this value when
     * the attribute is empty.
     */
    private String expandText = "展开";
    /**
     * Null or empty after the attribute read means no collapse label is shown in the expanded
     * state.
     */
    private String collapseText = "收起";
    /**
     * Lines kept in the collapsed state; text that breaks into more lines is truncated.
     */
    private int maxExpandLines = 2;
    private int measuredWidth = 0;
    /**
     * Display state read by onMeasure. setTextContent and both click handlers set it, and each of
     * them then requests layout.
     */
    boolean expanded = false;

    private float maxViewHeight;
    // 下面属性分别是收起文本的颜色，内容颜色，内容字体大小
    private int collapseTextColor;
    private int contentColor;
    private float contentSize;
    private TextView collapseTextView;
    /**
     * Inflated child that shows the text; its paint is the same object as contentPaint.
     */
    private final ZenvelixScrollableTextView contentView;
    /**
     * The content view's own paint, so the StaticLayout in onMeasure breaks lines with the same
     * text size that the child draws with.
     */
    private final TextPaint contentPaint;
    /**
     * Receives true after the expand span is clicked and false after the collapse label is
     * clicked; setTextContent does not notify it.
     */
    ExpandStateLisener expandListener;

    public ZenvelixStaticTextview(Context context) {
        this(context, null);
    }

    public ZenvelixStaticTextview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixStaticTextview(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context, attrs});
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZenvelixStaticTextviewAttr);
            maxExpandLines = typedArray.getInteger(R.styleable.ZenvelixStaticTextviewAttr_maxExpandLines, 2);
            expandText = typedArray.getString(R.styleable.ZenvelixStaticTextviewAttr_expandText);
            collapseText = typedArray.getString(R.styleable.ZenvelixStaticTextviewAttr_collaspeText);
            collapseTextColor = typedArray.getColor(R.styleable.ZenvelixStaticTextviewAttr_collaspeTextColor, Color.parseColor("#ABAEB3"));
            contentColor = typedArray.getColor(R.styleable.ZenvelixStaticTextviewAttr_contentColor, Color.parseColor("#5c5f66"));
            contentSize = typedArray.getDimension(R.styleable.ZenvelixStaticTextviewAttr_contentSize, ScreenSizeUtils.pxToIosUipxWidth(context, 26));
            // 可显示的最大高度，超出该高度后可滑动，默认使用屏幕高度的0.6
            maxViewHeight = typedArray.getDimension(R.styleable.ZenvelixStaticTextviewAttr_maxViewHeight, (float) (ScreenSizeUtils.getScreenH(context) * 0.6));
            // 设置自定义的文本，设置展开文本不能为空，收起文本可为空，为空时则不显示
            if (TextUtils.isEmpty(expandText)) {
                expandText = "展开";
            }
            typedArray.recycle();
        }
        // Runs whether or not the attribute block was dispatched, capping the view height at the
        // attribute value or the default.
        setMaxHeight((int) maxViewHeight);
        // Inflating with this view as root attaches the children, so findViewById on the returned
        // view finds them.
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonui_content_expand_text_view, this);
        contentView = rootView.findViewById(R.id.tv_content);
        contentView.setTextColor(contentColor);
        contentPaint = contentView.getPaint();
        // The size goes straight onto the shared paint, which onMeasure also uses for line
        // breaking.
        contentPaint.setTextSize(contentSize);
        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, rootView});
        } else {
            // If this block is dispatched instead, the field stays null, which is why onMeasure
            // null-checks it.
            collapseTextView = rootView.findViewById(R.id.tv_collapse_text);
            // Without collapse text, the label keeps its inflated state and the content gets no
            // extra bottom padding. With it, the bottom padding equals one text size.
            if (!TextUtils.isEmpty(collapseText)) {
                collapseTextView.setText(collapseText);
                collapseTextView.setTextColor(collapseTextColor);
                collapseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);
                collapseTextView.setVisibility(expanded ? VISIBLE : GONE);
                contentView.setPadding(0, 0, 0, (int) contentSize);

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
            return;
        }
        // The spec size is used as the wrap width whatever the spec mode.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.measuredWidth = measuredWidth;

        surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
        } else {
            // 先创建一个StaticLayout获得文字的行信息
            if (!TextUtils.isEmpty(text)) {
                // Null or empty text skips every branch, so the content view keeps what it showed
                // before. With maxExpandLines 2: a 3-line text while collapsed is truncated, any
                // text while expanded is shown in full, and a 2-line text while collapsed is shown
                // as is.
                StaticLayout layout = new StaticLayout(text, contentPaint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0, false);
                // 行数超过maxExpandLines且未展开时，截断文本并显示展开文本
                if (layout.getLineCount() > maxExpandLines && !expanded) {
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "5")) {
                        surgeon.surgeon$dispatch("5", new Object[]{this, layout});
                    } else {
                        // 收起状态
                        // 截取到最大可展开行数的行号，在进行一系列判断
                        int startIndex = layout.getLineStart(maxExpandLines) - 1;
                        // 先包括原来的index
                        String subString = text.substring(0, startIndex + 1);
                        // getLineStart(maxExpandLines) is where the first hidden line begins, so
                        // subString holds exactly the visible lines. With lines starting at 0, 10
                        // and 20 and 2 lines allowed, subString is text[0, 20).
                        String omitSign = "...";
                        StringBuilder builder = StringBuilderFactory2.newBuilder(omitSign);
                        String omitSignSpace = builder.append(expandText).toString();
                        // 计算需要从截取文本末尾去掉的字符数
                        int newLineCount = getNewlineCount(subString, omitSignSpace);
                        // Trimming this many characters makes room for the suffix on the last kept
                        // line. With a two-character CJK label the suffix weighs 7, so 4 trailing CJK
                        // characters or 7 trailing ASCII characters go.
                        String newSubString = text.substring(0, subString.length() - newLineCount);
                        // Continuing that example with the default label and ASCII text, 20 - 7 =
                        // 13 characters are kept and the 5-character suffix is added, giving 18
                        // characters.
                        String newText = newSubString + omitSignSpace;
                        // 创建一个新的spannable 将文本截取为要展开到文本，展开字体颜色
                        SpannableString span = new SpannableString(newText);
                        // Both the clickable span and the colour span cover the whole suffix
                        // including the ellipsis, which is indexes 13 to 18 in that example.
                        span.setSpan(new ClickableSpan() {
                                         private static transient ISurgeon $surgeonFlag;

                                         @Override
                                         public void onClick(@NonNull View view) {
                                             ISurgeon surgeon = $surgeonFlag;
                                             if (InstrumentAPI.support(surgeon, "1")) {
                                                 surgeon.surgeon$dispatch("1", new Object[]{this, view});
                                             } else {
                                                 // Makes the next onMeasure take the full-text
                                                 // branch.
                                                 expanded = true;
                                                 requestLayout();
                                                 if (expandListener != null) {
                                                     expandListener.onExpandStateChande(true);
                                                 }
                                             }
                                         }

                                         @Override
                                         public void updateDrawState(@NonNull TextPaint ds) {
                                             ISurgeon surgeon = $surgeonFlag;
                                             if (InstrumentAPI.support(surgeon, "2")) {
                                                 surgeon.surgeon$dispatch("2", new Object[]{this, ds});
                                             } else {
                                                 // Overriding without calling super drops the default
                                                 // link styling, so the suffix has no underline and
                                                 // takes its colour from the ForegroundColorSpan.
                                                 ds.setUnderlineText(false);
                                             }
                                         }
                                     }, newText.length() - omitSignSpace.length(), newText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(collapseTextColor), newText.length() - omitSignSpace.length(),
                                newText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod routes touches on the text to the ClickableSpan.
                        // Scrolling back to the top shows the start of the truncated text.
                        contentView.setMovementMethod(LinkMovementMethod.getInstance());
                        contentView.setText(span);
                        contentView.scrollTo(0, 0);
                        if (collapseTextView != null) {
                            collapseTextView.setVisibility(View.GONE);
                        }
                    }
                } else if (expanded) {
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "6")) {
                        surgeon.surgeon$dispatch("6", new Object[]{this});
                    } else {
                        // 展开状态
                        contentView.setText(text);
                        // The full text is shown even when it fits within maxExpandLines, and the
                        // collapse label appears whenever collapse text is set.
                        if (!TextUtils.isEmpty(collapseText)) {
                            if (collapseTextView != null) {
                                collapseTextView.setVisibility(View.VISIBLE);
                                // A new listener is attached on every measure in this state,
                                // replacing the previous one.
                                collapseTextView.setOnClickListener(new View.OnClickListener() {
                                    private static transient ISurgeon $surgeonFlag;

                                    @Override
                                    public void onClick(View v) {
                                        ISurgeon surgeon = $surgeonFlag;
                                        if (InstrumentAPI.support(surgeon, "1")) {
                                            surgeon.surgeon$dispatch("1", new Object[]{this, v});
                                        } else {
                                            // The next onMeasure then truncates the text, or shows
                                            // it plainly if it fits.
                                            expanded = false;
                                            requestLayout();
                                            if (expandListener != null) {
                                                expandListener.onExpandStateChande(false);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "7")) {
                        surgeon.surgeon$dispatch("7", new Object[]{this});
                    } else {
                        // 不需要展开功能
                        contentView.setText(text);
                        // Text that fits is shown whole, with no label.
                        if (collapseTextView != null) {
                            collapseTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The parent measures only after the child text is set, so the children's sizes reflect
        // the chosen display.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpandedistener(ExpandStateLisener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, listener});
        } else {
            // Replaces any earlier listener; null stops notifications.
            this.expandListener = listener;
        }
    }

    // 计算为省略号和展开文本腾出位置，需要从截取文本末尾去掉的字符数
    private int getNewlineCount(String subString, String omitSign) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Integer) surgeon.surgeon$dispatch("8", new Object[]{this, subString, omitSign});
        }
        // Returns 0 for empty input. It counts each character outside \x00-\xff as 2 and returns
        // how many trailing characters together weigh at least the whole suffix. For "ab中文" with a
        // two-character label it gives 4.
        if (TextUtils.isEmpty(subString) || TextUtils.isEmpty(omitSign)) {
            return 0;
        }
        // 省略号加展开标记的宽度
        int omitWidth = 0;
        // Both loops use the same weights, so the result is the fewest trailing characters whose
        // total weight covers the suffix.
        for (char c : omitSign.toCharArray()) {
            omitWidth += String.valueOf(c).matches("[^\\x00-\\xff]") ? 2 : 1;
        }
        char[] charArray = subString.toCharArray();
        int length = charArray.length;
        int count = 0;
        int width = 0;
        // 从末尾往前遍历，直到腾出的宽度不小于省略号加展开标记的宽度
        for (int i = length - 1; i >= 0 && width < omitWidth; i--) {
            char c = charArray[i];
            if (String.valueOf(c).matches("[^\\x00-\\xff]")) {
                // 非单字节字符（如中文）按两个单位计
                width += 2;
            } else {
                // 单字节字符按一个单位计
                width++;
            }
            count++;
        }
        // If the whole string weighs less than the suffix, every character is counted. For
        // example, "ab" against weight 7 returns 2, and the kept prefix becomes empty.
        return count;
    }

    /**
     * 设置原始文本
     *
     * @param text
     */
    public void setTextContent(String text, boolean isExpand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, text, Boolean.valueOf(isExpand)});
        } else {
            // The views change only when the requested layout runs onMeasure. Passing true shows
            // the full text even when it is short.
            this.text = text;
            this.expanded = isExpand;
            requestLayout();
        }
    }

    /**
     * Implemented by callers of setExpandedistener; the argument is the new expanded state.
     */
    public interface ExpandStateLisener {
        void onExpandStateChande(boolean isExpand);
    }


}
