/*
 * Builds a horizontal, pill-shaped search field in code: a grey rounded GradientDrawable as
 * background, an EditText taking the spare width, and a delete glyph at the end. updateDeleteIcon
 * recomputes the glyph's visibility after every text edit and every type change, so both paths
 * share one rule.
 */
package com.zenvelix.commonui.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded search box with a text input and a delete icon. In type 1 (an editable search) the
 * icon shows while there is text; in type 0 it stays hidden.
 */
public class ZenvelixSearchBar extends LinearLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EDIT = 1;

    /**
     * Kept as a field so setSearchBarBgColor can recolour the same drawable the layout uses as its
     * background.
     */
    private final GradientDrawable box = new GradientDrawable();
    private final EditText inputEditText;
    private final TextView deleteIcon;
    private int type = TYPE_NORMAL;

    public ZenvelixSearchBar(Context context) {
        this(context, null);
    }

    public ZenvelixSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp scaled by density; for example, at density 3 the side padding is 36 px
        // and the corner radius is 48 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(padding, 0, padding, 0);
        box.setCornerRadius(16 * density);
        box.setColor(0xFFF2F3F5);
        setBackground(box);
        inputEditText = new EditText(context);
        inputEditText.setSingleLine(true);
        inputEditText.setBackground(null);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inputEditText.setTextColor(0xFF333333);
        inputEditText.setHintTextColor(0xFF999999);
        // Zero width with weight 1 makes the input take all the width the delete icon leaves.
        addView(inputEditText, new LayoutParams(0, (int) (32 * density), 1f));
        deleteIcon = new TextView(context);
        deleteIcon.setText("\u00D7");
        deleteIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        deleteIcon.setTextColor(0xFF999999);
        deleteIcon.setGravity(Gravity.CENTER);
        // Stays hidden until updateDeleteIcon finds type TYPE_EDIT and some text.
        deleteIcon.setVisibility(GONE);
        addView(deleteIcon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * No click behaviour is set on the icon here; callers reach the icon through this getter.
     */
    public View getDeleteIcon() {
        return deleteIcon;
    }

    /**
     * Any value other than TYPE_EDIT hides the icon, whatever the text.
     */
    public void setType(int type) {
        this.type = type;
        updateDeleteIcon();
    }

    /** The box colour as "#RRGGBB"; an unparsable value keeps the current one. */
    public void setSearchBarBgColor(String color) {
        try {
            // Color.parseColor also accepts the #AARRGGBB form and a few colour names.
            box.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** Taps on the box, and on the input, go to listener. */
    public void setInputLayoutClickListener(OnClickListener listener) {
        // The EditText handles its own taps, so the listener is set on it as well; without that,
        // taps on the input would not reach the listener.
        setOnClickListener(listener);
        inputEditText.setOnClickListener(listener);
    }

    private void updateDeleteIcon() {
        // For example, in type 1 with the text "ab" the icon shows; clearing the text, or
        // switching to type 0, hides it.
        boolean show = type == TYPE_EDIT && !TextUtils.isEmpty(inputEditText.getText());
        deleteIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
