package mivevan.android.navbar.search.uikit.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common wrapping tag view, as the search bar names it.
 */
public class FilggyAutoTagView extends com.zenvelix.commonui.tagview.FilggyAutoTagView {

    public FilggyAutoTagView(Context context) {
        super(context);
    }

    public FilggyAutoTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilggyAutoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
