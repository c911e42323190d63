/*
 * Replaces a run of text with a rounded background box and draws the same text over it in its own
 * color. getSize reserves the text width plus padding on both sides. draw then fills that width
 * and paints the text inset by the padding. Padding and corner radius are in pixels and are set
 * after construction.
 */
package com.taobao.alimama.component.view.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 文字背景画圆角效果
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

  private int cornerRadius;
  private int horizontalPadding;
  private int backgroundColor = Color.WHITE;
  private int textColor = Color.BLACK;

  public RoundBackgroundColorSpan(int bgColor, int textColor) {
    this.backgroundColor = bgColor;
    this.textColor = textColor;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public void setHorizontalPadding(int horizontalPadding) {
    this.horizontalPadding = horizontalPadding;
  }

  @Override
  public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start,
                   final int end, float x, final int top, final int y, final int bottom,
                   @NonNull final Paint paint) {

    int color1 = paint.getColor();
    paint.setColor(this.backgroundColor);
    // Uses the same width formula as getSize, so the box matches the space reserved: text 30
    // pixels wide with padding 13 gives a 56-pixel box.
    int w = (int) paint.measureText(text, start, end);
    float w1 = 2 * horizontalPadding + w + x;
    // The box starts 3 pixels below the line top and runs to the line bottom.
    final RectF rect = new RectF(x, top + 3, w1, bottom);
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

    paint.setColor(textColor);
    canvas.drawText(text, start, end, x + horizontalPadding, y, paint);

    // Restores the shared paint's color so later text is not drawn in the span's colors.
    paint.setColor(color1);
  }

  @Override
  public int getSize(@NonNull final Paint paint, final CharSequence text,
                     final int start, final int end,
                     @Nullable final Paint.FontMetricsInt fm) {

    // fm is left untouched, so the span does not change the line's height.
    int w = (int) paint.measureText(text, start, end);
    return w + 2 * horizontalPadding;
  }
}
