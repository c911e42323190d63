/*
 * Checks that resource models written through a DAO for one identifier are found by a new DAO for
 * that identifier and not seen by a DAO built for another identifier. The global app context is
 * set before any DAO is created.
 */
package com.taobao.message.container.config.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taobao.message.container.config.db.orm.ResourceModelDAO;
import com.taobao.message.container.config.model.ResourceModel;
import com.taobao.message.container.config.model.Scene;
import com.taobao.message.kit.util.Env;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message container's config store, one database per identifier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    @Test
    public void eachIdentifierKeepsItsOwnResources() {
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Scene scene = new Scene("chat", "", null);
        List<Scene> scenes = Collections.singletonList(scene);
        List<ResourceModel> models = new ArrayList<>();
        models.add(new ResourceModel(scene, "addr", "{}", "card", 1, Long.MAX_VALUE));

        new ResourceModelDAO("alice").addModels(models);

        // A fresh DAO for the same identifier reads back the one stored model, while one for a
        // different identifier finds none for the same scene.
        assertEquals(1, new ResourceModelDAO("alice").getModels(scenes, false, false).size());
        assertEquals(0, new ResourceModelDAO("bob").getModels(scenes, false, false).size());
    }
}
