package com.taobao.trip.common.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import mivevan.android.fusion.FusionMessage;

import com.taobao.trip.common.api.TripUserTrack;
import com.taobao.trip.common.app.lifecycle.LifecycleDispatcher;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.app.track.TrackSkip;
import com.taobao.trip.common.util.LoginAction;
import com.taobao.trip.common.util.LoginUtils;

/**
 * Base of the app's page fragments. FusionPageManager creates one per page, names it with
 * setPageName and adds it to its activity; the fragment then tracks its page, opens other pages
 * and hands results back to the fragment that opened it.
 */
public class TripBaseFragment extends Fragment implements TrackSkip {

    /** Page transition styles; each maps to the navigator's animation of the same name. */
    public enum Anim {
        none, city_guide, present, present_inverse, push, push_inverse, slide, slide_inverse, fade
    }

    protected Activity mAct;
    private String mPageName;
    private UIHelper mUIHelper;
    private int mRequestCode = -1;
    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;
    private onFragmentFinishListener mFinishListener;

    /** Gets the result of a page opened with gotoPage(pageName, bundle, listener). */
    public interface onFragmentFinishListener {
        void onFragmentResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Login broadcasts (actions named after LoginAction) reach the hooks below while the fragment
     * exists, with the request code the login was started with.
     */
    private final BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginAction action;
            try {
                action = LoginAction.valueOf(intent.getAction());
            } catch (IllegalArgumentException | NullPointerException e) {
                return;
            }
            int requestCode = LoginUtils.requestCode;
            switch (action) {
                case NOTIFY_LOGIN_SUCCESS:
                    onLoginSuccess(requestCode);
                    break;
                case NOTIFY_LOGIN_CANCEL:
                    onLoginCancel(requestCode);
                    break;
                case NOTIFY_LOGIN_FAILED:
                    onLoginFail(requestCode);
                    break;
                case NOTIFY_LOGOUT:
                    onLogoutSuccess(requestCode);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mAct = (Activity) context;
            LifecycleDispatcher.get().onFragmentAttach(this, mAct);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        for (LoginAction action : LoginAction.values()) {
            filter.addAction(action.name());
        }
        ContextCompat.registerReceiver(requireContext().getApplicationContext(), mLoginReceiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        LifecycleDispatcher.get().onFragmentCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleDispatcher.get().onFragmentStarted(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LifecycleDispatcher.get().onFragmentStopped(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LifecycleDispatcher.get().onFragmentDetach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipTrack() && !isHidden()) {
            trackPageEnter();
        }
        onPageResume();
        LifecycleDispatcher.get().onFragmentResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!skipTrack()) {
            trackPageLeave();
        }
        LifecycleDispatcher.get().onFragmentPaused(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            requireContext().getApplicationContext().unregisterReceiver(mLoginReceiver);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // not registered, or no longer attached
        }
        if (mUIHelper != null) {
            mUIHelper.dismissProgressDialog();
        }
        LifecycleDispatcher.get().onFragmentDestroyed(this);
    }

    /** Called at the end of every onResume. */
    protected void onPageResume() {
    }

    public void setPageName(String pageName) {
        mPageName = pageName;
    }

    /** The name the page was opened under. */
    public String getFusionPageName() {
        return mPageName;
    }

    protected String getPageName() {
        return mPageName;
    }

    protected String getPageSpmCnt() {
        Bundle args = getArguments();
        return args != null ? args.getString("spm") : null;
    }

    public String getSpmCnt() {
        return getPageSpmCnt();
    }

    /** The name of the page this fragment shows, for trackers that report the host page. */
    public String getHostPage() {
        return getPageName();
    }

    public String getPageUrl() {
        Bundle args = getArguments();
       String url = args != null ? args.getString("url") : null;
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return mPageName == null ? null : "page://" + mPageName;
    }

    public String getCurrentUrl() {
        return getPageUrl();
    }

    /** The link key of the page's arguments ("prism_lk"), or null. */
    public String getPrismLk() {
        Bundle args = getArguments();
        return args != null ? args.getString("prism_lk") : null;
    }

    @Override
    public boolean skipTrack() {
        return false;
    }

    public boolean isTabFragmentAsPage() {
        return false;
    }

    protected void trackPageEnter() {
        TripUserTrack.getInstance().trackPageEnter(this, getPageName(), getArguments());
    }

    protected void trackPageLeave() {
        TripUserTrack.getInstance().trackPageLeave(this);
    }

    /** Tracks the page once its content has loaded. */
    public void trackPageLoad() {
        trackPageEnter();
    }

    /** A tab that acts as its own page became visible. */
    public void onTabFragmentPageEnter() {
        if (isTabFragmentAsPage()) {
            trackPageEnter();
        }
    }

    /** A tab that acts as its own page was left. */
    public void onTabFragmentPageLeave() {
        if (isTabFragmentAsPage()) {
            trackPageLeave();
        }
        LifecycleDispatcher.get().onFragmentPaused(this);
    }

    public Activity getAttachActivity() {
        return mAct != null ? mAct : getActivity();
    }

    /** The page is opened again with new arguments while it is on the stack. */
    public void onFragmentDataReset(Bundle bundle) {
        if (bundle != null && !isStateSaved()) {
            setArguments(bundle);
        }
    }

    /** The result of a page opened with openPageForResult. */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (mFinishListener != null) {
            mFinishListener.onFragmentResult(requestCode, resultCode, data);
        }
    }

    protected void onLoginSuccess(int requestCode) {
    }

    protected void onLoginCancel(int requestCode) {
    }

    protected void onLoginFail(int requestCode) {
    }

    protected void onLogoutSuccess(int requestCode) {
    }

    /** Keys reach the page before its activity handles them; true consumes the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Stores the result handed to the opener when this page closes. */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    public void setRequestCode(int requestCode) {
        mRequestCode = requestCode;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    private UIHelper uiHelper() {
        if (mUIHelper == null) {
            mUIHelper = new UIHelper(getAttachActivity());
        }
        return mUIHelper;
    }

    public void toast(String msg, int duration) {
        if (getAttachActivity() != null) {
            uiHelper().toast(msg, duration);
        }
    }

    public void showProgressDialog() {
        if (getAttachActivity() != null) {
            uiHelper().showProgressDialog("");
        }
    }

    public void dismissProgressDialog() {
        if (mUIHelper != null) {
            mUIHelper.dismissProgressDialog();
        }
    }

    public void showAlertDialog(String title, String msg, String positive, DialogInterface.OnClickListener positiveListener,
                               String negative, DialogInterface.OnClickListener negativeListener) {
        if (getAttachActivity() != null) {
            uiHelper().alert(title, msg, positive, positiveListener, negative, negativeListener);
        }
    }

    private static NavHelper.Anim navAnim(Anim anim) {
        return NavHelper.Anim.valueOf((anim == null ? Anim.city_guide : anim).name());
    }

    public void openPage(String pageName, Bundle bundle, Anim anim) {
        openPage(true, pageName, bundle, anim);
    }

    public void openPage(boolean animate, String pageName, Bundle bundle, Anim anim) {
        NavHelper.openPage(getAttachActivity(), pageName, bundle, animate ? navAnim(anim) : NavHelper.Anim.none);
    }

    /** Opens the page a parsed message names: its actor is the page, its params the bundle. */
    public void openPage(FusionMessage message) {
        openPage(true, message);
    }

    public void openPage(boolean animate, FusionMessage message) {
        if (message == null) {
            return;
        }
        openPage(animate, message.getActor(), FusionPageManager.getBundleFromMsg(message), Anim.city_guide);
    }

    /** Opens the page for a result, which then reaches the listener as well as onFragmentResult. */
    public void gotoPage(String pageName, Bundle bundle, onFragmentFinishListener listener) {
        mFinishListener = listener;
        openPageForResult(pageName, bundle, Anim.city_guide, 0);
    }

    public void gotoPage(String pageName, Bundle bundle, Anim anim) {
        NavHelper.gotoPage(getAttachActivity(), pageName, bundle, navAnim(anim));
    }

    public void openPageForResult(String pageName, Bundle bundle, Anim anim, int requestCode) {
        openPageForResult(true, pageName, bundle, anim, requestCode);
    }

    public void openPageForResult(boolean animate, String pageName, Bundle bundle, Anim anim, int requestCode) {
        NavHelper.openPageForResult(getAttachActivity(), pageName, bundle,
                animate ? navAnim(anim) : NavHelper.Anim.none, requestCode);
    }

    /** The action bar's home button was tapped: the page closes as on back. */
    public void onActionbarHomeBack() {
        popToBack();
    }

    /**
     * Closes this page: a page on its activity's back stack is popped, and the result stored by
     * setFragmentResult goes to the page below it; a page that is its activity's only page closes
     * the activity with that result.
     */
    public void popToBack() {
        Activity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 1) {
            getParentFragmentManager().popBackStackImmediate();
            if (mRequestCode != -1 && activity instanceof TripBaseActivity) {
                TripBaseFragment top = ((TripBaseActivity) activity).getCurrentFragment();
                if (top != null && top != this) {
                    top.onFragmentResult(mRequestCode, mResultCode, mResultData);
                }
            }
            return;
        }
        activity.setResult(mResultCode, mResultData);
        activity.finish();
    }
}
