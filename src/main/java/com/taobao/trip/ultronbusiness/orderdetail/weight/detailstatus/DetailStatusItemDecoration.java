/*
 * Spaces the status items across the screen and paints the connector bars between them. Item
 * widths and bar colors come from the provider, which the widget node sets after construction.
 * getItemOffsets reads widths from it when there are two or three items, and getItemColor falls
 * back to defaultColor when it is absent. Two and three items divide the width left after the side
 * margins, while other counts get fixed 60 px offsets. onDraw follows the same cases by visible
 * child count and paints a 5 px tall bar from each item toward the next.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight.detailstatus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.trip.commonui.util.UIUtils;

import mivevan.android.uniapi.UniApi;

public class DetailStatusItemDecoration extends RecyclerView.ItemDecoration {
    private IDetailStatusItemDecoration provider;
    private Paint paint;
    private int defaultColor;
    private int sideMargin;
    /**
     * Read once at construction, so offsets are computed against the screen width at that time.
     */
    private int screenWidth;
    private int gap;
    private int spacing;


    private Context context;

    public DetailStatusItemDecoration(Context context) {
        this.context = context;
        screenWidth = (int) UIUtils.getScreenWidth(context);
        paint = new Paint();
        paint.setStrokeWidth(5f);
        defaultColor = Color.parseColor("#1A0F131A");
        sideMargin = UIUtils.dip2px(18.0F);
        gap = UIUtils.dip2px(15.0F);
        // spacing equals gap. onDraw uses it to inset bars from the items' edges.
        spacing = gap;
    }

    public void setProvider(IDetailStatusItemDecoration provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        int pos = parent.indexOfChild(view);
        UniApi.c().w("####", "getItemOffsets view pos: " + pos + " w " + view.getMeasuredWidth() + " h " + view.getMeasuredHeight());
        int i = parent.getChildAdapterPosition(view);
        if (count == 2) {
            int total = screenWidth - sideMargin * 2;
            // Two items get a single shared gap between them. With screenWidth 1080, sideMargin 54
            // and widths 150 and 200, total is 972 and left is (972 - 350) / 2 = 311. That value
            // becomes the first item's right offset and the second item's left offset.
            int left = (total - provider.getItemWidth(0) - provider.getItemWidth(1)) / 2;
            UniApi.c().w("####", "screen width " + screenWidth + " self " + left);
            if (pos == 0) {
                outRect.set(0, 0, left, 0);
            } else {
                outRect.set(left, 0, 0, 0);
            }
        } else if (count == 3) {
            int total = screenWidth - sideMargin * 2;
            // Three items divide the free width into quarters after three gaps, and each item's
            // text width beyond one gap is subtracted. With total 972, gap 45 and widths 150, 200
            // and 150, self is 209, spacing1 and spacing3 are 105 and spacing2 is 77. That gives a
            // right offset of 104, 132 on both sides of the middle item, and a left offset of 104.
            int self = (total - gap * 3) / 4;
            int spacing1 = provider.getItemWidth(0) - gap;
            int spacing2 = (provider.getItemWidth(1) - gap) / 2;
            int spacing3 = provider.getItemWidth(2) - gap;
            if (pos == 0) {
                outRect.set(0, 0, self - spacing1, 0);
            } else if (pos == 1) {
                outRect.set(self - spacing2, 0, self - spacing2, 0);
            } else {
                outRect.set(self - spacing3, 0, 0, 0);
            }
        } else {
            // Other counts, including a single item, use fixed 60 px offsets by adapter position,
            // so only inner items are padded on both sides.
            if (i == 0) {
                outRect.set(0, 0, 60, 0);
            } else if (i == count - 1) {
                outRect.set(60, 0, 0, 0);
            } else {
                outRect.set(60, 0, 60, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        if (childCount == 2) {
            View view0 = parent.getChildAt(0);
            View view1 = parent.getChildAt(1);
            UniApi.c().w("####", "onDrawOver view pos: " + "0" + " w " + view0.getMeasuredWidth() + " h " + view0.getMeasuredHeight());
            UniApi.c().w("####", "onDrawOver view pos: " + "1" + " w " + view1.getMeasuredWidth() + " h " + view1.getMeasuredHeight());
            // Each bar takes the color of the item it leads to. A step with status 1, 2 or 3
            // therefore gets a white bar.
            int color = getItemColor(1);
            paint.setColor(color);
            // Bars span y 15 to 20 px and are inset by spacing plus 12 px from the outer edges of
            // the two items.
            c.drawRect(view0.getLeft() + spacing + 12, 15, view1.getRight() - spacing - 12, 20, paint);
        } else if (childCount == 3) {
            View view0 = parent.getChildAt(0);
            View view1 = parent.getChildAt(1);
            View view2 = parent.getChildAt(2);
            int color0 = getItemColor(1);
            int color1 = getItemColor(2);
            paint.setColor(color0);
            // Bars meet the middle item at a point in from its left and right edges by half of its
            // width beyond spacing, with 12 px of clearance.
            c.drawRect(view0.getLeft() + spacing + 12, 15, view1.getLeft() + ((provider.getItemWidth(1) - spacing) / 2) - 12, 20, paint);
            paint.setColor(color1);
            c.drawRect(view1.getRight() - ((provider.getItemWidth(1) - spacing) / 2) + 12, 15, view2.getRight() - spacing - 12, 20, paint);
        } else {
            for (int index = 0; index < parent.getChildCount() - 1; index++) {
                View startView = parent.getChildAt(index);
                View endView = parent.getChildAt(index + 1);
                int position = parent.getChildAdapterPosition(startView);
                int count = parent.getAdapter().getItemCount();
                // The bar from the first item starts at its left edge plus spacing. Later bars
                // start inside the item's right edge by half its width beyond spacing, and every
                // bar then moves 12 px right. For example, width 200 and spacing 45 start the bar
                // 77 - 12 = 65 px in from the right edge.
                int start = position == 0 ? startView.getLeft() + spacing : startView.getRight() - ((provider.getItemWidth(position) - spacing) / 2);
                start += 12;
                // position == count - 2 means endView is the last item, whose bar ends spacing
                // plus 12 px before its right edge. Other bars end 12 px before a point inside the
                // next item's left edge, by half its width beyond spacing.
                int end = position == count - 2 ? endView.getRight() - spacing - 12 : endView.getLeft() + ((provider.getItemWidth(position + 1) - spacing) / 2) - 12;
                int color = getItemColor(position + 1);
                paint.setColor(color);
                c.drawRect(start, 15, end, 20, paint);
            }
        }
    }

    /**
     * Without a provider every bar uses defaultColor.
     */
    private int getItemColor(int pos) {
        if (provider != null) {
            return provider.getDividerColor(pos);
        }
        return defaultColor;
    }

    interface IDetailStatusItemDecoration {
        int getItemWidth(int pos);

        int getDividerColor(int pos);
    }
}
