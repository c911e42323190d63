/*
 * Builds a white rounded card that stacks a fixed-height title bar above an inflated content
 * layout, and keeps the card hidden until setData supplies both a title and a content part.
 * setData fills the images and texts, stores the jump URLs, spm values and track arguments in
 * fields, and reports exposure. The two click listeners read those fields only when clicked, so
 * each setData call changes where later clicks go without registering the listeners again.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.trip.usercenter.home.view.subview.SubTitleBar;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;
import com.taobao.trip.commonui.OnSingleClickListener;

public class UserCenterServiceCardView extends LinearLayout {

    private SubTitleBar subTitleBar;

    private ZenvelixImageView backgroundImage;

    private ZenvelixImageView headImage;
    private ZenvelixImageView iconImage;
    private TextView titleView;
    private TextView subtitleView;

    private String titleJumpUrl;
    private String titleSpm;

    String contentSpm;
    String contentJumpUrl;

    JSONObject trackArgs;

    public UserCenterServiceCardView(Context context){
        this(context,null);
    }

    public UserCenterServiceCardView(Context context, @Nullable AttributeSet attrs){
        this(context, attrs, 0);
    }

    public UserCenterServiceCardView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // The cast needs any background set through attrs to be a GradientDrawable; when there is
        // none, a fresh drawable is made, so the white fill and scaled corner radius are always
        // applied.
        GradientDrawable bg = (GradientDrawable) getBackground();
        if (bg == null) bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(UnitUtils.px2adapterPx(context,24));
        setBackground(bg);

        setOrientation(VERTICAL);
        // Only bottom padding is added, so the title bar sits flush against the top edge.
        setPadding(0,0,0, UnitUtils.px2adapterPx(context, 6));


        final int titleHeight = UnitUtils.px2adapterPx(context, 90);


        // The title bar fills the width (-1 is MATCH_PARENT) at the scaled 90 height;
        // titleClickListener is already set here because field initializers run right after
        // super() and before the rest of this constructor.
        subTitleBar = new SubTitleBar(context);
        subTitleBar.setOnClickListener(titleClickListener);
        addView(subTitleBar,new LayoutParams(-1, titleHeight));

        // Inflating with attachToRoot false returns the content view itself, so it can be added
        // below the title bar with its own params.
        View view = LayoutInflater.from(context).inflate(R.layout.usercenter_home_service_card,this,false);

        backgroundImage = view.findViewById(R.id.usercenter_home_bg_image);
        headImage = view.findViewById(R.id.usercenter_home_head_image);
        iconImage = view.findViewById(R.id.usercenter_home_icon_image);
        titleView = view.findViewById(R.id.usercenter_home_title);
        subtitleView = view.findViewById(R.id.usercenter_home_subtitle);


        view.setOnClickListener(new ContentClickListener(this));
        addView(view,new LayoutParams(-1, -1));

        // The card starts hidden; only a setData call with a title and content shows it.
        setVisibility(GONE);
    }


    /**
     * Reads titleJumpUrl and titleSpm at click time, so it opens whatever the latest setData
     * stored.
     */
    private final OnClickListener titleClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OpenPageHelper.openPageWithUT(UserCenterServiceCardView.this, getContext(),
                    titleJumpUrl, "service_card",
                    titleSpm, null);
        }
    };


    public void setData(UserCenterHomeData.ServiceCardInfoBean data){

        // A missing title or content hides the whole card rather than showing half of it.
        if(data == null || data.title == null || data.content == null){
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // The same listener is handed to the bar again, so a tap on the bar and a tap on its parts
        // open the same page.
        subTitleBar.setData(data.title.titleName,data.title.titleInfo, data.title.rightTitleName, titleClickListener);
        titleJumpUrl = data.title.jumpUrl;
        titleSpm = data.title.spm;

        backgroundImage.setImageUrl(data.content.backGround);
        headImage.setImageUrl(data.content.headImage);
        iconImage.setImageUrl(data.content.image);
        titleView.setText(data.content.serviceTitle);
        // Color.parseColor throws on an unparsable value. An empty or unparsable value leaves whatever
        // color the subtitle already has.
        if(!TextUtils.isEmpty(data.content.serviceProgressColor)){
            try {
                subtitleView.setTextColor(Color.parseColor(data.content.serviceProgressColor));
            } catch (IllegalArgumentException ignored) {
            }
        }
        subtitleView.setText(data.content.serviceProgressText);

        contentJumpUrl = data.content.jumpUrl;
        contentSpm = data.content.spm;

        // Title exposure is only reported when the right-hand title text is present.
        if(!TextUtils.isEmpty(data.title.rightTitleName)){
            UserCenterExposureUtils.exposure(titleSpm,subTitleBar);
        }

        trackArgs = data.content.trackArgs;

        // Content exposure is reported on every setData call that shows the card, with the track
        // arguments stored just above.
        UserCenterExposureUtils.exposure(contentSpm,this, trackArgs);
    }

    /**
     * Static nested class that holds the card explicitly and reads contentJumpUrl, contentSpm and
     * trackArgs from it on each click.
     */
    private static class ContentClickListener extends OnSingleClickListener {
        final UserCenterServiceCardView cardView;

        ContentClickListener(UserCenterServiceCardView cardView) {
            this.cardView = cardView;
        }

        @Override
        public void onSingleClick(View v) {
            OpenPageHelper.openPageWithUT(this.cardView, this.cardView.getContext(), this.cardView.contentJumpUrl, "service_card", this.cardView.contentSpm, this.cardView.trackArgs);
        }
    }
}
