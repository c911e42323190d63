/*
 * Drives an EmotionPanel built with six cells a page against an EditText in a Robolectric
 * activity, calling a page's click listener directly instead of tapping a grid. Cell 0 types the
 * first emotion key at the cursor as text carrying an ImageSpan. Cell 5 deletes: it removes a
 * whole key that ends at the cursor, and otherwise removes one character.
 */
package com.taobao.trip.commonui.widget.emotion;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.style.ImageSpan;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping an emotion of the panel types its key at the cursor; the last cell deletes a whole key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmotionPanelTest {

    @Test
    public void tapsInsertKeysAsImagesAndDeleteRemovesAWholeKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionPanel panel = new EmotionPanel(activity, 6);
        EditText edit = new EditText(activity);
        edit.setText("hi");
        // Puts the cursor after "hi", so the key is appended there and the later deletes start
        // from the end.
        edit.setSelection(2);
        panel.setEmotionPanelEditText(edit);

        // six cells a page: five emotions and the delete button, so eight emotions take two pages
        assertEquals(2, panel.getPageSize());
        // An inner class, so it is tied to this panel; the argument 0 picks the first page, whose
        // cell positions the clicks below use.
        EmotionPanel.InnerOnItemClickListener firstPage = panel.new InnerOnItemClickListener(0);
        // Null parent and view are enough on this path; only the position selects the cell.
        firstPage.onItemClick(null, null, 0, 0);
        assertEquals("hi[微笑]", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        // The key "[微笑]" ends at the cursor, so all four of its characters go in one delete.
        firstPage.onItemClick(null, null, 5, 5);
        assertEquals("hi", edit.getText().toString());
        // No key ends at the cursor any more, so only the single "i" is removed.
        firstPage.onItemClick(null, null, 5, 5);
        assertEquals("h", edit.getText().toString());
    }

    @Test
    public void deleteRemovesTheKeyBeforeTheCursorWhenAnotherKeyFollows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmotionPanel panel = new EmotionPanel(activity, 6);
        EditText edit = new EditText(activity);
        panel.setEmotionPanelEditText(edit);
        EmotionPanel.InnerOnItemClickListener firstPage = panel.new InnerOnItemClickListener(0);
        firstPage.onItemClick(null, null, 0, 0);
        firstPage.onItemClick(null, null, 0, 0);
        assertEquals("[微笑][微笑]", edit.getText().toString());

        // Offset 4 lies between the two four-character keys, so the delete must take the key
        // ending there and leave the one after the cursor.
        edit.setSelection(4);
        firstPage.onItemClick(null, null, 5, 5);
        assertEquals("[微笑]", edit.getText().toString());
    }
}
