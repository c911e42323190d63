/*
 * Hosts one TravelGuideHomeFragment in a FrameLayout built in code and forwards back presses,
 * pause and resume to it. onCreate fills in a default pageType argument, adds the fragment to the
 * container, and marks it as shown from a standalone activity. The page name and SPM value are
 * fixed strings.
 */
package com.taobao.trip.destination.ui.dynamicx;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.destination.ui.TravelGuideHomeFragment;

import mivevan.android.uniapi.UniApi;

public class DestinationActivty extends BaseActivity {
    private TravelGuideHomeFragment mFragment;
    FrameLayout mRootView;
    private static final String TAG = DestinationActivty.class.getSimpleName();

    private boolean isNeedTrackPageLoaded = false;
    private long mOnCreateTime= 0L;

    @Override
    public void onBackPressed() {
        // The fragment handles back presses whenever it exists, and realFinish runs only when no
        // fragment was created.
        if (mFragment != null) {
            mFragment.onBackPressed();
        } else {
            super.realFinish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mOnCreateTime = System.currentTimeMillis();
        Log.i("DynamicFragment","DestinationActivty onCreat");
        mRootView = new FrameLayout(this);
        // The id lets the fragment transaction below find this container in the content view.
        mRootView.setId(R.id.destination_dx_home_container);
        setContentView(mRootView);

        mFragment = new TravelGuideHomeFragment();
        Bundle arg = getArguments();
        // pageType defaults to "destination" only when the arguments lack it, and a value the
        // caller supplied is kept.
        if (!arg.containsKey("pageType")) {
            arg.putString("pageType", "destination");
        }
        mFragment.setArguments(arg);

        getSupportFragmentManager().beginTransaction().add(R.id.destination_dx_home_container, mFragment, "dynamic_test").commit();

        mFragment.setFromIndependentActivity(true);

    }

    @Override
    public void onDestroy() {
        UniApi.getLogger().d(TAG, "destination activity ondestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The fragment's pause and page-leave hooks run before super.onPause, and in onResume the
        // enter hooks likewise run before super.onResume.
        if (mFragment != null){
            mFragment.onPause();
            mFragment.onTabFragmentPageLeave();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mFragment != null){
            mFragment.onPageResume();
            mFragment.onTabFragmentPageEnter();
        }
        super.onResume();
    }


    @Override
    public String getPageName() {
        return "Destination_Home";
    }

    @Override
    public String getPageSpmCnt() {
        return "181.9406239.0.0";
    }

}
