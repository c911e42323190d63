/*
 * Builds an overlay container inside a set-up activity before each test. Web page update and
 * delete calls made before any template data is set must not throw. resetInputView must clear the
 * input text after a prefix hint was added.
 */
package com.zenvelix.android.fliggyai.aiask.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The AI-ask overlay: what the web page and the page's reset do to it. */
@RunWith(RobolectricTestRunner.class)
public class AIAskDXOverLayContainerTest {

    private AIAskDXOverLayContainer container;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second constructor argument is null here; both tests rely on the container still
        // building its input view.
        container = new AIAskDXOverLayContainer(activity, null);
    }

    @Test
    public void webPageEditsBeforeTheTemplateDataArriveAreIgnored() {
        JSONObject data = JSONObject.parseObject("{\"title\":\"x\"}");
        container.updateDataFromWebView("s_vertical_homepage_ai_ask_input_top", data);
        // No assertion follows: the test passes when neither call throws while the container holds
        // no template data.
        container.deleteDataFromWebView("s_vertical_homepage_ai_ask_input_top", data);
    }

    @Test
    public void resetEmptiesTheInputThatHeldAPrefix() {
        container.getAIAskInputView().addPrefixHint("去杭州");
        container.resetInputView();
        // The text field is found by its resource id inside the input view, so renaming that id
        // breaks this test.
        EditText editText = container.getAIAskInputView().findViewById(R.id.ai_ask_input_edit_text);
        assertEquals("", editText.getText().toString());
    }
}
