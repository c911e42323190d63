/*
 * A TextView whose text can be drawn with the paint's fake-bold flag. The flag is chosen from the
 * textBoldStyle XML attribute at construction or later through setTextBold, and only the value 1
 * turns it on.
 */
package mivevan.android.navbar.search.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;

/**
 * @description : 设置伪粗体的TextView
 */
public class CommonFakeBoldTextView extends TextView {


    /**
     * This constructor reads no attributes, so the text stays non-bold unless setTextBold is
     * called.
     */
    public CommonFakeBoldTextView(Context context) {
        super(context);

    }

    public CommonFakeBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public CommonFakeBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (context == null || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonFakeBoldTextView);
        // An absent attribute yields 0, which leaves fake bold off.
        int type = typedArray.getInteger(R.styleable.CommonFakeBoldTextView_textBoldStyle, 0);
        setTextBold(type);
    }

    public void setTextBold(int type) {
        if (getPaint() != null) {
            // Any value other than 1, for example 0 or 2, clears the flag, so calling this again
            // can switch bold off.
            getPaint().setFakeBoldText(type == 1);
        }
    }

}
