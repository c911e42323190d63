/*
 * Toast whose whole view is a single TextView that is centered on screen, ellipsized after two
 * lines and drawn on its own background; makeText builds it the same way Toast.makeText does.
 */
package mivevan.android.unicorn.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;

import mivevan.android.appcompat.utils.UiUtils;
import mivevan.android.appcompat.widget.ZenvelixToast;

public class WebViewToast extends ZenvelixToast {
    private static transient ISurgeon $surgeonFlag;


    /**
     * Replaces the inherited tvToastText with a new styled TextView; the size, width and padding
     * figures pass through UiUtils.a except the text size.
     */
    public WebViewToast(Context context) {
        super(context);
        tvToastText = new TextView(context);
        tvToastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvToastText.setBackgroundResource(R.drawable.webview_bg_toast);
        tvToastText.setTextColor(0xFF0F131A);
        tvToastText.setMaxWidth(UiUtils.a(228));
        tvToastText.setMaxLines(2);
        tvToastText.setGravity(Gravity.CENTER_HORIZONTAL);
        tvToastText.setEllipsize(TextUtils.TruncateAt.END);
        int verticalPadding = UiUtils.a(10);
        int horizontalPadding = UiUtils.a(15);
        tvToastText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setGravity(Gravity.CENTER, 0, 0);
        setView(tvToastText);
    }

    /**
     * Returns the dispatched result when the flag supports key "1"; otherwise it sets text and
     * duration on a fresh instance.
     */
    public static Toast makeText(Context context, CharSequence toastText, int duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Toast) surgeon.surgeon$dispatch("1", new Object[]{context, toastText, duration});
        }
        WebViewToast toast = new WebViewToast(context);
        toast.setText(toastText);
        toast.setDuration(duration);
        return toast;
    }
}
