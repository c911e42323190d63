/*
 * Formats json text for reading in a selectable monospace text view; setJson is the only entry
 * point and falls back to the raw text whenever it can't be parsed.
 */
package mivevan.android.h5inspector.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;

/**
 * Shows json text indented for reading; text that is not json is shown as it is.
 */
public class JsonViewer extends AppCompatTextView {

    public JsonViewer(Context context) {
        this(context, null);
    }

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
        setTextIsSelectable(true);
    }

    public void setJson(String json) {
        String shown = json;
        try {
            // Parsing first and then writing out again is what adds the indentation.
            Object parsed = JSON.parse(json);
            // A null parse result keeps the raw text rather than showing "null".
            if (parsed != null) {
                // The true flag asks fastjson for pretty output, with line breaks and indentation.
                shown = JSON.toJSONString(parsed, true);
            }
        } catch (RuntimeException e) {
            shown = json;
        }
        setText(shown);
    }
}
