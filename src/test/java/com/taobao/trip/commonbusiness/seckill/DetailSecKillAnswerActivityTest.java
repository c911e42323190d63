/*
 * Registers a recording host with the seckill singleton, builds the answer page from a question
 * with two slots and three options, then clicks two options. Each pick fills the next empty slot
 * in order; the second pick fills the last slot and sends the answer, which ends with the
 * unknown-error code because no stock round came before it. That code reaches the host's
 * handleMessage, which records it before the base handling, and the page ends up finishing. The
 * singleton is released at the end so this registration does not carry into later tests.
 */
package com.taobao.trip.commonbusiness.seckill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.seckill.bean.DetailSecKillOrderBean;
import com.taobao.trip.commonbusiness.seckill.bean.SeckillQstBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Picking an option fills the next answer slot; the last pick sends the answer. Without the item's
 * stock round the send ends with the unknown-error code, which goes to the host and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailSecKillAnswerActivityTest {

    /** The detail page that hosts the seckill registers itself like this. */
    static class Host extends ApplicationInfoAdapter {
        /**
         * Every code the seckill passes to the host, in the order received.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * Identity and environment answers are fixed, and login and pay do nothing, so only
         * handleMessage has an effect in this test.
         */
        @Override public String getUid() { return "u1"; }
        @Override public String getSid() { return "s1"; }
        @Override public boolean isDaily() { return false; }
        @Override public boolean isMtop2H5() { return false; }
        @Override public boolean isCdn2Mtop() { return false; }
        @Override public void toLogin() { }
        @Override public void toPay(DetailSecKillOrderBean bean) { }

        @Override
        public void handleMessage(int code) {
            // Records the code first, then keeps the base class's handling.
            codes.add(code);
            super.handleMessage(code);
        }
    }

    @Test
    public void lastPickSendsTheAnswer() {
        Host host = new Host();
        // Registration comes before the page is built, with a plain started activity as its
        // context.
        Seckill.getInstance().registe(Robolectric.buildActivity(Activity.class).setup().get(), host);
        // len 2 gives two answer slots; tip lists the three options shown in the grid.
        SeckillQstBean question = JSON.parseObject("{\"len\":2,\"tip\":[\"A\",\"B\",\"C\"]}", SeckillQstBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailSecKillAnswerActivity.class)
                .putExtra(DetailSecKillAnswerActivity.SEC_KILL_ANSWER, question);
        DetailSecKillAnswerActivity page = Robolectric.buildActivity(DetailSecKillAnswerActivity.class, intent).setup().get();
        // Runs posted work so the grid's option views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        GridView options = find(page.getWindow().getDecorView(), GridView.class).get(0);

        ((ViewGroup) options.getChildAt(1)).getChildAt(0).performClick();
        ((ViewGroup) options.getChildAt(0)).getChildAt(0).performClick();
        // Clicking option 1 then option 0 fills the slots in click order, "B" then "A"; the second
        // click fills the last slot and sends.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> slots = new ArrayList<>();
        for (EditText slot : find(page.getWindow().getDecorView(), EditText.class)) {
            slots.add(slot.getText().toString());
        }
        assertEquals(Arrays.asList("B", "A"), slots);
        // Exactly one code reached the host, the unknown-error one.
        assertEquals(Arrays.asList(Seckill.UNKNOW_ERROR), host.codes);
        assertTrue(page.isFinishing());
        // Release clears the singleton's registration so later tests start without this host.
        Seckill.getInstance().release();
    }

    /**
     * Collects every view of the given type depth first, the view itself before its children, so
     * slot order follows layout order.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
