package mivevan.android.appcompat.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * A text toast for API 25, where showing a toast after its window token has gone throws; the
 * failure is logged instead of ending the app.
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        // Only older platforms build a view for a text toast; from API 30 the text is set instead.
        View view = Toast.makeText(context, text, duration).getView();
        if (view != null) {
            toast.setView(view);
        } else {
            toast.setText(text);
        }
        toast.setDuration(duration);
        return toast;
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (RuntimeException e) {
            Log.w("ToastCompat", "toast not shown", e);
        }
    }
}
