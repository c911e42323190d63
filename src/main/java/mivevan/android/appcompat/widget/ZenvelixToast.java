package mivevan.android.appcompat.widget;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's toast: a system Toast showing its own text view, tvToastText, so the text can be set
 * and styled (a subclass may put a differently styled one in its place and set it as the view).
 */
public class ZenvelixToast extends Toast {
    protected TextView tvToastText;

    public ZenvelixToast(Context context) {
        super(context);
        tvToastText = new TextView(context);
        setView(tvToastText);
    }

    @Override
    public void setText(CharSequence text) {
        tvToastText.setText(text);
    }

    @Override
    public void setText(int resId) {
        tvToastText.setText(resId);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        ZenvelixToast toast = new ZenvelixToast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
