/*
 * Runs EmotionParser.parser on mixed text and checks that the text is kept character for character
 * while only recognised keys gain an ImageSpan; isEmotionIdentifier is checked on one known and
 * one unknown key.
 */
package com.taobao.trip.commonui.widget.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ImageSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Emotion keys in a comment are shown as images; unknown bracketed words stay text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmotionParserTest {

    @Test
    public void knownKeysBecomeImagesAndOthersStayText() {
        Context context = RuntimeEnvironment.getApplication();
        String text = "好[微笑]玩[不是表情][赞]";
        // The cast relies on parser returning a Spanned for this input.
        Spanned parsed = (Spanned) EmotionParser.parser(context, text);

        assertEquals(text, parsed.toString());
        ImageSpan[] spans = parsed.getSpans(0, parsed.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // spans[0] is taken to be "[微笑]": "好" sits at index 0, so the key covers 1 up to 5, its
        // four characters.
        assertEquals(1, parsed.getSpanStart(spans[0]));
        assertEquals(5, parsed.getSpanEnd(spans[0]));
        assertTrue(EmotionParser.isEmotionIdentifier("[赞]"));
        assertFalse(EmotionParser.isEmotionIdentifier("[不是表情]"));
    }
}
