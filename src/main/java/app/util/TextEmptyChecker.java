/*
 * True when the field's text is empty; text made only of whitespace counts as not empty.
 */
package app.util;

import android.text.TextUtils;
import android.widget.EditText;

public final class TextEmptyChecker {
    public static boolean isTextEmpty(EditText et) {
        return TextUtils.isEmpty(et.getText().toString());
    }
}
