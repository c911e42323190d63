/*
 * Abstract base for app activities. On creation it enables GPU acceleration, applies an
 * orientation fix, records whether the activity is being restored, loads the close animations and
 * sets the page name for tracking. The lifecycle super calls are wrapped in try/catch, and any
 * Throwable is logged as a warning. finish() picks among registered finish callbacks, a direct
 * finish, or opening the home page first when this is the only page. Arguments come from the
 * intent extras, dialog-fragment results are routed into onActivityResult, and permission results
 * and dumps are forwarded to helpers.
 */
package com.taobao.trip.common.app;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.taobao.android.nav.Nav;
import com.taobao.android.nav.NavUri;
import com.taobao.trip.common.api.UserTrackUtils;
import com.taobao.trip.common.app.floating.PopLayerDisplay;
import com.taobao.trip.common.app.lifecycle.LifecycleDispatcher;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.app.track.TrackUrlParams;
import com.taobao.trip.common.util.Utils;

import mivevan.android.context.RunningPageStack;
import mivevan.android.fusion.mtop.cache.ZenvelixCache;
import mivevan.android.fusion.mtop.cache.InitZenvelixCacheWork;
import mivevan.android.page.interfaces.IGetFinishDispatcher;
import mivevan.android.page.lifecycle.FinishDispatcher;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.router.OnCloseDialogFragment;
import mivevan.android.router.OnGotoDataReset;
import mivevan.android.uniapi.UniApi;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class BaseActivity extends FragmentActivity implements TrackUrlParams, OnGotoDataReset, OnCloseDialogFragment,IGetFinishDispatcher {

    public abstract String getPageName();

    public abstract String getPageSpmCnt();

    /**
     * Bound to the main looper, so the delayed finish posted by openHomeDelayed runs on the UI
     * thread.
     */
    protected Handler mSafeHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = TripBaseActivity.class.getSimpleName();
    /**
     * Resource ids of the close animations that realFinish applies. They stay 0 when no animation
     * type is given and the theme supplies none.
     */
    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;
    /**
     * True when the activity was recreated from saved state. finish() then closes directly instead
     * of opening the home page.
     */
    protected boolean mIsRestore;
    /**
     * The callback calls super.finish() directly, which bypasses this class's finish() and
     * realFinish. When a dispatcher callback finishes the activity, the stored close animation and
     * the poplayer removal are skipped.
     */
    private final FinishDispatcher mFinishDispatcher = new FinishDispatcher(new Runnable() {
        @Override
        public void run() {
            BaseActivity.super.finish();
        }
    });

    protected void onCreate(Bundle savedInstanceState) {
        Utils.openGpuAccelerated(this);
        new UIHelper(this).fixAPI26Oritention();
        mIsRestore = savedInstanceState != null;

        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and reads the intent extras, falling back to the theme when no
        // animation type extra is present.
        loadActivityExitAnim();

        setPageNameForMtop();
    }

    protected void onResume() {
        try {
            super.onResume();
        }catch (Throwable tr){
            UniApi.c().w(TAG, tr);
        }

        // Set again on every resume, so the page name used for tracking follows whichever activity
        // is in front.
        setPageNameForMtop();
    }

    protected void onStart() {
        try {
            super.onStart();
        }catch (Throwable tr){
            UniApi.c().w(TAG, tr);
        }
    }

    @RequiresApi(16)
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

        // The extra "startActivityForResult" is set to "true" only when it is absent or empty,
        // which lets the started page read that it was launched for a result without overwriting a
        // caller's value.
        String tag = intent.getStringExtra("startActivityForResult");
        if (TextUtils.isEmpty(tag)) {
            intent.putExtra("startActivityForResult", "true");
        }
        super.startActivityForResult(intent, requestCode, options);

    }

    protected void onStop() {
        try {
            super.onStop();
        }catch (Throwable tr){
            UniApi.c().w(TAG, tr);
        }
    }

    protected void onDestroy() {
        try {
            super.onDestroy();
        }catch (Throwable tr){
            UniApi.c().w(TAG, tr);
        }
    }

    protected void onPause() {
        try {
            super.onPause();
        }catch (Throwable tr){
            UniApi.c().w(TAG, tr);
        }

        // Expired cache entries are evicted on every pause, but only after the cache
        // initialisation flag has been set.
        if(InitZenvelixCacheWork.b) {
            ZenvelixCache.getInstance().evictExpired();
        }
    }

    public void finish() {
        // Registered finish callbacks take precedence over everything else. A restored activity,
        // or a stack holding more than one activity, finishes at once. Otherwise, for example a
        // first launch with a stack size of 1, the home page is opened and this activity finishes
        // 500 ms later.
        if (mFinishDispatcher.hasCallbacks()) {
            mFinishDispatcher.dispatchFinish();
        } else if (mIsRestore || RunningPageStack.getActivityStack().size() > 1) {
            realFinish();
        } else {
            openHomeDelayed();
        }
    }

    private void loadActivityExitAnim() {
        Bundle args = getArguments();
        // The extra is parsed as a NavHelper.Anim name, and entries 2 and 3 of the returned array
        // are taken as the close enter and exit animations. An unknown name throws
        // IllegalArgumentException; the extra is then removed from the intent and both ids stay 0.
        if (args.containsKey("_fli_anim_type")) {
            try {
                int[] anim = NavHelper.getAnim(NavHelper.Anim.valueOf(args.getString("_fli_anim_type")));
                activityCloseEnterAnimation = anim[2];
                activityCloseExitAnimation = anim[3];
            } catch (IllegalArgumentException e) {
                getIntent().removeExtra("_fli_anim_type");
            }

        } else {
            // The theme's window animation style is read first, and the close animations are then
            // looked up inside that style. Any attribute that is missing yields 0, and each
            // TypedArray is recycled after use.
            TypedArray themeType = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
            int animId = themeType.getResourceId(0, 0);

            themeType.recycle();
            TypedArray typedArray = getTheme().obtainStyledAttributes(animId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
            activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
            activityCloseExitAnimation = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }
    }

    private void openHomeDelayed() {
        UniApi.c().d(TAG, "openHomeDelayed");
        // The finish is posted before the navigation to the home page starts, so home begins
        // opening while this activity is still showing, and it closes half a second later.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                realFinish();
            }
        }, 500L);
        Nav.from(this).toUri(NavUri.scheme("zenvelix").host("home_main"));
    }

    protected void realFinish() {
        super.finish();
        // The transition is overridden right after super.finish() so that the stored ids replace
        // the default close animation; an id of 0 means no animation on that side.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        PopLayerDisplay.removePoplayer(this);
    }

    @Override
    public void setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        // The incoming description is ignored and replaced. One of two fixed labels is chosen by
        // comparing the package name.
        String label = "com.zenvelix.fast".equals(this.getPackageName()) ?"示例应用轻量版":"示例应用";
        //获取应用图标,要求命名必须一致
        final int icon = getResources().getIdentifier("icon", "drawable", getPackageName());
        final ActivityManager.TaskDescription description;
        // From Android P onward the description takes the icon's resource id directly; older
        // versions need the icon decoded into a Bitmap. getIdentifier returns 0 when no drawable
        // named "icon" exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            description = new ActivityManager.TaskDescription(label, icon);
        } else {
            //版本兼容
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), icon);
            description = new ActivityManager.TaskDescription(label, iconBitmap);
        }
        super.setTaskDescription(description);
    }

    private void setPageNameForMtop() {
        UserTrackUtils.setPageNameForTrack(this);
    }


    /**
     * Never returns null: an empty Bundle is returned when there is no intent or the intent has no
     * extras, so callers such as loadActivityExitAnim can query it without null checks.
     */
    public final Bundle getArguments() {
        if(getIntent() == null || getIntent().getExtras() == null)
            return new Bundle();
        else
            return getIntent().getExtras();
    }

    public String getCurrentUrl() {
        // Returns null when the intent carries no data URI.
        return getIntent().getDataString();
    }

    @Override
    public void onCloseDialogFragment(int requestCode, int resultCode, Intent data) {
        // Results from dialog fragments go through onActivityResult, so subclasses handle them and
        // ordinary activity results in one place.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGotoDataReset(Bundle data) {

    }

    public FinishDispatcher getFinishDispatcher(){
        return mFinishDispatcher;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Calls the framework first, then lets PermissionsHelper match the request code to its
        // pending request.
        PermissionsHelper.onPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        LifecycleDispatcher.get().onActivityDump(this,prefix,fd,writer,args);
    }
}
