/*
 * Adds a minimal transfer page to a bare FragmentActivity and checks that its content is visible
 * and that going back closes the host.
 */
package com.zenvelix.pagetransfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A transfer page whose subclass gives no animated view still shows its content and closes on back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixBaseTransferFragmentTest {

    /**
     * Gives the least a concrete subclass has to supply: a plain TextView as content, no animated
     * view, and empty item hooks.
     */
    public static class PlainPage extends ZenvelixBaseTransferFragment {
        @Override
        public boolean skipTrack() {
            // Returning true opts this page out of tracking, so nothing outside the test has to be
            // set up for it.
            return true;
        }

        @Override
        public View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }

        @Override
        public View getAniView() {
            // Returning null is the case under test: the base class has to show the content with
            // no view to animate from.
            return null;
        }

        @Override
        public void onCreateItemView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        }

        @Override
        public void onItemViewCreate(View contentView, Bundle savedInstanceState) {
        }

        @Override
        public void initAniParams(FrameLayout.LayoutParams params) {
        }
    }

    @Test
    public void aPageWithoutAnAnimatedViewShowsItsContentAndClosesOnBack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainPage page = new PlainPage();
        Bundle args = new Bundle();
        // The start rectangle (left 10, top 20, height 30, width 40) goes in as arguments, the
        // same as for an animated page, so the path without an animated view still gets read with
        // real values.
        args.putInt(ZenvelixBaseTransferFragment.ANI_START_LEFT, 10);
        args.putInt(ZenvelixBaseTransferFragment.ANI_START_TOP, 20);
        args.putInt(ZenvelixBaseTransferFragment.ANI_START_HEIGHT, 30);
        args.putInt(ZenvelixBaseTransferFragment.ANI_START_WIDTH, 40);
        page.setArguments(args);
        // commitNow attaches the fragment right away, so mRootView exists when it is read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The first child of the root is expected to be visible even though no animation ran to
        // reveal it.
        assertEquals(View.VISIBLE, page.mRootView.getChildAt(0).getVisibility());
        page.onActionbarHomeBack();
        // Going back from the action bar has to finish the host activity.
        assertTrue(activity.isFinishing());
    }
}
