package com.taobao.trip.commonbusiness.commonpublisher.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The publisher marks the "#topic#" parts of the text, at their place in the whole text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FliggyPublisherActivityTest {

    @Test
    public void marksTopicsOfAPartAtItsOffset() {
        FliggyPublisherActivity page = new FliggyPublisherActivity();
        String text = "see http://a.example #lake# and #food#";
        SpannableString content = new SpannableString(text);
        List<String> topics = new ArrayList<>();
        int partStart = text.indexOf(" #lake#");

        page.checkTopic(topics, content, text.substring(partStart), partStart);

        assertEquals(Arrays.asList("#lake#", "#food#"), topics);
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(text.indexOf("#lake#"), content.getSpanStart(spans[0]));
        assertEquals(text.length(), content.getSpanEnd(spans[1]));
    }
}
