package com.taobao.trip.fliggybuy.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The box for the hidden middle digits of a masked certificate number, between the known
 * prefix and suffix. Its length limit is the number of hidden digits, and the item margin is
 * the spacing between the typed characters.
 */
public class CompletionEditText extends AppCompatEditText {

    /** Told the new text; isLeft is true when the cursor is at the start of the box. */
    public interface OnTextChangeListener {
        void onTextChanged(String newText, boolean isLeft);
    }

    public CompletionEditText(Context context) {
        super(context);
    }

    public CompletionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(Math.max(0, maxLength))});
    }

    /** Spacing in pixels between characters. */
    public void setitemMargin(int itemMargin) {
        float textSize = getTextSize();
        setLetterSpacing(textSize > 0 ? itemMargin / textSize : 0f);
    }
}
