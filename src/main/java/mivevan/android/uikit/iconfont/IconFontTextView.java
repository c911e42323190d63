package mivevan.android.uikit.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * A text view drawing icon font glyphs: the app's icon font, or another font of the assets
 * chosen by name.
 */
public class IconFontTextView extends com.taobao.trip.commonui.widget.IconFontTextView {

    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Uses the asset font "name" (".ttf" added when missing); a font that is not there keeps the current one. */
    public void setFontWithName(String name) {
        if (name == null || name.isEmpty()) {
            return;
        }
        String asset = name.endsWith(".ttf") || name.endsWith(".otf") ? name : name + ".ttf";
        Typeface typeface;
        synchronized (FONTS) {
            typeface = FONTS.get(asset);
            if (typeface == null && !FONTS.containsKey(asset)) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), asset);
                } catch (RuntimeException e) {
                    typeface = null;
                }
                FONTS.put(asset, typeface);
            }
        }
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /** Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC of the current font. */
    public void setFontStyle(int style) {
        setTypeface(getTypeface(), style);
    }
}
