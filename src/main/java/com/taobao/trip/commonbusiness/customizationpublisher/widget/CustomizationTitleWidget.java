/*
 * Inflates a title-entry layout into itself and exposes its edit box, a horizontal topic list, the
 * list's title text and its container as public fields for callers to fill. All three constructors
 * share one setup path, so those fields are assigned once construction finishes, provided each id
 * exists in the layout.
 */
package com.taobao.trip.commonbusiness.customizationpublisher.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonpublisher.view.CanSmoothEditBox;

public class CustomizationTitleWidget extends LinearLayout {
    public CanSmoothEditBox mEtEditBox;
    public TextView mTvTopicTitle;
    public RecyclerView mRvTopicView;

    public LinearLayout mTopicContainer;

    public CustomizationTitleWidget(Context context) {
        super(context);
        initView(context);
    }

    public CustomizationTitleWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomizationTitleWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetTextI18n")
    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.commonbiz_publisher_title, this);
        // Assigns every public view field, so it must run before any code that touches them.
        initTopicView(rootView);

        // A negative elevation puts this widget below siblings at the default zero elevation when
        // the parent draws children by Z.
        setElevation(-100);
    }

    private void initTopicView(View rootView) {
        mEtEditBox = rootView.findViewById(R.id.title_et_edit_box);
        mRvTopicView = rootView.findViewById(R.id.rv_topic_view);
        mTvTopicTitle = rootView.findViewById(R.id.tv_topic_text);
        mTopicContainer = rootView.findViewById(R.id.title_ll_topic_container);
        // The title text is fixed in code instead of coming from string resources, which is what
        // the lint suppression on initView covers.
        mTvTopicTitle.setText("话题");
        // Horizontal and not reversed, so topics scroll from left to right in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        mRvTopicView.setLayoutManager(linearLayoutManager);
    }


}
