/*
 * Holds how a badge on a tab looks: its kind, its fill, text and stroke colors, and a one-dp
 * border. The view it draws into is kept by BaseComponent.
 */
package mivevan.android.uikit.bottomtabbar.badge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import mivevan.android.appcompat.utils.UiUtils;

@SuppressWarnings("ALL")
public class BadgePointItem extends BaseComponent {
    private PointType type = PointType.NULL;
    /**
     * Parsed once, when the class loads; getColor falls back to it only when color is 0.
     */
    private static final int DEFAULT_COLOR = UiUtils.parseColor("#ff5b45");

    @ColorInt
    private int color = Color.RED;

    @ColorInt
    private int textColor = Color.WHITE;

    @ColorInt
    private int strokeColor = Color.WHITE;



    /**
     * Returns color, which starts as Color.RED; if color were 0, the result would be DEFAULT_COLOR
     * instead, so 0 cannot serve as a real color here.
     */
    @ColorInt
    public int getColor(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return UiUtils.parseColor(null);
        } else if (color != 0) {
            return color;
        }
        return DEFAULT_COLOR;
    }

    @ColorInt
    public int getTextColor(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return Color.parseColor(null);
        } else {
            return textColor;
        }
    }

    public PointType getType() {
        return type;
    }

    /**
     * 描边颜色
     */
    @ColorInt
    public int getStrokeColor(Context contextRef) {
        if (!TextUtils.isEmpty(null)) {
            return Color.parseColor(null);
        } else {
            return strokeColor;
        }
    }


    /** The stroke width in px: one dp. */
    public int getBorderWidth() {
        return UiUtils.dip2px(1);
    }

    public int getCount() {
        return 0;
    }

    public CharSequence getText() {
        return null;
    }


    /**
     * type starts as NULL, the last of these four kinds.
     */
    public enum PointType {
        POINT, TEXT, NUM, NULL
    }
}
