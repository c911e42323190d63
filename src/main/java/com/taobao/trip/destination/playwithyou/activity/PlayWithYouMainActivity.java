/*
 * Sets up a screen whose layout is shown with its error-page stub made visible straight away and a
 * configured navigation bar. onCreate sets the layout, starts exposure tracking, then finds the
 * bar and stub. The bar gets a back icon that closes the activity, a share icon in its third slot,
 * a title, a more component and a white background. Fixed page name and spm strings are returned
 * through the BaseActivity overrides.
 */
package com.taobao.trip.destination.playwithyou.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.zenvelix.commonui.navbar.base.ComponentFactory;
import mivevan.android.navbar.impl.components.button.ZenvelixIconFontComponent;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.ut.mini.internal.UTTeamWork;

public class PlayWithYouMainActivity extends BaseActivity {

    private NavgationbarView mNavgationbarView;
    public ViewStub mErrorPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null for views that
        // are not in the content view yet.
        setContentView(R.layout.destination_playwithyou_main_layout);
        UTTeamWork.getInstance().startExpoTrack(this);
        initView();
    }


    private void initView() {
        mNavgationbarView = (NavgationbarView) findViewById(R.id.playwithyou_main_navgationbar);
        mErrorPage = (ViewStub) findViewById(R.id.viewstub_net_error);
        // Making a ViewStub visible inflates its layout in place, so the error page is on screen
        // from the first frame.
        mErrorPage.setVisibility(View.VISIBLE);
        initTitleBar(mNavgationbarView);
    }

    private void initTitleBar(NavgationbarView mNavgationbarView) {
        // If the layout has no bar with this id, all title-bar setup is skipped rather than
        // failing.
        if (null != mNavgationbarView) {

            mNavgationbarView.setLeftIconFont(getResources().getString(R.string.icon_fanhuijiantou));
            mNavgationbarView.setLeftItemClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    finish();
                }
            });
            // A new icon-font component, separate from the right-hand more component added below,
            // fills the third slot and shows the share glyph.
            ZenvelixIconFontComponent thirdComponent = ComponentFactory.createIconFontComponent(this);
            thirdComponent.setText(R.string.icon_fenxiang);
            mNavgationbarView.setThirdComponent(thirdComponent);
            mNavgationbarView.setMiddleItem("带你玩");
            mNavgationbarView.setRightComponent(ComponentFactory.createMoreComponent(this));
            mNavgationbarView.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
        }
    }

    @Override
    public String getPageName() {
        return "destination_play_guide_home";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.13987893.0.0";
    }
}
