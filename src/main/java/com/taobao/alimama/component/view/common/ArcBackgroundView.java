/*
 * Fills a rectangle with a curved left edge: a solid block from arcHeight to the right edge, plus
 * a quadratic curve that bulges left into the first arcHeight pixels. initConfig must set the arc
 * width and the color before drawing. The view's size comes only from exact measure specs.
 */
package com.taobao.alimama.component.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import app.util.LogDebugWriter;

public class ArcBackgroundView extends View {

  private Paint paint = new Paint();
  private Path path;
  private Rect rect;
  private int arcHeight;
  private int viewWidth;
  private int viewHeight;

  public ArcBackgroundView(Context context) {
    super(context);
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    path = new Path();
    rect = new Rect();
  }

  /**
   * arcHeight is in pixels and is the width of the curved strip on the left.
   */
  public void initConfig(int arcHeight, int bgColor) {
    this.arcHeight = arcHeight;
    paint.setColor(bgColor);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //矩形
    rect.set(arcHeight, 0, viewWidth, viewHeight);
    canvas.drawRect(rect, paint);
    //圆弧
    path.reset();
    path.moveTo(arcHeight, 0);
    // The control point sits at x 0, so the curve's leftmost point is at arcHeight / 2: with
    // arcHeight 20 it reaches x 10 at mid-height. The open path is filled as if a straight line
    // closed it back to the top.
    path.quadTo(0, viewHeight / 2, arcHeight, viewHeight);
    LogDebugWriter.logDebugInt(
        new StringBuilder().append("mArcHeight=").append(arcHeight).append(" ,mWidth=").append(viewWidth).append(" ,mHeight="),
        viewHeight, "ArcBackgroundView");
    canvas.drawPath(path, paint);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    //父View传来的尺寸和mode
    int inWidth = MeasureSpec.getSize(widthMeasureSpec);
    int wMode = MeasureSpec.getMode(widthMeasureSpec);
    int inHeight = MeasureSpec.getSize(heightMeasureSpec);
    int hMode = MeasureSpec.getMode(heightMeasureSpec);

    // Only EXACTLY specs update the size; other modes keep the previous values, which start at 0,
    // so wrap_content gives a zero size on first measure.
    if (wMode == MeasureSpec.EXACTLY) {
      viewWidth = inWidth;
    }
    if (hMode == MeasureSpec.EXACTLY) {
      viewHeight = inHeight;
    }

    //把测量结果传给父View
    setMeasuredDimension(viewWidth, viewHeight);
  }
}
