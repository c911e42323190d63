package mivevan.android.appcompat.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: a system Toast, made from text by makeText or given a custom view.
 */
public class ZenvelixToast extends Toast {

    public ZenvelixToast(Context context) {
        super(context);
    }

    public static ZenvelixToast makeText(Context context, CharSequence text, int duration) {
        ZenvelixToast toast = new ZenvelixToast(context);
        toast.setText(text);
        toast.setDuration(duration);
        return toast;
    }
}
