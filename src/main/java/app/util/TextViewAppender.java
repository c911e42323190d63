/*
 * sb keeps str1 afterwards, so each repeat call grows the text shown in textView.
 */
package app.util;

import android.widget.TextView;

/**
 * StringBuilder 追加一个字符串后设置到 TextView
 */
public final class TextViewAppender {

    public static void appendAndSetText(StringBuilder sb, String str1, TextView textView) {
        sb.append(str1);
        textView.setText(sb.toString());
    }
}
