/*
 * Draws an image with extended edges: the source bitmap fills the middle, its first row is scaled
 * into a strip above it, and its last row is scaled into a fade band followed by a solid band in
 * the dominant colour. setImageDrawable builds the strips, finds that colour and reports its HSV
 * to the held component as a color event. onDraw then paints the bands, the gradients and a dark
 * overlay. setBlurRadius must be called before the bitmap is set for the strips to be blurred.
 */
package com.alibaba.aliweex.adapter.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.taobao.phenix.bitmap.BitmapSupplier;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.view.IRenderResult;
import com.taobao.weex.ui.view.IRenderStatus;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Image view that extends the image with blurred top and bottom strips
 */
@SuppressLint("AppCompatCustomView")
public class WXBlueImageView extends ImageView implements IRenderStatus<WXBlueImage>, IRenderResult<WXBlueImage>, WXImage.Measurable {

  /**
   * One-pixel-high rows copied from the first and last rows of sourceBitmap, possibly blurred;
   * they are rebuilt only when the source bitmap changes.
   */
  private Bitmap topStripBitmap;
  private Bitmap bottomStripBitmap;
  private Bitmap sourceBitmap;

  private int topHeight = 0;
  private int bottomHeight = 0;
  /**
   * Height of the gradient band below the image; always 30% of bottomHeight, set in
   * setBottomHeight.
   */
  private int fadeHeight;
  /**
   * Most frequent colour in the bottom strip, used for the gradients and the solid bottom band;
   * stays black until a non-zero colour is found.
   */
  private int dominantColour = Color.BLACK;
  private BlurBitmapProcessor blurProcessor;
  /**
   * HSV of dominantColour, with V on the same 0-255 scale as the RGB input; null until a colour
   * has been found.
   */
  private float[] hsvValues;

  private WeakReference<WXBlueImage> componentRef;

  public WXBlueImageView(Context context) {
    super(context);
  }

  /**
   * Drops the alpha byte and splits an ARGB int into 0-255 channels; for example 0xFF336699 gives
   * {51, 102, 153}.
   */
  public static int[] getRGBArr(int color) {
    int r = (color >> 16) & 0xFF;
    int g = (color >> 8) & 0xFF;
    int b = color & 0xFF;
    return new int[] { r, g, b };
  }

  public static float[] RGB2HSV(float R, float G, float B) {
    float H, S, V;
    float max_rgb = Math.max(Math.max(R, G), B);
    float min_rgb = Math.min(Math.min(R, G), B);
    // The largest channel chooses the hue branch, with B tested before G, so ties go to the
    // earlier test; grey input gets hue 0. For example (0, 255, 0) takes the G branch: 2 + 0 = 2,
    // and times 60 gives 120.
    if (max_rgb == min_rgb)
      H = 0.0f;
    else if (B == max_rgb)
      H = 4.0f + ((R - G) / (max_rgb - min_rgb));
    else if (G == max_rgb)
      H = 2.0f + ((B - R) / (max_rgb - min_rgb));
    else
      H = ((G - B) / (max_rgb - min_rgb));
    H = H * 60.0f;
    if (H < 0) H = H + 360.0f;
    // Saturation is the channel range divided by the max, guarded for black; V keeps the input
    // scale and is not normalised.
    S = max_rgb == 0 ? 0.0f : ((max_rgb - min_rgb) / max_rgb);
    V = max_rgb;

    return new float[] {H, S, V};
  }

  public int getMostCommonColour(Map<Integer, Integer> map) {
    List<Map.Entry<Integer, Integer>> list = new LinkedList<>(map.entrySet());
    // Sorts entries ascending by count so the last one is the most frequent; among equal counts
    // the pick depends on HashMap iteration order. An empty map makes list.get(-1) throw.
    Collections.sort(list, new Comparator<Object>() {
      @SuppressWarnings("unchecked")
      public int compare(Object o1, Object o2) {
        return ((Comparable<Integer>) ((Map.Entry<Integer, Integer>) (o1)).getValue())
                .compareTo(((Map.Entry<Integer, Integer>) (o2)).getValue());
      }
    });

    Map.Entry<Integer, Integer> me = list.get(list.size() - 1);
    return me.getKey();
  }

  @Override public int getNaturalHeight() {
    // Natural size is the layout-params size, which may be a MATCH_PARENT or WRAP_CONTENT constant
    // rather than pixels.
    ViewGroup.LayoutParams params = getLayoutParams();
    return params != null ? params.height : 0;
  }

  @Override public int getNaturalWidth() {
    ViewGroup.LayoutParams params = getLayoutParams();
    return params != null ? params.width : 0;
  }

  @Override protected void onDraw(Canvas canvas) {
    ViewGroup.LayoutParams params = getLayoutParams();
    // super.onDraw is never called, so nothing is drawn, not even the ImageView content, until
    // layout params and a bitmap exist.
    if (params == null || sourceBitmap == null) return;
    Rect topRect = new Rect(0, 0, params.width, topHeight);
    // Bands stack from top to bottom. With height 1000, topHeight 100 and bottomHeight 200
    // (fadeHeight 60), the image spans 100–800, the fade 800–860 and the solid band 860–1000.
    int middleHeight = params.height - topHeight - bottomHeight;
    Rect middleRect = new Rect(0, topHeight, params.width, topHeight + middleHeight);
    Rect fadeRect = new Rect(0, topHeight + middleHeight, params.width, topHeight + middleHeight + fadeHeight);
    Rect bottomRect = new Rect(0, topHeight + middleHeight + fadeHeight, params.width, params.height);

    // Each one-pixel strip is scaled to fill its whole band, which stretches one row into vertical
    // streaks; the bottom strip fills only the fade band.
    canvas.drawBitmap(topStripBitmap,
            new Rect(0, 0, topStripBitmap.getWidth(), topStripBitmap.getHeight()), topRect, null);
    canvas.drawBitmap(sourceBitmap,
            new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight()), middleRect, null);
    canvas.drawBitmap(bottomStripBitmap,
            new Rect(0, 0, bottomStripBitmap.getWidth(), bottomStripBitmap.getHeight()), fadeRect, null);

    Paint p = new Paint();
    Shader shader;
    // The top gradient runs from the dominant colour at the top edge to transparent where the
    // image starts. The fade gradient runs the other way, so the image blends into the solid band.
    shader = new LinearGradient(0, 0, 0, topHeight, dominantColour, 0x00000000, Shader.TileMode.CLAMP);
    p.setShader(shader);
    canvas.drawRect(topRect, p);
    shader = new LinearGradient(0, topHeight + middleHeight, 0, topHeight + middleHeight + fadeHeight,
                0x00000000,  dominantColour, Shader.TileMode.CLAMP);
    p.setShader(shader);
    canvas.drawRect(fadeRect, p);

    Paint p2 = new Paint();
    p2.setColor(dominantColour);
    canvas.drawRect(bottomRect, p2);

    // Darkening overlay alpha out of 255: 76 normally, and 51 when the dominant colour's V exceeds
    // 10 on the 0-255 scale. The overlay covers all three bands but not the image.
    int overlay = 76;
    if (hsvValues != null && hsvValues[2] > 10) {
      overlay = 51;
    }
    Paint p3 = new Paint();
    p3.setColor(Color.BLACK);
    p3.setAlpha(overlay);
    canvas.drawRect(topRect, p3);
    canvas.drawRect(fadeRect, p3);
    canvas.drawRect(bottomRect, p3);
  }

  @Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Re-sets the current drawable on a layout change. The bitmap is unchanged, so the strips are
    // not rebuilt and only the ImageView's own setImageDrawable takes effect.
    if (changed) {
      setImageDrawable(getDrawable());
    }
  }
  
  public void setBlurRadius(float blurRadius) {
    // Only affects strips built afterwards, because existing strips are not reprocessed; the
    // radius is truncated to int.
    this.blurProcessor = new BlurBitmapProcessor(getContext(), (int) blurRadius, 1);
  }

  public void setBottomHeight(int height) {
    if (height != bottomHeight) {
      bottomHeight = height;
      // For example, height 200 gives fadeHeight 60, leaving 140 px of solid colour.
      fadeHeight = (int) (height * 0.3);
      requestLayout();
      invalidate();
    }
  }

  @Override public void setImageDrawable(@Nullable Drawable drawable) {
    if (drawable != null) {
      // Any non-null drawable must be a BitmapDrawable, or this cast throws ClassCastException.
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      // The work below runs only for a new bitmap, so repeated calls with the same bitmap skip
      // strip building and colour counting.
      if (sourceBitmap != bitmapDrawable.getBitmap()) {
        sourceBitmap = bitmapDrawable.getBitmap();
        topStripBitmap = null;
        bottomStripBitmap = null;
        if (sourceBitmap != null) {
          // Copies just the first row; the bottom strip below copies the last row.
          topStripBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), 1);
          if (blurProcessor != null) {
            topStripBitmap = blurProcessor.process("", new BitmapSupplier(), topStripBitmap);
          }
        }
        if (sourceBitmap != null) {
          bottomStripBitmap = Bitmap.createBitmap(sourceBitmap, 0, sourceBitmap.getHeight() - 1, sourceBitmap.getWidth(), 1);
          if (blurProcessor != null) {
            bottomStripBitmap = blurProcessor.process("", new BitmapSupplier(), bottomStripBitmap);
          }
          if (bottomStripBitmap != null) {
            // Counts each exact ARGB value in the bottom strip to find the most frequent one.
            Map<Integer, Integer> colorMap = new HashMap<>();
            for (int i = 0; i < bottomStripBitmap.getHeight(); i++) {
              for (int j = 0; j < bottomStripBitmap.getWidth(); j++) {
                int rgb = bottomStripBitmap.getPixel(j, i);
                Integer counter = colorMap.get(rgb);
                if (counter == null) {
                  counter = 0;
                }
                colorMap.put(rgb, ++counter);
              }
            }
            int mostCommonColor = getMostCommonColour(colorMap);
            // A result of 0 (fully transparent black) is ignored, keeping the previous dominant
            // colour and HSV.
            if (mostCommonColor != 0) {
              dominantColour = mostCommonColor;
              int[] rgbArr = getRGBArr(dominantColour);
              hsvValues = RGB2HSV(rgbArr[0], rgbArr[1], rgbArr[2]);
              if (componentRef != null && hsvValues != null) {
                WXComponent component = componentRef.get();
                // The color event carries h in degrees from 0 up to 360, s from 0 to 1 and v from
                // 0 to 255.
                HashMap<String, Object> params = new HashMap<>();
                params.put("h", hsvValues[0]);
                params.put("s", hsvValues[1]);
                params.put("v", hsvValues[2]);
                component.fireEvent("color", params);
              }
            }
          }
        }
      }
    }
    // The base call always runs, so a null drawable clears the ImageView while the cached bitmaps
    // stay.
    super.setImageDrawable(drawable);
  }

  public void setTopHeight(int height) {
    if (height != topHeight) {
      topHeight = height;
      requestLayout();
      invalidate();
    }
  }

  @Override public WXBlueImage getComponent() {
    return componentRef != null ? componentRef.get() : null;
  }

  @Override public void holdComponent(WXBlueImage component) {
    // Weak reference, so the view does not keep the component alive; the color event is fired only
    // once a component has been held.
    this.componentRef = new WeakReference<>(component);
  }

}
