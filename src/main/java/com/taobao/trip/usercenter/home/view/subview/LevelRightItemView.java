/*
 * Builds a cell for a row of member rights: an image centered in a frame, with an optional text
 * bubble at the top-right corner. refreshView binds one rights entry and stores its jump URL, spm,
 * track name and touchDetailId in fields. The click listener set in the constructor reads these
 * fields when tapped, and the getters expose them.
 */
package com.taobao.trip.usercenter.home.view.subview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;

public class LevelRightItemView extends FrameLayout {
    private ZenvelixImageView imageView;
    private TextView superscriptView;
    /**
     * Returned as an empty string by getTouchDetailId when unset.
     */
    private String touchDetailId;
    String url;
    String trackName;
    String spm;
    JSONObject trackParams;

    public LevelRightItemView(@NonNull Context context) {
        this(context, null);
    }

    public LevelRightItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelRightItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width 0 with weight 1 in LinearLayout params makes sibling cells in a LinearLayout
        // parent share its width equally.
        LinearLayout.LayoutParams itemViewLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        itemViewLp.weight = 1;
        setLayoutParams(itemViewLp);
        imageView = new ZenvelixImageView(context);
        superscriptView = new TextView(context);

        LayoutParams frameLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLp.setMargins(0, UnitUtils.px2adapterPx(context, 72), 0, 0);
        frameLp.gravity = Gravity.CENTER_HORIZONTAL;

        // Sizes are design pixels converted by UnitUtils.px2adapterPx: a 150 x 114 image centered
        // in the cell.
        LayoutParams imageViewLp = new LayoutParams(UnitUtils.px2adapterPx(context, 150), UnitUtils.px2adapterPx(context, 114));
        imageViewLp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageViewLp);

        superscriptView.setTextColor(Color.WHITE);
        // Text size is given in raw pixels because the value is already converted by px2adapterPx.
        superscriptView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.px2adapterPx(context, 20));
        LayoutParams superscriptLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UnitUtils.px2adapterPx(context, 35));
        superscriptLp.gravity = Gravity.END | Gravity.TOP;
        superscriptView.setBackgroundResource(R.drawable.usercenter_home_rightlevel_bubble_36px);
        superscriptView.setLayoutParams(superscriptLp);
        // The bubble is one line at most 5 ems wide, so long superscripts are cut short.
        superscriptView.setMaxEms(5);
        superscriptView.setMaxLines(1);
        // Hidden until refreshView receives a non-empty superscript.
        superscriptView.setVisibility(GONE);

        addView(imageView);
        addView(superscriptView);

        // The single-click listener reads the fields at tap time, so it always uses the values
        // from the latest refreshView call; before any refresh they are null.
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                OpenPageHelper.openPageWithUT(LevelRightItemView.this, getContext(), url, trackName, spm, trackParams);
            }
        });
    }

    public String getTouchDetailId() {
        return touchDetailId == null ? "" : touchDetailId;
    }

    public String getSpm() {
        return spm;
    }

    public String getTrackName() {
        return trackName;
    }

    /**
     * Binds one rights entry: loads its image, shows or hides the bubble, and stores the fields
     * the click listener and getters read.
     */
    public void refreshView(UserCenterHomeData.MemberInfoBean.LevelRightBlockBean.RightsBean data, String spm, String trackName) {
        imageView.setImageUrl(data.getImage());
        if (TextUtils.isEmpty(data.getSuperscript())) {
            superscriptView.setVisibility(GONE);
        } else {
            superscriptView.setText(data.getSuperscript());
            superscriptView.setVisibility(VISIBLE);
        }
        this.url = data.getUrl();
        this.spm = spm;
        this.touchDetailId = data.getTouchDetailId();
        // A tracking object is built only when touchDetailId is non-empty; otherwise trackParams
        // is left as it was.
        if (!TextUtils.isEmpty(touchDetailId)) {
            trackParams = new JSONObject();
            trackParams.put("touchDetailId", touchDetailId);
        }
        this.trackName = trackName;
    }
}
