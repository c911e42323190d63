/*
 * A rounded text badge that shows an integer count. Every count change, including increments and
 * setBadgeCount, goes through setText. That method parses the text, stores the count, and shows
 * "99+" for 99 and above. It hides the view for zero or less, and sizes it to wrap content
 * otherwise. Colors come from onColorChange, which blends them by a stored progress and the alt
 * model flags. Because setVisibility reapplies that progress whenever the view becomes visible, a
 * color change made while hidden takes effect on showing. The view must already have layout params
 * before a positive count or the red dot is shown.
 */
package mivevan.android.navbar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.navbar.util.ColorUtil;
import mivevan.android.uniapi.UniApi;

@SuppressLint("AppCompatCustomView")
public class ZenvelixBadgeView extends TextView {

    @ColorInt final static  int   COLOR_WHITE   = Color.WHITE;
    /**
     * Fixed width and height given to the count-less red dot.
     */
    final static int RED_POINT_WH = UiUtils.b(StaticContext.c(), 9);
    @ColorInt final static  int  COLOR_RED     = Color.parseColor("#FF294D");

    /**
     * Last mix fraction passed to onColorChange, kept so setVisibility and the flag setters can
     * recolor with it.
     */
    private float colorProgress = 0f;

    private boolean useAltModel = false;

    private boolean forceWhiteText = false;

    private boolean enableButtonBackground = false;

    private @ColorInt int backgroundColor = 0;

    private int badgeCount = 0;

    private boolean needAutoOffset = false;

    public ZenvelixBadgeView(Context context) {
        this(context, null);
    }

    public ZenvelixBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ZenvelixBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        int  padding = UiUtils.b(getContext(),5);
        int  paddingHeight = UiUtils.b(getContext(),1);
        setPadding(padding, paddingHeight, padding, paddingHeight);
        setTextColor(COLOR_WHITE);
        // The field starts at 0, so this first call always builds the rounded drawable.
        applyBackgroundColor(COLOR_RED);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.b(getContext(),10));
        setGravity(Gravity.CENTER);
        // A count of 0 leaves the badge hidden, and setText also resets the translation.
        setBadgeCount(0);

        // While hidden, onColorChange only stores the progress, so colors are applied once the
        // badge becomes visible.
        switchModel(false);
    }

    private void applyBackgroundColor(int targetColor) {

        // The shape drawable is rebuilt only when the color actually changes, so repeated calls
        // with the same color cost nothing.
        if (backgroundColor != targetColor) {
            backgroundColor = targetColor;
            int radius = UiUtils.b(getContext(), 9);
            // Eight values, an x and y radius for each of the four corners.
            float[] outerR = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            ShapeDrawable drawBg = new ShapeDrawable(rr);
            Paint paint = drawBg.getPaint();
            paint.setColor(targetColor);
            setBackgroundDrawable(drawBg);
        }
    }

    private void updateTranslation() {

        if (needAutoOffset && getVisibility() == VISIBLE) {
            // A numbered badge is lifted 10 units, the count-less dot only 7.
            if(badgeCount > 0){
                float offsetY = 10;
                setTranslationY(-UiUtils.b(getContext(),offsetY));
            }else{
                float offsetY = 7;
                setTranslationY(-UiUtils.b(getContext(),offsetY));
            }

        } else {
            setTranslationY(0);
        }
    }

    public void decrementBadgeCount(int  desc) {
        incrementBadgeCount(-desc);
    }

    public Integer getBadgeCount() {
        return badgeCount;
    }

    public void incrementBadgeCount(int increment) {
        // Works on the stored count, not the shown text, so 150 plus 1 gives 151 even though "99+"
        // is displayed.
        setBadgeCount(getBadgeCount() + increment);
    }

    public void onColorChange(float mixFraction) {
        colorProgress = mixFraction;
        if (getVisibility() == VISIBLE) {

            int targetTextColor;
            int targetBackgroundColor;

            int startTextColor, endTextColor, startBackgroundColor, endBackgroundColor;

            // In alt model the fraction is inverted, so progress 0 ends at the end colors. With
            // forced white text, progress 0 gives white on red and progress 1 gives red on white.
            // Without it, start and end match, giving red on white throughout.
            if (useAltModel) {
                mixFraction = 1 - mixFraction;
                startTextColor = COLOR_RED;
                startBackgroundColor = COLOR_WHITE;
                if (forceWhiteText) {
                    endTextColor = COLOR_WHITE;
                    endBackgroundColor = COLOR_RED;
                } else {
                    endTextColor = COLOR_RED;
                    endBackgroundColor = COLOR_WHITE;
                }
            } else {
                // Default model keeps white text on red at any progress.
                startBackgroundColor = endBackgroundColor = COLOR_RED;
                startTextColor = endTextColor = COLOR_WHITE;
            }

            targetTextColor = ColorUtil.blend(startTextColor, endTextColor, mixFraction);
            targetBackgroundColor = ColorUtil.blend(startBackgroundColor, endBackgroundColor, mixFraction);

            setTextColor(targetTextColor);
            applyBackgroundColor(targetBackgroundColor);
        }
    }

    public void setBadgeCount(int  count) {
        setText(String.valueOf(count));
    }

    public void setEnableButtonBackgroundState(boolean enable) {
        if (enableButtonBackground != enable) {
            enableButtonBackground = enable;
            // Recolors only when the flag actually changes.
            onColorChange(colorProgress);
        }
    }

    public void setEnableForceWhiteText(boolean enable) {
        if (forceWhiteText != enable) {
            forceWhiteText = enable;
            onColorChange(colorProgress);
        }
    }

    public void setNeedAutoOffset(boolean needAutoOffset) {
        this.needAutoOffset = needAutoOffset;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            try {
                // Text that is not a plain integer, such as "99+", logs a warning and counts as 0,
                // hiding the badge.
                count = Integer.valueOf(text.toString());
            } catch (Throwable e) {
                UniApi.c().w("ZenvelixBadgeView", e);
            }
        }
        // The raw count is kept before the text is clamped, so later increments stay exact.
        badgeCount = count;
        if (count >= 99) {
            text = "99+";
        } else if (count <= 0) {
            text = "";
        }

        if(count <= 0){
            setVisibility(GONE);
        }else{
            // Positive counts need layout params to be set already. Resets any fixed size left by
            // showRedPointWithoutNum.
            getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            setVisibility(VISIBLE);
        }


        // Translation depends on the new visibility and count, so it runs after both are set.
        updateTranslation();

        super.setText(text, type);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Checks the resulting visibility so that colors are only blended while shown.
        if (getVisibility() == VISIBLE) {
            onColorChange(colorProgress);
        }
    }

    public void showRedPointWithoutNum() {
        // This hides the badge and sets the count to 0, so a later increment restores the
        // wrap-content size.
        setText("");
        // Making the view visible here reapplies the stored colors through the setVisibility
        // override.
        setVisibility(VISIBLE);
        getLayoutParams().width = RED_POINT_WH;
        getLayoutParams().height = RED_POINT_WH;
        invalidate();

        // With count 0 this applies the smaller dot offset when auto offset is on.
        updateTranslation();
    }

    /**
     * Switches between the default colors and the alt model, in which
     * text and background colors blend in the reverse direction.
     *
     * @param useAltModel whether alt model is used
     */
    public void switchModel(boolean useAltModel) {
        // Recolors right away with the stored progress, even if the model did not change.
        this.useAltModel = useAltModel;
        onColorChange(colorProgress);
    }
}
