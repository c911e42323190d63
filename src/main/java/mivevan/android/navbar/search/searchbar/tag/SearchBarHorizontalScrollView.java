/*
 * Hosts the tag list in a horizontal scroll view that draws itself normally and then, whenever the
 * content can still scroll to the right, paints a one-dp vertical strip with a vertical gradient
 * along the visible right edge. The left fading edge is turned off.
 */
package mivevan.android.navbar.search.searchbar.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;

/**
 * 标签列表的横向滚动容器，右侧还能滚动时绘制渐变分隔标记
 */
public class SearchBarHorizontalScrollView extends HorizontalScrollView {

    private Paint paint = new Paint();
    /**
     * Strip width is 1dp converted to pixels. It is also used as the strip's top offset.
     */
    private final int edgeWidth = UiUtils.dip2px(StaticContext.context(), 1.0F);

    public SearchBarHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SearchBarHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        int colors[] = new int[3];
        colors[0] = Color.parseColor("#F8F8F8");
        colors[1] = Color.parseColor("#dddddd");
        colors[2] = Color.parseColor("#F8F8F8");
        // The gradient runs top to bottom from 0 to 30dp, light at both ends and darker in the
        // middle. CLAMP repeats the end colour below 30dp on taller views.
        paint.setShader(new LinearGradient(0, UiUtils.dpToPx(0.0F), 0, UiUtils.dpToPx(30.0F), colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // 分隔标记
        if (canScrollHorizontally(1)) {
            // The canvas is in scrolled coordinates, so getScrollX is added to keep the strip at
            // the visible right edge rather than at the content's right edge.
            canvas.drawRect(getWidth() + getScrollX() - edgeWidth, edgeWidth, getWidth() + getScrollX(), getHeight(), paint);
        }
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return 0;
    }
}
