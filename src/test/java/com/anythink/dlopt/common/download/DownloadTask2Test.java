package com.anythink.dlopt.common.download;

import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The task without an offer (EmptyTask) can be built and has no url or offer id. */
public class DownloadTask2Test {

    @Test
    public void emptyTaskBuildsWithoutOffer() {
        EmptyTask task = new EmptyTask();

        assertNull(task.url);
        assertNull(task.offerId);
    }
}
