/*
 * Shows up to two challenge cards under a subtitle bar inherited from UserCenterBaseCardLayout.
 * initView builds a padded vertical container holding a fixed pair of hidden ChallengeItem views,
 * then hides the module. setData shows the module, binds the title bar and passes the first models
 * to the items in order, hiding unused slots. Models beyond the array length are ignored.
 */
package com.taobao.trip.usercenter.home.view.newchallenge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.usercenter.home.view.UserCenterBaseCardLayout;
import com.taobao.trip.usercenter.ui.model.UserCenterHomeData;
import com.taobao.trip.usercenter.util.OpenPageHelper;
import com.taobao.trip.usercenter.util.UnitUtils;
import com.taobao.trip.usercenter.util.UserCenterExposureUtils;

public class UserCenterChallengeModule extends UserCenterBaseCardLayout {
    /**
     * The array length fixes how many cards can ever appear; setData loops over this array, not
     * over the model list.
     */
    private ChallengeItem items[] = new ChallengeItem[2];
    private LinearLayout itemContainer;

    public UserCenterChallengeModule(Context context) {
        super(context);
        initView(context);
    }


    public void initView(Context context) {
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        addView(itemContainer, -1, -2);
        //item padding
        int itemPadding = UnitUtils.px2adapterPx(context, 12);
        int paddingBottom = UnitUtils.px2adapterPx(context, 24);
        int paddingTop = UnitUtils.px2adapterPx(context, 4);
        //item top margin
        int itemMargin = UnitUtils.px2adapterPx(context, 14);

        itemContainer.setPadding(itemPadding, paddingTop, itemPadding, paddingBottom);
        for (int i = 0; i < items.length; i++) {
            //构造器中添加了背景
            items[i] = new ChallengeItem(context);
            items[i].setVisibility(GONE);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
            itemParams.topMargin = itemMargin;
            itemContainer.addView(items[i], itemParams);
        }
        // The module stays hidden until setData receives at least one model.
        setVisibility(GONE);
    }

    //刷新view
    public void setData(final UserCenterHomeData.NewChallengeInfo challengeInfo) {
        // A null info, a null model list or an empty list hides the whole module and leaves the
        // items as they were.
        if (challengeInfo == null || challengeInfo.model == null || challengeInfo.model.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The title click opens a page only when rightTitleUrl is non-empty; otherwise tapping it
        // does nothing.
        mSubTitleBar.setData(challengeInfo.title, challengeInfo.rightTitleName, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!TextUtils.isEmpty(challengeInfo.rightTitleUrl)) {
                    OpenPageHelper.openPageWithUT(UserCenterChallengeModule.this, getContext(), challengeInfo.rightTitleUrl, "NewChallenge", "181.8844147.newchallenge.challengetitle", challengeInfo.rightTitleTrackArgs);
                }
            }
        });
        // Exposure for the title is logged only when both the URL and the right title name are
        // non-empty.
        if (!TextUtils.isEmpty(challengeInfo.rightTitleUrl) && !TextUtils.isEmpty(challengeInfo.rightTitleName)) {
            UserCenterExposureUtils.exposure("181.8844147.newchallenge.challengetitle", mSubTitleBar);
        }
        for (int i = 0; i < items.length; i++) {
            if (i < challengeInfo.model.size()) {
                // This visibility can be reversed straight away: ChallengeItem.setData hides the
                // item again when its model is null or has an empty challengeType.
                items[i].setVisibility(VISIBLE);
                items[i].setData(challengeInfo.model.get(i));
            } else {
                items[i].setVisibility(GONE);
            }
        }
    }

}
