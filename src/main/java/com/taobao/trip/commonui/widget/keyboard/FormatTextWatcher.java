package com.taobao.trip.commonui.widget.keyboard;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of an input in groups separated by spaces while the user types, such as an ID
 * card number shown as "110101 19900101 1234", and limits its length. It attaches itself to the
 * input it is made for.
 */
public class FormatTextWatcher implements TextWatcher {

    /** How the text is grouped. */
    public enum SpaceType {
        /** No grouping. */
        defaultType(new int[0]),
        /** 6, 8 and 4 characters. */
        IDCardNumberType(new int[]{6, 8}),
        /** 3, 4 and 4 digits. */
        mobilePhoneNumberType(new int[]{3, 4});

        final int[] groups;

        SpaceType(int[] groups) {
            this.groups = groups;
        }
    }

    private final EditText mEditText;
    private SpaceType mSpaceType = SpaceType.defaultType;
    private boolean mFormatting;

    public FormatTextWatcher(EditText editText, int maxLength) {
        mEditText = editText;
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        mSpaceType = spaceType == null ? SpaceType.defaultType : spaceType;
        afterTextChanged(mEditText.getText());
    }

    /** The text without the separating spaces. */
    public String getRawText() {
        return mEditText.getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mFormatting || editable == null) {
            return;
        }
        String raw = editable.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int index = 0;
        for (int group : mSpaceType.groups) {
            if (raw.length() - index <= group) {
                break;
            }
            formatted.append(raw, index, index + group).append(' ');
            index += group;
        }
        formatted.append(raw.substring(index));
        if (!formatted.toString().equals(editable.toString())) {
            mFormatting = true;
            editable.replace(0, editable.length(), formatted);
            mFormatting = false;
            mEditText.setSelection(editable.length());
        }
    }
}
