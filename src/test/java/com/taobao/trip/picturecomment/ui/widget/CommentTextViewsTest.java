/*
 * Builds the folding comment text view in code with an empty attribute set and clicks its collapse
 * control. It then checks that the view has switched to showing the expand control, even though no
 * click listener was ever set on it.
 */
package com.taobao.trip.picturecomment.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A comment's folding text collapses when its owner set no listener. */
@RunWith(RobolectricTestRunner.class)
public class CommentTextViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void collapseWorksWithoutAListener() {
        ZenvelixExpandableTextView view = new ZenvelixExpandableTextView(context, Robolectric.buildAttributeSet().build());
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // before its children are looked up by id.
        view.onFinishInflate();
        new FrameLayout(context).addView(view);
        view.setText("整段评论文字", false);

        view.findViewById(R.id.id_collapse_textview).performClick();

        assertEquals(View.VISIBLE, view.findViewById(R.id.id_expand_textview).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.id_collapse_textview).getVisibility());
    }
}
