package com.zenvelix.commonui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's button: centred text on a rounded background whose fill is set with setSolid.
 */
public class ZenvelixButton extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public enum EZenvelixBtnStyle {
        /** The main action: filled with the brand yellow, dark text. */
        EZenvelixBtnSolidImportant
    }

    /** Heights in design pixels of the 750-wide design, i.e. half as many dp. */
    public enum EZenvelixBtnHeight {
        EZenvelixBtnHeight88(88), EZenvelixBtnHeight96(96);

        final int designPx;

        EZenvelixBtnHeight(int designPx) {
            this.designPx = designPx;
        }
    }

    public ZenvelixButton(Context context) {
        this(context, null);
    }

    public ZenvelixButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenvelixButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(android.view.Gravity.CENTER);
        setClickable(true);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        if (getBackground() == null) {
            setBackground(background);
        }
    }

    public void setZenvelixStyle(EZenvelixBtnStyle style, EZenvelixBtnHeight height) {
        if (style == EZenvelixBtnStyle.EZenvelixBtnSolidImportant) {
            setSolid(Color.parseColor("#FFEB64"));
            setTextColor(Color.parseColor("#0F131A"));
        }
        if (height != null) {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.designPx / 2f, getResources().getDisplayMetrics());
            setMinHeight(px);
            setHeight(px);
        }
    }

    /** Fills the button's background with color. */
    public void setSolid(int color) {
        background.setColor(color);
        setBackground(background);
    }
}
