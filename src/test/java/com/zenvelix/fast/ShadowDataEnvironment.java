package com.zenvelix.fast;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The host's part for the data partition: a device has /data with room on it, which the JVM host lacks, so the app's
 * free-space checks (the common database keeps its copy on internal storage only with room there) see the run's own
 * temporary folder and its real free space. Registered in robolectric.properties.
 */
@Implements(Environment.class)
public class ShadowDataEnvironment extends ShadowEnvironment {

    @Implementation
    protected static File getDataDirectory() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists("data").toFile();
    }
}
