/*
 * Paints a static skeleton placeholder for a detail page. It fills white, draws a gray square as
 * tall as the bounds are wide, then a group of bars and three small blocks below it, a square at
 * the right, and list rows until the bounds height is used up. Every size is given in units of a
 * 750-wide design and converted to pixels by getRealSize from the current bounds width.
 * onBoundsChange must therefore run before draw produces anything, and with zero width every shape
 * collapses to zero size. getRectF scales into one shared RectF that each call overwrites.
 */
package com.taobao.android.detail.core.standard.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DetailPresetDesktopDrawable extends Drawable {

    /**
     * Design width that all sizes are expressed in; a size s becomes s * boundsWidth / 750 pixels.
     */
    private static final int ORIGIN_WIDTH = 750;

    /**
     * Set only in onBoundsChange, so both stay zero until bounds are assigned.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;

    private final int mGrayRectangleWidth1; //灰色矩形长200px
    private final int mGrayRectangleWidth2; //灰色矩形长400px
    private final int mGrayRectangleWidth3; //灰色矩形长550px
    private final int mGrayRectangleWidth4; //灰色矩形长40px
    private final int mGrayRectangleWidth5; //灰色矩形长100px
    private final int mGrayRectangleWidth6; //灰色矩形长50px
    private final int mGrayRectangleWidth7; //灰色矩形长400px
    private final int mGrayRectangleWidth8; //灰色矩形长300px
    private final int mGrayRectangleHeight1; //灰色矩形高20px
    private final int mGrayRectangleHeight2; //灰色矩形高25px
    private final int mGrayRectangleHeight3; //灰色矩形高20px
    private final int mGrayRectangleHeight4; //灰色矩形高30px
    private final int mOrangeRectangleWidth; //浅橙色矩形长300px
    private final int mOrangeRectangleHeight; //浅橙色矩形高30px
    private final int mMarginLeft; //左边边距20px
    private final int mStartMarginTop;//开始top边距
    private final int mCommonMarginTop;  //15px
    private final int mRoundCorner;//圆角的半径
    private final int mStartRectHeight;//开始矩形框的高度
    private final int mItemRectHeight;//每个Item矩形框的高度

    //绘制各种矩形的画笔
    private final Paint mGrayPaint;
    private final Paint mLightGrayPaint;
    private final Paint mOrangePaint;


    /**
     * Reused by every getRectF call, so a returned rectangle is valid only until the next call;
     * draw paints one such rectangle three times before calling getRectF again.
     */
    private final RectF mCacheRectF;

    public DetailPresetDesktopDrawable() {
        mGrayRectangleWidth1 = 200;
        mGrayRectangleWidth2 = 400;
        mGrayRectangleWidth3 = 550;
        mGrayRectangleWidth4 = 40;
        mGrayRectangleWidth5 = 100;
        mGrayRectangleWidth6 = 50;
        mGrayRectangleWidth7 = 400;
        mGrayRectangleWidth8 = 300;
        mGrayRectangleHeight1 = 20;
        mGrayRectangleHeight2 = 25;
        mGrayRectangleHeight3 = 20;
        mGrayRectangleHeight4 = 30;
        mOrangeRectangleWidth = 300;
        mOrangeRectangleHeight = 30;
        mMarginLeft = 20;
        mStartMarginTop = 30;
        mCommonMarginTop = 15;
        mRoundCorner = 7;
        mStartRectHeight = 260;
        mItemRectHeight = 200;

        mGrayPaint = generaPaint(Color.rgb(236,236,236));
        mLightGrayPaint = generaPaint(Color.rgb(245,245,245));
        mOrangePaint = generaPaint(Color.rgb(250, 224,211));

        mCacheRectF = new RectF();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        // The top square is width by width pixels, and everything after it is placed below it,
        // hence the translate by the width.
        canvas.drawRect(0, 0, mDrawableWidth, mDrawableWidth, mGrayPaint);
        canvas.save();
        canvas.translate(0, mDrawableWidth);

        // The translations below add up, each moving down by the gap plus the height of the
        // previous bar, so reordering one block shifts every later block.
        int mMarginLeftActual = getRealSize(mMarginLeft);    //左边距
        int mMarginTopActual = getRealSize(mCommonMarginTop);//各矩形块之间的纵向间距

        //绘制顶部淡橙色长矩形框
        canvas.translate(mMarginLeftActual, getRealSize(mStartMarginTop));
        canvas.drawRoundRect(getRectF(0, 0, mOrangeRectangleWidth, mOrangeRectangleHeight), getRealSize(mRoundCorner), getRealSize(mRoundCorner), mOrangePaint);

        //绘制顶部第一条灰色长矩形框
        canvas.translate(0, mMarginTopActual + getRealSize(mOrangeRectangleHeight));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth1, mGrayRectangleHeight1), getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);

        //绘制顶部第二条灰色长矩形框
        canvas.translate(0, mMarginTopActual + getRealSize(mGrayRectangleHeight1));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth3, mGrayRectangleHeight2), getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);

        //绘制顶部第三条灰色长矩形框
        canvas.translate(0, mMarginTopActual + getRealSize(mGrayRectangleHeight2));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth2, mGrayRectangleHeight2), getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);

        //绘制下面三个文本块
        canvas.translate(getRealSize(30), mMarginTopActual * 2 + getRealSize(mGrayRectangleHeight2));
        RectF rectF = getRectF(0, 0, mGrayRectangleWidth5, mGrayRectangleHeight3);
        canvas.drawRoundRect(rectF, getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);
        canvas.translate(getRealSize(100 + 175), 0);
        canvas.drawRoundRect(rectF, getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);
        canvas.translate(getRealSize(100 + 175), 0);
        canvas.drawRoundRect(rectF, getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);

        // Restoring returns to the untranslated origin, so the icon below is positioned from the
        // top-left corner.
        canvas.restore();
        //绘制收藏图标
        canvas.save();
        // A 40-unit square at x = 690, which spans 690 to 730 of the 750 design units, placed 130
        // units below the top square.
        canvas.translate(getRealSize(690), mDrawableWidth + getRealSize(130));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth4, mGrayRectangleWidth4), getRealSize(mRoundCorner), getRealSize(mRoundCorner), mGrayPaint);
        canvas.restore();

        // Rows are added while the next row's top still lies inside the bounds height, so the last
        // row may be clipped at the bottom.
        for (int i = 0; needDrawItem(i); i++) {
            drawItem(canvas, i);
        }
    }

    private boolean needDrawItem(int index) {
        int itemHeight = getRealSize(mItemRectHeight);
        // A row's top is width + 260 units + index * 200 units; with bounds of 750 by 1500 (scale
        // 1) the tops are 1010, 1210, 1410 and 1610, so indexes 0 to 2 are drawn.
        int lastHeight = mDrawableWidth + getRealSize(mStartRectHeight) + itemHeight * (index);

        return lastHeight < mDrawableHeight;
    }

    //绘制购物车列表
    private void drawItem(Canvas canvas, int index) {
        // Each 200-unit row has a full-width light strip 20 units high, two 50-unit blocks at the
        // left 50 and 145 units down, and at x = 100 a 400-unit block and a 300-unit block on
        // those same two lines.
        int height = getRealSize(mItemRectHeight);
        int radius = getRealSize(mRoundCorner);      //圆角矩形的半径

        int startX = 0;
        int startY = mDrawableWidth + getRealSize(mStartRectHeight) + height * index;

        //绘制浅灰色分隔条
        canvas.save();
        canvas.translate(startX, startY);
        canvas.drawRect(0, 0, mDrawableWidth, getRealSize(mGrayRectangleHeight3), mLightGrayPaint);
        canvas.translate(getRealSize(mMarginLeft), getRealSize(50));

        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth6, mGrayRectangleHeight2), radius, radius, mGrayPaint);

        canvas.translate(0, getRealSize(95));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth6, mGrayRectangleHeight2), radius, radius, mGrayPaint);
        canvas.restore();

        // The second save starts again from the canvas origin, so the right column uses absolute
        // offsets from startY instead of following the left blocks.
        canvas.save();

        //绘制标题文本块
        canvas.translate(getRealSize(100), startY + getRealSize(50));
        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth7, mGrayRectangleHeight2), radius, radius, mGrayPaint);
        //绘制规格文本块
        canvas.translate(0, getRealSize(95));

        canvas.drawRoundRect(getRectF(0, 0, mGrayRectangleWidth8, mGrayRectangleHeight2), radius, radius, mGrayPaint);

        canvas.restore();
    }

    private Paint generaPaint(int color) {
        Paint grayPaint = new Paint();
        grayPaint.setColor(color);
        grayPaint.setAntiAlias(true);
        return grayPaint;
    }

    private RectF getRectF(int left, int top, int width, int height) {
        // Arguments are in design units; right and bottom are scaled from left + width and top +
        // height, so each edge is rounded once.
        mCacheRectF.set(getRealSize(left), getRealSize(top), getRealSize(width + left), getRealSize(height + top));
        return mCacheRectF;
    }

    //缩放尺寸
    private int getRealSize(int rpxSize) {
        // Rounds half up: at a bounds width of 1080 the scale is 1.44, so 20 units give 28.8 + 0.5
        // = 29.3, which is cast to 29 pixels.
        return (int) (mDrawableWidth * 1.0f / ORIGIN_WIDTH * rpxSize + 0.5f);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mDrawableHeight = bounds.height();
        // Cached because draw and its helpers read the size from these fields, not from getBounds.
        mDrawableWidth = bounds.width();
    }

    @Override
    public void setAlpha(int alpha) {
        //ignore
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        //ignore
    }

    @Override
    public int getOpacity() {
        // Reports opaque because draw first fills the canvas with white; alpha and color filters
        // are ignored above.
        return PixelFormat.OPAQUE;
    }
}
