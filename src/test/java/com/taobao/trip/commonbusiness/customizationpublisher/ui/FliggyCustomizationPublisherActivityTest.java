/*
 * Builds the customization publisher from intent extras describing a note edited again, with a
 * media block, a content block and one picture already uploaded, then types text and reads the
 * payload that collectPublishData builds for sending. The payload must carry the template type as
 * bizType, the content id, the typed text and the picture's url.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import mivevan.android.context.StaticContext;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A note edited again keeps its uploaded pictures and goes out with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FliggyCustomizationPublisherActivityTest {

    @Test
    public void noteEditedAgainGoesOutWithItsPicturesAndText() {
        // The static application context is set before the page is built.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent();
        intent.putExtra("templateType", "note");
        intent.putExtra("contentId", "42");
        intent.putExtra("components", "[{\"type\":\"media\"},{\"type\":\"content\",\"min\":\"5\",\"max\":\"100\"}]");
        intent.putExtra("images", "[{\"url\":\"https://img.example/a.jpg\",\"width\":\"800\",\"height\":\"600\"}]");
        FliggyCustomizationPublisherActivity page =
                Robolectric.buildActivity(FliggyCustomizationPublisherActivity.class, intent).setup().get();
        EditText text = page.findViewById(R.id.et_edit_box);

        text.setText("a lake at dawn");
        JSONObject data = page.collectPublishData();
        assertEquals("note", data.getString("bizType"));
        assertEquals("42", data.getString("contentId"));
        assertEquals("a lake at dawn", data.getString("content"));
        // The images entry is a plain list of urls; the width and height passed in are not part of
        // it.
        assertEquals(Arrays.asList("https://img.example/a.jpg"), data.get("images"));
        // A picture among the extras marks the edit-again kind as image.
        assertEquals("editAgainTypeImage", page.mEditAgainType);
    }
}
