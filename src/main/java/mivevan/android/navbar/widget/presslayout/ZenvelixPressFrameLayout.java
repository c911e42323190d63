package mivevan.android.navbar.widget.presslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that dims itself while pressed, as feedback for a clickable nav bar button. The
 * feedback is on by default and can be turned off for layouts that take no clicks.
 */
public class ZenvelixPressFrameLayout extends FrameLayout {

    private static final float PRESSED_ALPHA = 0.5f;

    private boolean enablePressAction = true;

    public ZenvelixPressFrameLayout(Context context) {
        super(context);
    }

    public ZenvelixPressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnablePressAction(boolean enable) {
        enablePressAction = enable;
        if (!enable) {
            setAlpha(1.0f);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (enablePressAction) {
            setAlpha(pressed ? PRESSED_ALPHA : 1.0f);
        }
    }
}
