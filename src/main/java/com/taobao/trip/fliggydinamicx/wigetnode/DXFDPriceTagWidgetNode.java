/*
 * Renders a price as one single-line text, with the currency symbol and an optional suffix at half
 * the configured size around the full-size price. The setters store the attributes and onClone
 * copies them. At render time buildPriceText combines them, and the view shows the result with the
 * set colour and size.
 */
package com.taobao.trip.fliggydinamicx.wigetnode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.template.utils.DXHashUtil;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

/**
 * Widget node for a price tag: a currency symbol (default "¥") at half the text size followed by
 * the price, and an optional suffix such as "起" at half size after it.
 */
public class DXFDPriceTagWidgetNode extends DXWidgetNode {

    static final long PRICE = DXHashUtil.hash("price");
    static final long SYMBOL = DXHashUtil.hash("symbol");
    static final long SUFFIX = DXHashUtil.hash("suffix");
    /**
     * These two ids are literal numbers, the same values the other text nodes here use for colour
     * and size.
     */
    static final long TEXT_COLOR = 5737767606580872653L;
    static final long TEXT_SIZE = 6751005219504497256L;

    private String price;
    /**
     * Defaults to "¥". Setting it empty or null drops the symbol, since appendSmall skips empty
     * parts.
     */
    private String symbol = "¥";
    private String suffix;
    private int textColor = 0xFFFF5000;
    /**
     * In pixels. 0 means unset, which keeps the view's own size and leaves the symbol and suffix
     * unshrunk.
     */
    private int textSize;

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXFDPriceTagWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXFDPriceTagWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode dxWidgetNode, boolean b) {
        if (!(dxWidgetNode instanceof DXFDPriceTagWidgetNode)) {
            return;
        }
        super.onClone(dxWidgetNode, b);
        DXFDPriceTagWidgetNode other = (DXFDPriceTagWidgetNode) dxWidgetNode;
        this.price = other.price;
        this.symbol = other.symbol;
        this.suffix = other.suffix;
        this.textColor = other.textColor;
        this.textSize = other.textSize;
    }

    @Override
    protected View onCreateView(Context context) {
        TextView textView = new TextView(context);
        textView.setSingleLine(true);
        return textView;
    }

    /** The text shown: symbol and suffix at half of sizePx around the price; empty without a price. */
    static CharSequence buildPriceText(String symbol, String price, String suffix, int sizePx) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Without a price, the symbol and suffix are not shown either.
        if (TextUtils.isEmpty(price)) {
            return text;
        }
        // Example: symbol "¥", price "199", suffix "起" and size 40 give "¥199起", with "¥" and "起"
        // at 20px and "199" at the view's 40px.
        appendSmall(text, symbol, sizePx);
        text.append(price);
        appendSmall(text, suffix, sizePx);
        return text;
    }

    private static void appendSmall(SpannableStringBuilder text, String part, int sizePx) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // start is taken before appending so the span covers only this part. EXCLUSIVE_EXCLUSIVE
        // keeps text appended afterwards, such as the price, outside the span.
        int start = text.length();
        text.append(part);
        // Integer halving rounds down, so a size of 25 gives 12px parts. With size 0 the part
        // stays at the view's size.
        if (sizePx > 0) {
            text.setSpan(new AbsoluteSizeSpan(sizePx / 2), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        TextView textView = (TextView) view;
        // Only a positive size overrides the view's default size, and it is read as raw pixels.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        textView.setTextColor(textColor);
        // The same textSize feeds the halved spans, so the spans and the view's size stay in
        // proportion.
        textView.setText(buildPriceText(symbol, price, suffix, textSize));
    }

    @Override
    protected void onSetIntAttribute(long attrId, int value) {
        if (attrId == TEXT_COLOR) {
            this.textColor = value;
        } else if (attrId == TEXT_SIZE) {
            this.textSize = value;
        } else {
            super.onSetIntAttribute(attrId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long attrId, String value) {
        if (attrId == PRICE) {
            this.price = value;
        } else if (attrId == SYMBOL) {
            this.symbol = value;
        } else if (attrId == SUFFIX) {
            this.suffix = value;
        } else {
            super.onSetStringAttribute(attrId, value);
        }
    }
}
