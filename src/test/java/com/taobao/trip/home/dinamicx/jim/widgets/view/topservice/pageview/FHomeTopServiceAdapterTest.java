/*
 * Builds FHomeTopServiceAdapter on a ViewPager2 inside a live activity. By reflection, it plants a
 * card whose copy-menu flag is "1" into the private tapHandler of the adapter's private
 * dxController, with page 0 as the pending position. Pausing the templates must leave the flag
 * alone; resuming must set it to "0" in the same JSON object.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.pageview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The travel card pager's templates across the card's closing and showing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FHomeTopServiceAdapterTest {

    @Test
    public void anOpenCopyMenuClosesWhenTheCardShowsAgainNotWhenItCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        FHomeTopServiceAdapter adapter = new FHomeTopServiceAdapter(pager);
        JSONObject card = JSON.parseObject(
                "{\"fields\":{\"detailVO\":{\"cardDetailVO\":{\"infoVO\":{\"nameCopyMenuShow\":\"1\"}}}}}");
        // A reference into the card, read after the adapter runs; the asserts rely on the adapter
        // changing this object, not a copy.
        JSONObject infoVO = card.getJSONObject("fields").getJSONObject("detailVO")
                .getJSONObject("cardDetailVO").getJSONObject("infoVO");
        // The copy menu was opened on page 0, as a tap on its copy button records it.
        Object tapHandler = field(field(adapter, "dxController"), "tapHandler");
        set(tapHandler, "cardData", card);
        set(tapHandler, "pendingPosition", 0);

        adapter.pauseTemplates();
        // Runs work the adapter may have posted before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", infoVO.getString("nameCopyMenuShow"));

        adapter.resumeTemplates();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", infoVO.getString("nameCopyMenuShow"));
    }

    /**
     * getDeclaredField looks only at the exact runtime class, not its superclasses, and throws
     * NoSuchFieldException when the name is absent there.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
