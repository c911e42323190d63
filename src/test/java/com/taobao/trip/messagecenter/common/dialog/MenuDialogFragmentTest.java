/*
 * Builds a one-entry menu dialog with no click listener inside a Robolectric activity, shows it,
 * and taps the first child of its root view as the row. The row must carry the entry's text, and
 * the dialog must be gone after the tap.
 */
package com.taobao.trip.messagecenter.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

/** The long-press menu of a message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuDialogFragmentTest {

    @Test
    public void menuWithoutListenerShowsItsRowAndATapClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A TreeMap orders entries by MenuType's natural order, so with one entry the row to read
        // is child 0.
        Map<MenuType, String> menu = new TreeMap<>();
        menu.put(MenuType.MENU_DELETE, "删除");
        MenuDialogFragment dialog = MenuDialogFragment.newInstance(menu, null);

        dialog.show(activity.getSupportFragmentManager(), "menu");
        // Idling the main looper runs the pending fragment transaction and layout, so getView
        // returns a view before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView row = (TextView) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertEquals("删除", row.getText().toString());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Passes when the dialog object was released or is no longer showing, so either way of
        // closing counts.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }
}
