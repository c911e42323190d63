package util;

import android.text.TextUtils;

public final class PriceFormatter {
    /** The unit followed by the price; "" when there is no price. */
    public static String format(String unit, String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        return (unit == null ? "" : unit) + price;
    }
}
