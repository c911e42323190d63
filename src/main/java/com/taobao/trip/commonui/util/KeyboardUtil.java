/*
 * Drives an in-app KeyboardView that types ID card numbers, phone numbers or letters into one
 * EditText. The constructor binds the action listener once; showKeyboard then picks the layout for
 * the type, sets the target field, stops the system keyboard from opening on focus, and makes the
 * view visible. Key presses go through the listener into the target field at its cursor. The done
 * key hides the view and then calls the done listener. Until showKeyboard has set a field, every
 * key press is ignored. toggleInputKeyboard switches the system keyboard on or off for a field
 * separately.
 */
package com.taobao.trip.commonui.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zenvelix.fast.R;

/**
 * The in-app keyboard for ID card numbers, phone numbers and plain letters. It types into the
 * EditText it is shown for, and tells its listener when the done key is pressed.
 */
public class KeyboardUtil {

    /** The layouts the keyboard can show. */
    public enum KeyType {
        IDENTY, PHONENUM, QWERTY
    }

    /** Told when the user presses the done key. */
    public interface onKeyboardDoneListener {
        void keyBoardDone();
    }

    private final Activity mActivity;
    public KeyboardView mKeyboardView;
    /**
     * The layout last asked for; a null type passed to showKeyboard keeps it.
     */
    private KeyType mKeyType;
    /**
     * The field that key presses go into; it is replaced on each showKeyboard call.
     */
    private EditText mEditText;
    private onKeyboardDoneListener mDoneListener;

    public KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            if (mEditText == null) {
                return;
            }
            Editable editable = mEditText.getText();
            // Typing happens at the selection start; it is -1 when the field has no cursor, which
            // the branches below guard against.
            int start = mEditText.getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                // Hidden before the listener runs, so the listener already sees isShowing() as
                // false.
                hideKeyboard();
                if (mDoneListener != null) {
                    mDoneListener.keyBoardDone();
                }
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (editable != null && start > 0) {
                    // Removes only the one character before the cursor; with the cursor at 0, or
                    // at -1, nothing is deleted.
                    editable.delete(start - 1, start);
                }
            } else if (editable != null) {
                // The key code is taken as one UTF-16 char, so code 88 inserts "X"; it goes in at
                // the selection start, so text selected by selectAll stays and the char lands
                // before it.
                editable.insert(Math.max(start, 0), Character.toString((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
            if (mEditText != null && text != null) {
                // Keys that carry output text insert the whole text at the cursor, the same way
                // single keys do.
                mEditText.getText().insert(Math.max(mEditText.getSelectionStart(), 0), text);
            }
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public KeyboardUtil(Activity activity, KeyboardView keyboardView, KeyType keyType) {
        mActivity = activity;
        mKeyboardView = keyboardView;
        mKeyType = keyType;
        mKeyboardView.setEnabled(true);
        // Key preview popups are turned off for every layout.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
    }

    /**
     * IDENTY, and any value without its own case, gets the identity layout.
     */
    private static int layoutOf(KeyType type) {
        switch (type) {
            case PHONENUM:
                return R.xml.keyboard_phone_number;
            case QWERTY:
                return R.xml.keyboard_qwerty;
            case IDENTY:
            default:
                return R.xml.keyboard_identity;
        }
    }

    public void setKeyboardDoneListener(onKeyboardDoneListener listener) {
        mDoneListener = listener;
    }

    /** Shows the keyboard of the type for the edit text; the system keyboard stays hidden. */
    public void showKeyboard(KeyType type, EditText editText, boolean selectAll, boolean clear) {
        mKeyType = type != null ? type : mKeyType;
        mEditText = editText;
        if (editText != null) {
            // Stops a tap on the field from raising the system keyboard over this one; clear takes
            // priority over selectAll when both are true.
            editText.setShowSoftInputOnFocus(false);
            if (clear) {
                editText.setText("");
            } else if (selectAll) {
                editText.selectAll();
            }
        }
        // A new Keyboard is built from the layout XML on every call, so a type change takes effect
        // at once.
        mKeyboardView.setKeyboard(new Keyboard(mActivity, layoutOf(mKeyType)));
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (mKeyboardView.getVisibility() == View.VISIBLE) {
            mKeyboardView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the system keyboard for the edit text; while this keyboard is used the
     * system one is kept hidden.
     */
    public void toggleInputKeyboard(Window window, EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (show) {
            // The window's soft input mode and the field's own flag are both set, so the system
            // keyboard stays hidden or shown when focus returns to the field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            editText.setShowSoftInputOnFocus(true);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            editText.setShowSoftInputOnFocus(false);
            // Hides the system keyboard for the window that holds the field.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Where the keyboard view is in its window. */
    public void getLocationInWindow(int[] location) {
        mKeyboardView.getLocationInWindow(location);
    }
}
