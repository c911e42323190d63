/*
 * Builds cross-sale views for the pay-success page from TMS JSON holding one entry per scene under
 * "scenes". The chosen scene's card list becomes views, here a line view followed by a card view
 * for its single card. A scene missing from the data falls back to the first scene, and data with
 * no scenes gives an empty list.
 */
package com.taobao.trip.commonbusiness.ui.crosssale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.taobao.trip.commonbusiness.widget.PaySuccessCardView;
import com.taobao.trip.commonbusiness.widget.PaySuccessLineView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The pay-success page's cross-sale cards come from the TMS data of the page's scene. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrossSaleTemplateTest {

    /**
     * The hotel scene has one full card; the flight scene has one card with only a title.
     */
    private static final String DATA = "{\"scenes\":{"
            + "\"hotel\":{\"crossSaleCardInfos\":[{\"title\":\"Stay\",\"subTitle1\":\"Rooms near you\",\"hrefTitle\":\"Book\",\"href\":\"page://hotel_home\"}]},"
            + "\"flight\":{\"crossSaleCardInfos\":[{\"title\":\"Fly\"}]}}}";

    /**
     * As a field initializer this runs for each test, so every test gets a fresh activity and
     * template.
     */
    private final CrossSaleTemplate template = new CrossSaleTemplate(Robolectric.buildActivity(Activity.class).setup().get(), "Page_PaySuccess");

    @Test
    public void buildsLineAndCardOfTheScene() {
        List<View> views = template.buildCardView(DATA, "hotel");

        assertEquals(2, views.size());
        assertTrue(views.get(0) instanceof PaySuccessLineView);
        assertTrue(views.get(1) instanceof PaySuccessCardView);
    }

    @Test
    public void unknownSceneFallsBackToTheFirstScene() {
        // train is not a key; each scene here holds one card, so the fallback yields two views
        // whichever scene it takes.
        assertEquals(2, template.buildCardView(DATA, "train").size());
    }

    @Test
    public void dataWithoutScenesBuildsNothing() {
        assertTrue(template.buildCardView("{}", "hotel").isEmpty());
    }

    @Test
    public void unreadableSingleCardBuildsNothing() {
        // buildCradViewWithOne is handed plain text, "Stay", rather than JSON, and returns an
        // empty list instead of throwing.
        assertTrue(template.buildCradViewWithOne("Stay", "hotel").isEmpty());
    }
}
