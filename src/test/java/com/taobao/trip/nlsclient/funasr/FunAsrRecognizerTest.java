/*
 * Checks that setFormat on the recognizer shows up both in getFormat and in
 * payload.parameters.format of toJson. This holds alongside parameters merged in before the format
 * is set.
 */
package com.taobao.trip.nlsclient.funasr;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The recognizer's run-task request: the audio format the caller sets is the one it sends and reads. */
@RunWith(RobolectricTestRunner.class)
public class FunAsrRecognizerTest {

    private FunAsrRecognizer recognizer;

    @After
    public void stopLooper() throws InterruptedException {
        // The handler can still be null right after construction, so this waits up to 100 rounds
        // of 10 ms. Quitting its looper then ends the thread that runs it, instead of leaving it
        // alive after the test.
        for (int i = 0; i < 100 && recognizer.handler == null; i++) {
            Thread.sleep(10);
        }
        recognizer.handler.getLooper().quit();
    }

    @Test
    public void formatSetByTheCallerGoesInTheServersParameters() {
        recognizer = new FunAsrRecognizer(URI.create("ws://localhost/asr"), new HashMap<String, String>(), null);
        // The payload already has a parameters object holding sample_rate, so the format must end
        // up inside that same object.
        recognizer.mergePayload(JSON.parseObject("{\"model\":\"asr\",\"parameters\":{\"sample_rate\":16000}}"));

        recognizer.setFormat("pcm");

        assertEquals("pcm", recognizer.getFormat());
        assertEquals("pcm", JSON.parseObject(recognizer.toJson()).getJSONObject("payload")
                .getJSONObject("parameters").getString("format"));
    }
}
