package com.taobao.trip.crossbusiness.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.trip.commonui.util.UIUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Builds one styled text from segments, each with its own size and color, in the order they were
 * added.
 */
public class TextParser {
    private List<TextBean> beans = new LinkedList<>();
    private class TextBean {
        public String text;
        public int textSize;
        public int textColor;

    }

    /**
     * Null text is skipped. An empty string is kept, but its spans cover no characters.
     */
    public TextParser addText(String text, int textSize, int color) {
        if(text == null) {
            return this;
        }
        TextBean bean = new TextBean();
        bean.text = text;
        bean.textSize = textSize;
        bean.textColor = color;

        beans.add(bean);
        return this;
    }

    /**
     * The plain text is joined first and then styled by offset. For example, "ab" then "cde" gives
     * spans [0,2) and [2,5).
     */
    public void applyToView(TextView textView) {
        StringBuilder builder = new StringBuilder();
        for(TextBean bean : beans) {
            builder.append(bean.text);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(builder);
        int start = 0;
        for(TextBean bean : beans) {
            // With SPAN_EXCLUSIVE_INCLUSIVE, text typed at a segment's end takes that segment's
            // style, while text at its start does not.
            stringBuilder.setSpan(new ForegroundColorSpan(bean.textColor), start  ,start + bean.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The one-argument AbsoluteSizeSpan takes the size in pixels, not dip.
            stringBuilder.setSpan(new AbsoluteSizeSpan(bean.textSize), start  ,start + bean.text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            start += bean.text.length();

        }
        // LinkMovementMethod is what routes taps to any ClickableSpan in the text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
    }

    public static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener listener;

        public MyClickableSpan() {
        }

        public MyClickableSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Performs the click action associated with this span.
         */
        @Override
        public void onClick(View widget) {
            // The click is forwarded only when a listener is present, and otherwise it does
            // nothing.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // left empty so the text keeps its own color and gets no underline
        }
    }

    /**
     * This is an inner, non-static class, so an instance needs an enclosing TextParser. It draws
     * its text inside a rounded, filled rectangle.
     */
    public class RadiusBackgroundSpan extends ReplacementSpan {

        private int backgroundColor;
        private int textColor;
        private int padding;
        private int width;

        public RadiusBackgroundSpan() {
        }

        public RadiusBackgroundSpan(int backgroundColor, int textColor, int padding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.padding = padding;
        }

        /**
         * Paint the given text in the given location with the given attributes. Before the
         * span is drawn, {@link #getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)} will be
         * called to determine the amount of total space to be taken up with the span's content.
         * <p>
         * To customize the appearance of the span's content further, you can change any
         * appropriate property on the {@link Paint} passed to {@link #getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)}
         * and then reuse them in {@link #draw(Canvas, CharSequence, int, int, float, int, int, int, Paint)}.
         * <p>
         * You should apply all of the effects only to the current span. If you need to update
         * default properties of the {@link Paint} without applying the effects, use
         * {@link android.text.TextPaint#set(android.text.TextPaint)}. If you need to apply an effect to
         * the {@link Paint} but are not sure that it's only applied to the current span,
         * use {@link android.text.TextPaint#set(android.text.TextPaint)} and then use
         * {@link Paint#setFlags(int)} to confine the modifications to the current span.
         * <p>
         * <p> For example, let's say that you need to draw a rectangle with rounded corners.
         * You need to save and restore properties of {@link Paint} before and after
         * you modify them. </p>
         * p>
         * <pre>
         *      public class RoundRectSpan extends ReplacementSpan {
         *          protected float[] corners;
         *          protected RectF rect;
         *          protected Paint paintFill;
         *          protected Paint paintText;
         *          public RoundRectSpan(Paint paint, String text, float[] corners, int color) {
         *              super();
         *
         *              this.rect = new RectF(0, 0, paint.measureText(text) + (this.padding * 2),
         *                      this.padding + paint.descent() - paint.ascent() + this.padding);
         *              this.corners = corners;
         *
         *              this.paintFill = new Paint();
         *              this.paintFill.setColor(color);
         *
         *              this.paintText = new Paint(paint);
         *              this.paintText.setColor(Color.WHITE);
         *          }
         *
         *          <b>@Override</b>
         *          public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, <b>Paint paint</b>) {
         *              // Copying paint passed for modifications before the text is drawn
         *              // to save default values
         *              canvas.drawRoundRect(this.rect, this.corners[0], this.corners[1], this.paintFill);
         *              canvas.drawText(text, start, end, x + this.padding, y - this.paintText.ascent(), this.paintText);
         *          }
         *      }
         * </pre>
         *
         * @param canvas the drawing canvas
         * @param text   the text containing the span and all other characters in the line
         * @param start  the start offset within the text used to used for measuring
         * @param end    the end offset within the text used to used for measuring (exclusive)
         * @param x      the edge of the replacement closest to the leading margin
         * @param top    the top of the line
         * @param y      the baseline
         * @param bottom the bottom of the line
         * @param paint  the paint, temporary modifications to which are acceptable
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            // The paint is shared with the line, so its color is switched for the fill and then
            // set again for the text.
            paint.setColor(backgroundColor);
            paint.setAntiAlias(true);
            // The box reaches from ascent to descent plus 1dp above and below. Its width is the
            // value cached by the last getSize call.
            RectF rect = new RectF(x, y + paint.ascent() - UIUtils.dip2px(1.0f), x + width, y + paint.descent() + UIUtils.dip2px(1.0f));
            // The corner radius reuses the horizontal padding.
            canvas.drawRoundRect(rect, padding, padding, paint);
            paint.setColor(textColor);
            // The text starts one padding in from the box's left edge.
            canvas.drawText(text, start, end, x + padding, y, paint);

        }

        /**
         * Return the amount of space the span will take on the specified text.
         *
         * @param paint paint to use
         * @param text  current text in the replacement area
         * @param start start of the replacement text
         * @param end   end of the replacement text (exclusive
         * @param fm    font metrics for finer control, or null
         * @return the span's size
         */
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // The width is cached for draw(), so getSize must run first. For example, text
            // measuring 40px with a padding of 6 gives 52.
            return width = (int) (paint.measureText(text, start, end) + padding * 2);
        }
    }
}
