/*
 * Checks the two speech demo pages by clicking their buttons and reading the texts they set. On
 * the recognition page, start puts a recording notice in the input and a recording label on the
 * button, and stop clears the input and restores the button's label. On the reading page, a click
 * with the preset input switches the button to a converting label, and a click with empty input
 * writes an empty-input message to the status view.
 */
package com.taobao.trip.nlsclient;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The speech demos: recording starts and stops from its two buttons, and reading aloud refuses an empty text. */
@RunWith(RobolectricTestRunner.class)
public class DemoSpeechPagesTest {

    @Test
    public void asrStartShowsRecordingAndStopResets() {
        DemoAsrActivity page = Robolectric.buildActivity(DemoAsrActivity.class).setup().get();
        Button start = page.findViewById(R.id.voice_asr_button);
        EditText input = page.findViewById(R.id.voice_asr_editText);

        // Start sets the input to the recording notice and relabels the start button.
        start.performClick();
        assertEquals("正在录音，请稍候！", input.getText().toString());
        assertEquals("录音中。。。", start.getText().toString());

        // The second button stops recording: the input is emptied and the start button gets its
        // idle label back.
        page.findViewById(R.id.voice_asr_button2).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("开始 录音", start.getText().toString());
    }

    @Test
    public void ttsRefusesEmptyTextAndConvertsOtherwise() {
        DemoTTSActivity page = Robolectric.buildActivity(DemoTTSActivity.class).setup().get();
        Button convert = page.findViewById(R.id.voice_tts_button);
        TextView status = page.findViewById(R.id.voice_tts_status);

        // The first click runs with whatever text the layout gives the input; the button then
        // shows the converting label.
        convert.performClick();
        assertEquals("转换中...", convert.getText().toString());

        ((EditText) page.findViewById(R.id.voice_tts_editText)).setText("");
        // Status is cleared first, so the message checked below can only come from the second
        // click with empty input.
        status.setText("");
        convert.performClick();
        assertEquals("内容输入为空！！！", status.getText().toString());
    }
}
