/*
 * Prepares a RectF and a white, anti-aliased fill paint set to DST_OUT, so shapes drawn with that
 * paint punch transparent holes into what is already on the canvas.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.utils;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class HomeRadiusUtils {
  private RectF rectF = new RectF();
  private Paint paint;


  public HomeRadiusUtils() {
    paint = new Paint();
    paint.setXfermode(null);

    paint = new Paint();
    paint.setColor(Color.WHITE);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.FILL);
    // DST_OUT erases the destination wherever this paint draws
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }




}
