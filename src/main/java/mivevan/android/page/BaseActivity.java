/*
 * Abstract base for app pages that sets up startup, closing and lifecycle error handling. onCreate
 * records whether state is being restored, hides the action bar, resolves the close animations and
 * sets a flag when the launch extras carry "issb" or "sb_redirect_auto". finish hands control to
 * any FinishDispatcher callbacks. Without callbacks, it closes at once when the activity was
 * restored or other activities remain on the running stack; for the last page it opens the home
 * page and closes after a delay. Subclasses supply the page name and spm-cnt.
 */
package mivevan.android.page;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.context.RunningPageStack;
import mivevan.android.getit.GetIt;
import mivevan.android.page.interfaces.IGetFinishDispatcher;
import mivevan.android.page.lifecycle.FinishDispatcher;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.poplayer.Poplayer;
import mivevan.android.router.Anim;
import mivevan.android.router.ZenvelixPage;
import mivevan.android.router.OnCloseDialogFragment;
import mivevan.android.uniapi.UniApi;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import app.util.StringBundleFactory;

public abstract class BaseActivity extends AppCompatActivity implements ZenvelixPage, OnCloseDialogFragment, IGetFinishDispatcher {
    private static final String TAG = "BaseActivity";

    protected Handler mSafeHandler = new Handler(Looper.getMainLooper());

    /**
     * True when onCreate received saved state; finish then closes directly instead of redirecting
     * to home.
     */
    protected boolean mIsRestore;

    /**
     * Set by checkIsSmartBanner; openHomeDelayed then passes "is_sb_bk" = "1" to the home page.
     */
    private boolean mSbInvoke = false ;

    /**
     * Resource ids for the close transition, filled by loadActivityExitAnim; 0 means none, and
     * realFinish applies them only when both are non-zero.
     */
    protected int activityCloseEnterAnimation;

    protected int activityCloseExitAnimation;

    /**
     * The runnable calls the framework finish directly and bypasses this class's finish override.
     * A dispatched finish therefore does not loop back into dispatch, and it also skips
     * realFinish's animation and pop-layer cleanup.
     */
    private final FinishDispatcher mFinishDispatcher = new FinishDispatcher(new Runnable() {
        @Override
        public void run() {
            BaseActivity.super.finish();
        }
    });

    private void checkIsSmartBanner() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("issb") ||
                bundle.containsKey("sb_redirect_auto")) {
            mSbInvoke = true;
        }
    }

    private void hideActionBar() {
        try {
            ActionBar actionbar = getSupportActionBar();
            if (actionbar != null) {
                actionbar.hide();
            }
        } catch (Exception e) {
            UniApi.getLogger().e("hideActionBar", e.getMessage(), e);
        }
    }

    /**
     * With a "_fli_anim_type" extra, entries 2 and 3 of the navigator's resources for that Anim
     * become the close animations. An unknown name makes Anim.valueOf throw; the extra is then
     * removed and the fields keep their values. Without the extra, both ids come from the theme's
     * window animation style in two reads, because the close attributes live inside that style,
     * and they default to 0 when absent.
     */
    private void loadActivityExitAnim () {
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(bundle.getString("_fli_anim_type"))) {
            try {
                String animType = bundle.getString("_fli_anim_type");
                int[] animResArray = UniApi.getNavigator().getAnimResources(Anim.valueOf(animType));
                activityCloseEnterAnimation = animResArray[2];
                activityCloseExitAnimation = animResArray[3];
            } catch (IllegalArgumentException exception) {
                getIntent().removeExtra("_fli_anim_type");
            }
        } else {
            int[] windowAnimationStyleAttr = new int[] {
                    android.R.attr.windowAnimationStyle
            };
            TypedArray array = getTheme().obtainStyledAttributes(windowAnimationStyleAttr);
            int windowAnimationStyleResId = array.getResourceId(0, 0);
            array.recycle();

            int[] attrs = new int[] {
                    android.R.attr.activityCloseEnterAnimation,
                    android.R.attr.activityCloseExitAnimation,
            };
            array = getTheme().obtainStyledAttributes(windowAnimationStyleResId, attrs);
            activityCloseEnterAnimation = array.getResourceId(0, 0);
            activityCloseExitAnimation = array.getResourceId(1, 0);
            array.recycle();
        }
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    @Override
    public void finish() {
        // Registered callbacks take over completely; the routing below runs only when there are
        // none.
        if (mFinishDispatcher.hasCallbacks()) {
            mFinishDispatcher.dispatchFinish();
        } else {
            // For example, a single fresh activity on the stack takes the home path, while a
            // second page or a restored one closes normally.
            if (mIsRestore || RunningPageStack.getActivityStack().size() > 1) {
                realFinish();
            } else {
                openHomeDelayed();
            }
        }
    }

    /**
     * Never returns null. Without intent extras a fresh empty Bundle is returned, so anything put
     * into it is not kept.
     */
    public final Bundle getArguments() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        return bundle != null ? bundle : new Bundle();
    }

    @Override
    public FinishDispatcher getFinishDispatcher() {
        return mFinishDispatcher;
    }

    @Override
    public Bundle getPageParams() {
        return getArguments();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    public abstract String getPageName();

    @Override
    public String getPageUrl() {
        return getIntent().getDataString();
    }

    public abstract String getPageSpmCnt();

    @Override
    public void onCloseDialogFragment(int requestCode, int resultCode, Intent data) {
        // Sends a dialog fragment's result through the normal onActivityResult path.
        onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGotoDataReset(Bundle bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mIsRestore = savedInstanceState != null;
        new UIHelper(this).fixOrientation();
        super.onCreate(savedInstanceState);
        hideActionBar();
        loadActivityExitAnim();
        setPageNameForMtop();
        checkIsSmartBanner();
    }

    @Override
    protected void onDestroy() {
        // Throwables from the framework lifecycle call are logged as warnings instead of crashing
        // the page; onPause, onResume, onStart and onStop follow the same pattern.
        try {
            super.onDestroy();
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionsHelper after the framework has handled them.
        PermissionsHelper.onPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
        setPageNameForMtop();
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
        } catch (Throwable throwable) {
            UniApi.getLogger().w(TAG, throwable);
        }
    }

    @Override
    public void pop(JSONObject result, Anim other) {
        // The isFinishing guard stops a second pop from finishing the page twice. The result
        // object is not used here, and the transition taken from entries 2 and 3 is applied after
        // finish has run.
        if (!isFinishing()) {
            finish();
            if (other != null) {
                int[] animResArray = UniApi.getNavigator().getAnimResources(other);
                overridePendingTransition(animResArray[2], animResArray[3]);
            }
        }
    }

    protected void realFinish() {
        super.finish();

        // overridePendingTransition must follow the framework finish to affect this close.
        if (activityCloseEnterAnimation != 0 && activityCloseExitAnimation != 0) {
            overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
        }

        Poplayer poplayer = GetIt.get(Poplayer.class);
        if (poplayer != null) {
            poplayer.removePoplayer(this);
        }
    }

    private void openHomeDelayed() {
        UniApi.getLogger().d(TAG, "openHomeDelayed");
        // The home page opens immediately while this activity stays alive for 500 ms, then it
        // closes through realFinish.
        mSafeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                realFinish();
            }
        }, 500);

        Bundle bundle = mSbInvoke ? StringBundleFactory.stringBundle("is_sb_bk", "1") : null;
        UniApi.getNavigator().openPage(this, "home_main", bundle);
    }

    @RequiresApi(api = android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Tags the intent with "startActivityForResult" = "true" unless it already carries a
        // non-empty value; the request then goes ahead unchanged.
        String extras = intent.getStringExtra("startActivityForResult");
        if (TextUtils.isEmpty(extras)) {
            intent.putExtra("startActivityForResult", "true");
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    // No-op.
    private void setPageNameForMtop() {
    }

    @Override
    public void setTaskDescription(ActivityManager.TaskDescription taskDescription) {
        try {
            // Ignores the incoming description and builds a new one from the "icon" drawable and a
            // label chosen by package name, with a default label for other packages. From API 28
            // the constructor takes the resource id, and earlier versions need a decoded Bitmap.
            // Any exception is logged, and super is then not called.
            String appName = "Demo Travel";
            if ("com.zenvelix.rseller2".equals(getPackageName())) {
                appName = "Demo Rental Partner";
            } else if ("com.taobao.trip.merchant".equals(getPackageName())) {
                appName = "Demo Hotel Partner";
            } else if ("ai.jovo.android".equals(getPackageName())) {
                appName = "Demo Assistant";
            } else if ("com.zenvelix.fast".equals(getPackageName())) {
                appName = "Demo Travel Lite";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                taskDescription = new ActivityManager.TaskDescription(appName, getResources().getIdentifier("icon", "drawable", getPackageName()));
            } else {
                taskDescription = new ActivityManager.TaskDescription(appName, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("icon", "drawable", getPackageName())));
            }
            super.setTaskDescription(taskDescription);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.getMessage(), e);
        }
    }
}
