/*
 * Builds a white rounded card with a row of venue items above a challenge strip, and binds it from
 * a list of 3 to 5 activity items plus an optional challenge. Five item views are created once and
 * kept in an array; setData rebuilds the row only when the item count changes, then fills each
 * slot. The card starts hidden and is shown only after a valid setData call.
 */
package com.taobao.trip.usercenter.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taobao.trip.usercenter.home.view.subview.VenueChallengeView;
import com.taobao.trip.usercenter.home.view.subview.VenueItemView;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.UnitUtils;

import java.util.List;

/**
 * @Des 会场卡片
 */
public class UserCenterHomeVenueView extends LinearLayout {

    /**
     * Pool of item views reused across setData calls; its length caps the row at five.
     */
    private VenueItemView[] venueItems = new VenueItemView[5];
    private VenueChallengeView challengeView;
    /**
     * Number of items now in the row; -1 only until the constructor fills the row.
     */
    private int itemCount = -1;
    private LinearLayout venueContainer;

    public UserCenterHomeVenueView(Context context) {
        this(context, null);
    }

    public UserCenterHomeVenueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterHomeVenueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        int padding = UnitUtils.px2adapterPx(context, 24);
        int paddingSide = UnitUtils.px2adapterPx(context, 24);
        int venueItemHeight = UnitUtils.px2adapterPx(context, 72);
        int venueContentHeight = UnitUtils.px2adapterPx(context, 180);

        // Reuses a background from XML attributes when one is set, else creates one; either way it
        // becomes a white shape with 24-unit corners.
        GradientDrawable bkg = (GradientDrawable) getBackground();
        if (bkg == null) {
            bkg = new GradientDrawable();
        }
        bkg.setColor(Color.WHITE);
        bkg.setCornerRadius(padding);
        setBackground(bkg);

        venueContainer = new LinearLayout(context);
        venueContainer.setOrientation(HORIZONTAL);

        for (int i = 0; i < venueItems.length; i++) {
            venueItems[i] = new VenueItemView(context);
            venueContainer.addView(venueItems[i]);
        }
        itemCount = venueItems.length;
        addView(venueContainer, LayoutParams.MATCH_PARENT, venueContentHeight);

        challengeView = new VenueChallengeView(context);
        LayoutParams challengeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, venueItemHeight);
        challengeLayoutParams.setMargins(paddingSide, 0, paddingSide, paddingSide);
        addView(challengeView, challengeLayoutParams);

        setVisibility(View.GONE);
    }

    public void setData(List<UserCenterHomeData.ActivityItemsBean> items, UserCenterHomeData.ChallengeInfoBean challenge) {
        // A null list, or one with fewer than 3 or more than 5 items, hides the whole card.
        if (items == null || items.size() < 3 || items.size() > 5) {
            setVisibility(View.GONE);
            return;
        }
        //数量变化重新填充布局
        if (itemCount != items.size()) {
            // Example: going from 5 items to 4 empties the row and re-adds slots 0 to 3; slot 4
            // stays in the array for later reuse.
            venueContainer.removeAllViews();
            itemCount = 0;
            for (int i = 0; i < venueItems.length && i < items.size(); i++) {
                if (venueItems[i] == null) {
                    venueItems[i] = new VenueItemView(getContext());
                }
                venueContainer.addView(venueItems[i]);
            }
            itemCount = items.size();
        }

        for (int i = 0; i < itemCount; i++) {
            UserCenterHomeData.ActivityItemsBean item = items.get(i);
            // A null entry leaves that slot showing its previous data.
            if (item != null) {
                venueItems[i].setData(item.getText(), item.getImageUrl(), item.getJumpUrl(), item.getTrackName(), item.getTrackArgs());
            }
        }
        // 挑战内容可以为空，不为空时绑定，为空时隐藏
        if (challenge != null) {
            challengeView.setData(challenge.getImage(), challenge.getText(), challenge.getBtnText(), challenge.getBtnType(),
                    challenge.getBtnUrl());
        } else {
            challengeView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }
}
