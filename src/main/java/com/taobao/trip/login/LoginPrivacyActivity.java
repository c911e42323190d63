/*
 * Shows one personal-recommendation switch and stores its state in the "login_privacy_cache"
 * preferences. onCreate loads the stored boolean into mIsOpen and the switch. The switch listener
 * only updates mIsOpen, and onPause writes mIsOpen back. mIsOpen is the state shared by the
 * listener and onPause, so a toggle is saved only when the page pauses.
 */
package com.taobao.trip.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;

import mivevan.android.appcompat.FSharedPreferences;

public class LoginPrivacyActivity extends BaseActivity{

    private static final String LOGIN_PRIVACY_CACHE = "login_privacy_cache";
    private static final String PERSONAL_RECOMMEND_SWITCH = "personal_recommend_switch";
    private SharedPreferences mSp;
    private boolean mIsOpen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_privacy_activity_layout);

        NavgationbarView mTitle = (NavgationbarView) findViewById(R.id.login_privacy_title);
        mTitle.setStatusBarEnable(true);
        mTitle.setTitle(getResources().getString(R.string.zenvelix_user_privacy));
        mTitle.showLeftBack(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        mSp = FSharedPreferences.getSharedPreferences(LOGIN_PRIVACY_CACHE);
        // Defaults to false, so the switch starts off until a value has been saved.
        mIsOpen = mSp.getBoolean(PERSONAL_RECOMMEND_SWITCH,false);

        Switch switch1 = (Switch) findViewById(R.id.personal_recommend_switch);
        switch1.setChecked(mIsOpen);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the field changes here; nothing is written until onPause.
                mIsOpen = isChecked;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(PERSONAL_RECOMMEND_SWITCH, mIsOpen);
        // commit writes synchronously, so the value is stored before onPause returns.
        editor.commit();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getPageSpmCnt() {
        return "";
    }
}
