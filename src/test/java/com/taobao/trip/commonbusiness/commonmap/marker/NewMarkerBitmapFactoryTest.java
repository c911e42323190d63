package com.taobao.trip.commonbusiness.commonmap.marker;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;

import com.taobao.trip.commonbusiness.commonmap.model.base.MarkerData;

import mivevan.android.context.StaticContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The map's marker images, drawn by the kind of point. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewMarkerBitmapFactoryTest {

    private static MarkerData marker(String type) {
        MarkerData data = new MarkerData();
        data.setType(type);
        return data;
    }

    @Test
    public void toiletMarkerDiffersFromTicketMarker() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        NewMarkerBitmapFactory factory = new NewMarkerBitmapFactory(RuntimeEnvironment.getApplication());

        Bitmap toilet = factory.createMarkerBitmap(marker(NewMarkerBitmapFactory.TYPE_TOILET));
        Bitmap ticket = factory.createMarkerBitmap(marker(NewMarkerBitmapFactory.TYPE_TICKET));

        assertFalse(toilet.sameAs(ticket));
    }
}
