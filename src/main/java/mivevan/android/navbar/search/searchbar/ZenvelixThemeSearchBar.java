/*
 * Builds the search field in code: a single-line EditText with 14dp text fills a horizontal row
 * whose GradientDrawable background gives the box its rounded shape and colour. updateTheme
 * recolours the text, hint and box from the theme's colour strings. The constructor calls it with
 * null, so a new bar starts with the defaults. Each colour falls back to its own default when
 * empty or unparsable.
 */
package mivevan.android.navbar.search.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.navbar.thememanager.IZenvelixTheme;

/**
 * The navbar's search box: a rounded input whose text, hint and box colours follow the theme
 * (its search text, hint and foreground colours), back to the light defaults without one.
 */
public class ZenvelixThemeSearchBar extends LinearLayout {

    /**
     * These defaults apply when the theme is null or disabled, or when it gives an empty or
     * unparsable colour.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_HINT_COLOR = 0xFF999999;
    private static final int DEFAULT_BOX_COLOR = 0xFFF2F3F5;

    private final EditText inputEditText;

    /**
     * The drawable is kept in a field so that updateTheme can change its colour in place instead
     * of building a new background.
     */
    private final GradientDrawable box = new GradientDrawable();

    public ZenvelixThemeSearchBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = UiUtils.dip2px(context, 12);
        setPadding(padding, 0, padding, 0);
        box.setCornerRadius(UiUtils.dip2px(context, 16));
        setBackground(box);
        inputEditText = new EditText(context);
        inputEditText.setSingleLine(true);
        inputEditText.setBackground(null);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // A width of 0 with weight 1 lets the input take all the width the row has left, while its
        // height is fixed at 32dp.
        addView(inputEditText, new LayoutParams(0, UiUtils.dip2px(context, 32), 1f));
        // This call comes last, because updateTheme writes to inputEditText, which must already
        // exist.
        updateTheme(null);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public void updateTheme(IZenvelixTheme theme) {
        // A theme that is present but disabled counts as no theme.
        boolean themed = theme != null && theme.isEnabled();
        inputEditText.setTextColor(parse(themed ? theme.getSearchTextColor() : null, DEFAULT_TEXT_COLOR));
        inputEditText.setHintTextColor(parse(themed ? theme.getHintColor() : null, DEFAULT_HINT_COLOR));
        box.setColor(parse(themed ? theme.getForegroundColor() : null, DEFAULT_BOX_COLOR));
    }

    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // For example, "#FF0000" gives 0xFFFF0000 and the name "red" gives the same value,
            // while "redish" throws and the fallback is used.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
