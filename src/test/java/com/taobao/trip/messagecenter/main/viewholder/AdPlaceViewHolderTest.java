/*
 * Creates an ad row holder through its Builder and binds it three times, as a recycled row would
 * be. The first message has a portrait URL, a button name and one subtitle line in its ext info,
 * and the next two have none of these. After each of the later binds, the subtitle, button and
 * portrait views must be hidden, so nothing from an earlier message stays on screen.
 */
package com.taobao.trip.messagecenter.main.viewholder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.messagecenter.main.model.ZenvelixConversationMessage;
import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recycled ad row shows only what the message bound to it carries. */
@RunWith(RobolectricTestRunner.class)
public class AdPlaceViewHolderTest {

    @Test
    public void recycledRowDropsThePreviousMessagesSubtitlesButtonAndPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPlaceViewHolder holder = new AdPlaceViewHolder.Builder().create(new FrameLayout(activity));
        View portrait = holder.itemView.findViewById(R.id.riv_portrait);
        View subtitles = holder.itemView.findViewById(R.id.tv_sub_title_info);
        View button = holder.itemView.findViewById(R.id.btn_main_jump);

        holder.bindView(message("周末特惠", "http://localhost/a.png",
                "{\"buttonName\":\"去看看\",\"msgList\":[{\"content\":\"满300减30\"}]}"), null, 0);
        assertEquals(View.VISIBLE, subtitles.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        // Binding a message without ext info or portrait right after a full one checks that the
        // holder resets views rather than only setting the ones the message fills.
        holder.bindView(message("新人礼包", null, null), null, 0);
        assertEquals(View.GONE, subtitles.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, portrait.getVisibility());

        holder.bindView(message("会员日", null, null), null, 0);
        assertEquals(View.GONE, portrait.getVisibility());
    }

    /**
     * Ext info is parsed with fastjson only when given, so a null argument leaves it unset on the
     * message.
     */
    private static ZenvelixConversationMessage message(String title, String portraitUrl, String extInfo) {
        ZenvelixConversationMessage message = new ZenvelixConversationMessage();
        message.setMainTitle(title);
        message.setPortraitUrl(portraitUrl);
        if (extInfo != null) {
            message.setExtInfo(JSON.parseObject(extInfo));
        }
        return message;
    }
}
