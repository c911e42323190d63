package com.taobao.trip.commonui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws its text with the app's icon font (assets/trip.ttf), so that icon
 * strings such as R.string.icon_* show as glyphs. Without the asset it keeps the default face.
 */
public class IconFontTextView extends AppCompatTextView {

    private static final String ICON_FONT_ASSET = "trip.ttf";
    private static Typeface sIconTypeface;
    private static boolean sLoaded;

    public IconFontTextView(Context context) {
        super(context);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
        setIncludeFontPadding(false);
    }

    /** The icon font, loaded once from the assets; null when the app has none. */
    public static synchronized Typeface getIconTypeface(Context context) {
        if (!sLoaded) {
            sLoaded = true;
            try {
                sIconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT_ASSET);
            } catch (RuntimeException e) {
                sIconTypeface = null;
            }
        }
        return sIconTypeface;
    }
}
