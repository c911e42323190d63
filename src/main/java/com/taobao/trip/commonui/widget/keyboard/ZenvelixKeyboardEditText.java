/*
 * Wraps an inflated layout of a label TextView, a single-line EditText and a clear area; tapping
 * the clear area empties the field. setKeyboardType replaces the field's FormatTextWatcher with a
 * new one whose space type matches the key type.
 */
package com.taobao.trip.commonui.widget.keyboard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.util.KeyboardUtil;

import mivevan.android.appcompat.utils.UiUtils;

public class ZenvelixKeyboardEditText extends FrameLayout{
    private TextView textView;
    private EditText editText;
    private FrameLayout clearLayout;
    private KeyboardUtil.KeyType keyType;
    private FormatTextWatcher formatTextWatcher;

    public ZenvelixKeyboardEditText(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ZenvelixKeyboardEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZenvelixKeyboardEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout to this frame, and the three ids below
        // must exist in it.
        View view = FrameLayout.inflate(context, R.layout.commonui_keyboard_edittext, this);
        textView = (TextView) view.findViewById(R.id.textView);
        editText = (EditText) view.findViewById(R.id.editText);
        clearLayout = (FrameLayout) view.findViewById(R.id.clearLayout);
        editText.setMaxLines(1);
        editText.setSingleLine();
        editText.setBackground(null);
        editText.setPadding(0, 0, 0, 0);
        // UiUtils.dip2px already yields pixels, so the PX unit keeps the size from being scaled
        // twice; at density 2, 21dp becomes 42px.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(context, 21.0f));
        textView.setTextColor(0xFF5C5F66);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dip2px(context, 15.0f));
        clearLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                editText.setText("");
            }
        });
    }
    public View getCloseView() {
        return clearLayout;
    }
    @NonNull
    public EditText getEditText() {
        return editText;
    }

    @NonNull
    public TextView getTextView() {
        return textView;
    }

    public void setKeyboardType(KeyboardUtil.KeyType keyType) {
        this.keyType = keyType;
        // The previous watcher is detached first, so repeated calls do not leave an old watcher
        // acting on the text.
        if (formatTextWatcher!=null){
            editText.removeTextChangedListener(formatTextWatcher);
        }
        if (this.keyType == KeyboardUtil.KeyType.IDENTY) {
            formatTextWatcher = new FormatTextWatcher(editText, 20);
            formatTextWatcher.setSpaceType(FormatTextWatcher.SpaceType.IDCardNumberType);
        } else {
            formatTextWatcher = new FormatTextWatcher(editText, 20);
            // An empty filter array removes any InputFilter set before; the ID-card branch leaves
            // filters as they are.
            editText.setFilters(new InputFilter[]{});
            formatTextWatcher.setSpaceType(FormatTextWatcher.SpaceType.defaultType);
        }
    }
}
