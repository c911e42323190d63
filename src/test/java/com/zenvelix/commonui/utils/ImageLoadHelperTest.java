/*
 * Registers one listener on the shared ImageLoadHelper instance. The listener records each start,
 * and on completion records it and then removes itself from inside that callback. Two starts
 * followed by their finishes show that completion waits until no load is in flight. A later start
 * and finish add nothing, because the listener has already left.
 */
package com.zenvelix.commonui.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Listeners hear of completion only once the last load in flight has ended, and may leave while told. */
public class ImageLoadHelperTest {

    @Test
    public void completesWhenTheLastLoadEnds() {
        final List<String> events = new ArrayList<>();
        final ImageLoadHelper helper = ImageLoadHelper.getInstance();
        helper.addImageLoadListener(new ImageLoadHelper.ImageLoadListener() {
            @Override
            public void onImageLoadStart() {
                events.add("start");
            }

            @Override
            public void onImageLoadComplete() {
                events.add("complete");
                helper.removeImageLoadListener(this);
            }
        });
        helper.onLoadStart();
        helper.onLoadStart();
        helper.onLoadFinish();
        // One of the two loads is still in flight, so completion has not been reported yet.
        assertEquals("[start, start]", events.toString());
        helper.onLoadFinish();
        helper.onLoadStart();
        helper.onLoadFinish();
        // The third start and finish come after the listener removed itself, so neither is
        // recorded.
        assertEquals("[start, start, complete]", events.toString());
    }
}
