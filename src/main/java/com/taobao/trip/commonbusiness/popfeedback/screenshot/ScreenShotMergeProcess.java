/*
 * Lets a screenshot step gather special views, draw them into a bitmap of a given size, and merge
 * one bitmap into another.
 */
package com.taobao.trip.commonbusiness.popfeedback.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import java.util.List;

/**
 * The callbacks its implementers receive.
 */
public interface ScreenShotMergeProcess {

    Bitmap convertSpecialViews2Bitmap(List<View> specialViews, int width, int height);

    List<View> getSpecialViews(Activity activity);

    Bitmap mergeBitmap(Bitmap dst, Bitmap src);
}
