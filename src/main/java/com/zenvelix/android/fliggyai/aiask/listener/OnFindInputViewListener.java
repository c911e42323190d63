package com.zenvelix.android.fliggyai.aiask.listener;

import com.zenvelix.android.fliggyai.aiask.view.dx.AiAskShakeImageView;

/**
 * Told when the rendered template's input image view has been found.
 */
public interface OnFindInputViewListener {
    void onFindInputView(AiAskShakeImageView inputView);
}
