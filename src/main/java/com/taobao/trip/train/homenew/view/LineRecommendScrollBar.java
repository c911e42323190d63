/*
 * Draws a thin horizontal indicator under a horizontally scrolling row: a track drawable and a
 * thumb drawable whose width and left offset follow a HorizontalScrollView. setSize sets the bar
 * height, the item count and a first thumb width. attachScrollView then recomputes the thumb on
 * every scroll, plus once after layout. updateThumbPosition turns the scroll view's widths and
 * scrollX into thumbWidth and thumbOffset, and onDraw paints both drawables from those two fields.
 */
package com.taobao.trip.train.homenew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.zenvelix.fast.R;

public class LineRecommendScrollBar extends View {
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int thumbOffset;
    private int thumbWidth;
    /**
     * Height in pixels used for both drawables' bounds; setSize replaces this default.
     */
    private int barHeight = 8;
    /**
     * Multiplies thumbWidth in onDraw to size the track.
     */
    private int itemCount;
    public LineRecommendScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        thumbDrawable=ContextCompat.getDrawable(getContext(),R.drawable.linerecommend_scrollbar);
        trackDrawable=ContextCompat.getDrawable(getContext(),R.drawable.linerecommend_scrollbar_bg);
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void attachScrollView(HorizontalScrollView scrollView){
        // Setting a listener replaces any earlier one, so attaching again does not stack updates.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
              updateThumbPosition(scrollView);
            }
        });
        // Posting defers the first update until after layout, when the measured widths are no
        // longer zero.
        post(new Runnable() {
            @Override
            public void run() {
                updateThumbPosition(scrollView);
            }
        });
    }

    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if(canvas!=null) {
            int l=thumbOffset;
            int w=thumbWidth;
            // Track width is thumbWidth times itemCount, so it changes whenever
            // updateThumbPosition recomputes thumbWidth.
            trackDrawable.setBounds(0,0,w*itemCount,barHeight);
            trackDrawable.draw(canvas);
            thumbDrawable.setBounds(l,0,l+w,barHeight);
            thumbDrawable.draw(canvas);
        }
    }
    public void setSize(int barHeight,int itemCount){
        this.barHeight=barHeight;
        // Integer division gives a first thumb width before any scroll data exists, e.g. 68/3 =
        // 22.
        this.thumbWidth=68/itemCount;
        this.itemCount=itemCount;
    }
    private void updateThumbPosition(HorizontalScrollView scrollView){
        try{
            int visibleWidth = scrollView.getMeasuredWidth();
            int totalWidth = scrollView.getChildAt(0).getWidth();
            // 只有当内容宽度大于可视宽度时才更新滚动条
            if (totalWidth > visibleWidth) {
                int scrollX = scrollView.getScrollX();
                // 计算滚动条宽度
                thumbWidth = getMeasuredWidth() * visibleWidth / totalWidth;
                int scrollableWidth = totalWidth - visibleWidth;
                int trackWidth = getMeasuredWidth() - thumbWidth;
                // scrollX 为 0 时滑块位于最左边
                thumbOffset = trackWidth * (scrollX) / scrollableWidth;
                invalidate();
            }
        }catch (Exception ignore){}
    }
}
