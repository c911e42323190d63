package com.zenvelix.android.fliggyai.aiask.listener;

/**
 * Told when the typed text changes, and when the input switches between text (0) and voice (1).
 */
public interface OnInputViewStatusChangeListener {
    void onInputChange(String input);

    void onInputTypeChange(int type);
}
