/*
 * Hosts page fragments in a single FrameLayout container. On first creation it takes a page name
 * from the host of the intent's link or from its "fragment" meta-data, merges the link's query
 * parameters with the extras, and opens that page through FusionPageManager. A static list kept in
 * resume order lets getTopActivity return the activity resumed last. Keys, back presses, activity
 * results and page name or spm queries all go to the fragment found in the container.
 */
package com.taobao.trip.common.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity that hosts page fragments. It is opened for a page name (the host of a
 * zenvelix://page-name link, or its own "fragment" meta-data), asks FusionPageManager for the
 * page's fragment, and passes keys, results and back presses to the fragment on top.
 */
public class TripBaseActivity extends BaseActivity implements IPageSwitcher {

    /**
     * Ordered by the last onResume: entries are added in onCreate, moved to the end on each resume
     * and removed in onDestroy. Every access synchronizes on the list itself.
     */
    private static final List<TripBaseActivity> sActivities = new ArrayList<>();
    /**
     * Bundle key that carries the container's view id across recreation.
     */
    private static final String KEY_CONTAINER_ID = "trip_container_id";
    private FrameLayout mContainer;
    private UIHelper mUIHelper;

    /** The most recently shown activity of this kind that is still alive, or null. */
    public static TripBaseActivity getTopActivity() {
        // The last element is the activity resumed (or, before any resume, created) most recently.
        synchronized (sActivities) {
            return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
        }
    }

    private UIHelper uiHelper() {
        // Created on the first alert or toast, not in onCreate.
        if (mUIHelper == null) {
            mUIHelper = new UIHelper(this);
        }
        return mUIHelper;
    }

    /** An alert with a positive and (when negative is not null) a negative button. */
    public void alert(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                      String negative, DialogInterface.OnClickListener negativeListener) {
        uiHelper().alert(title, msg, positive, positiveListener, negative, negativeListener);
    }

    public void toast(String msg, int duration) {
        uiHelper().toast(msg, duration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (sActivities) {
            sActivities.add(this);
        }
        mContainer = new FrameLayout(this);
        // Reusing the saved id keeps the container id unchanged after recreation, so fragments the
        // fragment manager restores find their container again; a new id is generated only on
        // first creation.
        mContainer.setId(savedInstanceState != null
                ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.generateViewId()) : View.generateViewId());
        setContentView(mContainer);
        // After recreation the fragment manager restores the pages itself, so opening the first
        // page again would stack a duplicate.
        if (savedInstanceState == null) {
            openFirstPage();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mContainer != null) {
            outState.putInt(KEY_CONTAINER_ID, mContainer.getId());
        }
    }

    private void openFirstPage() {
        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
       String pageName = data != null ? data.getHost() : null;
        boolean isHomePage = false;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // The presence of the "fragment" key alone marks a home page; its value names the page
            // only when the link has no host.
            isHomePage = info.metaData != null && info.metaData.containsKey("fragment");
            if (pageName == null && isHomePage) {
                pageName = info.metaData.getString("fragment");
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // A home page whose "fragment" entry holds no string falls back to the class's simple
        // name. For example, with no link and no string value, a subclass named HomeActivity opens
        // the page "HomeActivity".
        if (pageName == null && isHomePage) {
            pageName = getClass().getSimpleName();
        }
        Bundle bundle = new Bundle();
        // A zenvelix://NAME?k=v link hands k=v to the page as a bundle entry; the extras win on a clash.
        if (data != null && data.isHierarchical()) {
            for (String key : data.getQueryParameterNames()) {
                bundle.putString(key, data.getQueryParameter(key));
            }
        }
        if (intent != null && intent.getExtras() != null) {
            bundle.putAll(intent.getExtras());
        }
        FusionPageManager.getInstance().openPageWithNewFragmentManager(this, false, getSupportFragmentManager(),
                pageName, bundle, null, true, isHomePage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first moves an activity already in the list to the end instead of adding it
        // twice.
        synchronized (sActivities) {
            sActivities.remove(this);
            sActivities.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so getTopActivity stops returning it as soon as
        // destruction starts.
        synchronized (sActivities) {
            sActivities.remove(this);
        }
        super.onDestroy();
    }

    /** The page fragment on top of this activity, or null. */
    public TripBaseFragment getCurrentFragment() {
        if (mContainer == null) {
            return null;
        }
        // The page on top is whichever fragment occupies the container id; a fragment of any other
        // type counts as no page.
        Fragment fragment = getSupportFragmentManager().findFragmentById(mContainer.getId());
        return fragment instanceof TripBaseFragment ? (TripBaseFragment) fragment : null;
    }

    public TripBaseFragment getActiveFragment() {
        return getCurrentFragment();
    }

    @Override
    public boolean isFragmentTop(String pageName) {
        TripBaseFragment fragment = getCurrentFragment();
        // Compares the name the page was opened under, not its tracking name, which subclasses can
        // override.
        return fragment != null && pageName != null && pageName.equals(fragment.getFusionPageName());
    }

    @Override
    public String getPageName() {
        TripBaseFragment fragment = getCurrentFragment();
        // With no page fragment, the activity's class name stands in as the page name.
        return fragment != null ? fragment.getPageName() : getClass().getSimpleName();
    }

    @Override
    public String getPageSpmCnt() {
        TripBaseFragment fragment = getCurrentFragment();
        return fragment != null ? fragment.getPageSpmCnt() : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TripBaseFragment fragment = getCurrentFragment();
        // The page gets the key first; the activity's default handling runs only when the page
        // returns false.
        if (fragment != null && fragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        TripBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // popToBack either pops the page or finishes this activity with the page's stored
            // result.
            fragment.popToBack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            // A web tab page alone on this activity closes it, as a TripBaseFragment alone does.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page on top receives the result; its onFragmentResult also passes it to any
        // listener set by gotoPage.
        TripBaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onFragmentResult(requestCode, resultCode, data);
        }
    }
}
