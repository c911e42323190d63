package mivevan.android.jsbridge;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A call that its plugin leaves unhandled is answered with an error instead of never. */
@RunWith(RobolectricTestRunner.class)
public class SimpleJsBridgeImplTest {

    @Test
    public void unhandledCallIsAnsweredWithExecuteError() {
        SimpleJsBridgeImpl bridge = new SimpleJsBridgeImpl();
        bridge.setup(RuntimeEnvironment.getApplication());
        List<String> answers = new ArrayList<>();

        // The insurance pop-up needs an Activity; the application context leaves it unhandled.
        bridge.call("trip_insurance_pop", JSON.parseObject(
                "{\"insurance_recommend_dialog_url\":\"https://example.invalid/p\",\"height\":\"480\",\"position\":\"center\"}"),
                answers::add, error -> answers.add("error " + error));

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("execute_error"));
    }
}
