/*
 * Writes a MarkInfo to a Parcel and reads it back through CREATOR. The mark has a title and no
 * mark type, and its nested icon mark uses the first MarkType.
 */
package com.taobao.trip.multimedia.pano.video.weex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A mark comes back from a parcel as it went in, a missing mark type included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarkInfoTest {

    @Test
    public void markWithoutTypeSurvivesParcelling() {
        MarkInfo mark = new MarkInfo();
        mark.title = "精选";
        mark.icon = new MarkInfo();
        mark.icon.markType = MarkType.values()[0];

        Parcel parcel = Parcel.obtain();
        mark.writeToParcel(parcel, 0);
        // Reading must start from the beginning, or createFromParcel would start from the end of
        // the written data.
        parcel.setDataPosition(0);
        MarkInfo copy = MarkInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNull(copy.markType);
        assertEquals("精选", copy.title);
        assertEquals(MarkType.values()[0], copy.icon.markType);
    }
}
