/*
 * Checks that the parser joins styled text segments into one spanned string and gives each
 * non-null segment its own colour span and size span over exactly that segment's characters.
 * Segments are chained with addText and then written into a TextView.
 */
package com.taobao.trip.crossbusiness.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Multi-style labels (e.g. "¥" small + price large) built segment by segment into a TextView. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextParserTest {

    @Test
    public void joinsSegmentsAndStylesEachByItsOffsets() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // The null segment in the middle adds no characters and no spans. The spans that follow
        // keep their offsets, so "¥" covers [0,1) and "128" covers [1,4).
        new TextParser()
                .addText("¥", 20, 0xFFFF0000)
                .addText(null, 99, 0xFF000000)
                .addText("128", 40, 0xFF00FF00)
                .applyToView(view);

        Spanned text = (Spanned) view.getText();
        assertEquals("¥128", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        // Two spans of each kind, not three, shows that the null segment's size and colour were
        // dropped rather than applied to an empty range.
        assertEquals(2, colors.length);
        assertEquals(2, sizes.length);
        // getSpans does not promise any order, so each span is identified by its start offset. A
        // span starting at 0 must end at 1 with the first segment's style; any other span must end
        // at 4 with the third segment's style.
        for (int i = 0; i < 2; i++) {
            boolean first = text.getSpanStart(colors[i]) == 0;
            assertEquals(first ? 1 : 4, text.getSpanEnd(colors[i]));
            assertEquals(first ? 0xFFFF0000 : 0xFF00FF00, colors[i].getForegroundColor());
            boolean firstSize = text.getSpanStart(sizes[i]) == 0;
            assertEquals(firstSize ? 20 : 40, sizes[i].getSize());
            assertEquals(firstSize ? 1 : 4, text.getSpanEnd(sizes[i]));
        }
    }
}
