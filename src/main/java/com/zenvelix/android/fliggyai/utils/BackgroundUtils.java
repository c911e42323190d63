package com.zenvelix.android.fliggyai.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the AI ask input while voice is being recognized: an indigo glow rising from the
 * bottom while listening, and a white one when releasing would cancel.
 */
public class BackgroundUtils {

    public static Drawable getVoiceRecognizeIndigoBackground() {
        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x666666FF, 0x006666FF});
    }

    public static Drawable getVoiceRecognizeWhiteBackground() {
        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFFFFFFFF, 0x00FFFFFF});
    }
}
