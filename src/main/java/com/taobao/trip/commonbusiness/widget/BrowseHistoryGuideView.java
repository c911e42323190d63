/*
 * Shows a guide overlay that leads to the browse history page. Every constructor inflates the same
 * layout into this view and wires its two images. Tapping the top image hides the overlay and
 * opens "browse_history" with an empty bundle and no animation, while tapping the bottom image
 * only hides it. isShowBrowseHistoryGuideView always returns false, whatever the state.
 */
package com.taobao.trip.commonbusiness.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;

public class BrowseHistoryGuideView extends RelativeLayout {

    public BrowseHistoryGuideView(Context context) {
        super(context);
        initView(context);
    }

    public BrowseHistoryGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BrowseHistoryGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with this view as root attaches the layout's children here, so the two lookups
        // below search this view; the layout must contain both ids or setting the listeners
        // throws.
        LayoutInflater.from(context).inflate(R.layout.view_browse_history_guide, this);
        ImageView ivBrowseHistoryGuideTop = (ImageView) findViewById(R.id.iv_browse_history_guide_top);
        ImageView ivBrowseHistoryGuideBottom = (ImageView) findViewById(R.id.iv_browse_history_guide_bottom);

        ivBrowseHistoryGuideTop.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                BrowseHistoryGuideView.this.setVisibility(GONE);
                NavHelper.openPage(context, "browse_history", new Bundle(), NavHelper.Anim.none);
            }
        });

        ivBrowseHistoryGuideBottom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only hides the overlay; no page is opened from the bottom image.
                BrowseHistoryGuideView.this.setVisibility(GONE);
            }
        });
    }

    public static boolean isShowBrowseHistoryGuideView() {
        return false;
    }
}
