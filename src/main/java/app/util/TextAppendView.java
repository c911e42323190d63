/*
 * Appends first then second to sb and shows the builder's whole text, earlier content included, in
 * view.
 */
package app.util;

import android.widget.TextView;

/**
 * 向 StringBuilder 追加两个字符串，并将结果设置到 TextView 上
 */
public final class TextAppendView {

    public static void appendAndShow(StringBuilder sb, String first, String second, TextView view) {
        sb.append(first);
        sb.append(second);
        view.setText(sb.toString());
    }
}
