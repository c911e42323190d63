/*
 * Builds a ZenvelixSearchBar on the application context and checks the delete icon's visibility
 * after three changes. The changes are: text typed in the default type, a switch to TYPE_EDIT with
 * that text present, and clearing the text.
 */
package com.zenvelix.commonui.searchbar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The city search box: its delete icon shows only while an editable search has text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixSearchBarTest {

    @Test
    public void deleteIconFollowsTypeAndText() {
        ZenvelixSearchBar bar = new ZenvelixSearchBar(RuntimeEnvironment.getApplication());
        bar.getInputEditText().setText("Hang");
        // Text alone leaves the icon hidden while the bar is not in TYPE_EDIT.
        assertEquals(View.GONE, bar.getDeleteIcon().getVisibility());
        bar.setType(ZenvelixSearchBar.TYPE_EDIT);
        // Switching the type shows the icon without new typing, because the field already holds
        // text.
        assertEquals(View.VISIBLE, bar.getDeleteIcon().getVisibility());
        bar.getInputEditText().setText("");
        assertEquals(View.GONE, bar.getDeleteIcon().getVisibility());
    }
}
