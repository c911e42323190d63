package mivevan.android.uikit.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common URL image view, as the platform UI kit names it.
 */
public class ZenvelixImageView extends com.zenvelix.commonui.widget.ZenvelixImageView {

    public ZenvelixImageView(Context context) {
        super(context);
    }

    public ZenvelixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZenvelixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
