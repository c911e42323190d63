/*
 * Watches the device's external image store and, when the newest image looks like a screenshot
 * added within the last ten seconds, opens ScreenFloatActivity from the activity that started
 * detection. One shared instance comes from getInstance. startDetect registers a ContentObserver
 * on the images collection and a local broadcast receiver that flips the static foreground flag,
 * and stopDetect removes both. Each change is checked against the foreground flags, may trigger a
 * read-storage permission request, and is then queried newest-first and matched by path or display
 * name and by timestamp. Every method first offers its call to the ISurgeon flag and skips its own
 * body when that flag supports the method's key.
 */
package com.taobao.trip.businesslayout.screenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.statistic.CT;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.utils.APILevelUtil;

import mivevan.android.context.RunningPageStack;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 监听截屏大法
 */
public class ScreenShotDetector {
    private static final String TAG = "ScreenShotDetector";
    /**
     * Static flag written by the switch receiver and read by every observer; it starts true so
     * detection works before any foreground or background broadcast arrives.
     */
    public static boolean mIsInForeground = true;
    private Context mContext;
    /**
     * Set by startDetect(Activity) and cleared by stopDetect; onMediaChanged also queries through
     * this resolver, so it must be non-null whenever the observer can fire.
     */
    private ContentResolver contentResolver = null;
    private ContentObserver contentObserver = null;
    /**
     * Measured in seconds, because DATE_ADDED is in seconds and onMediaChanged divides the
     * millisecond clock by 1000 before comparing.
     */
    private static final long DEFAULT_DETECT_WINDOW_SECONDS = 10; // 10seconds
    /**
     * Used in onChange both as a regular expression and as a prefix, so a child URI made of the
     * collection URI plus a row id passes the prefix test.
     */
    private static final String EXTERNAL_CONTENT_URI_MATCHER = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();
    /**
     * The columns onMediaChanged reads: path and display name feed matchPath, and the added date
     * feeds matchTime.
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED,
    };
    /**
     * Newest rows first, so moveToFirst lands on the most recently added image when the queried
     * URI covers more than one row.
     */
    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
    private BroadcastReceiver mSwitchReceiver;

    /**
     * Created lazily under the class lock in getInstance and shared by all callers.
     */
    private static ScreenShotDetector sScreenShotDetector = null;

    //screenfloat 是否处于显示状态
    public boolean mScreenFloatFragmentShow = false;

    // 热修复分发标记，由框架按名称注入
    private static transient ISurgeon $surgeonFlag;

    /*
     * 单例
     */
    public static ScreenShotDetector getInstance() {
        // When the flag supports key "1" its result is returned instead; otherwise the check and
        // creation happen under the class lock, so concurrent first calls build only one instance.
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "1")) {
            return (ScreenShotDetector) ipChange.surgeon$dispatch("1", new Object[0]);
        }
        synchronized (ScreenShotDetector.class) {
            if (sScreenShotDetector == null) {
                sScreenShotDetector = new ScreenShotDetector();
            }
        }
        return sScreenShotDetector;
    }

    /**
     * 开始监听外部存储
     */
    public void startDetect() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "2")) {
            ipChange.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // If RunningPageStack.e() gives null, the Activity overload does nothing and any earlier
        // registration stays in place.
        startDetect(RunningPageStack.e());
    }

    public void stopDetect() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "9")) {
            ipChange.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Guards against stopping before any start; setting contentResolver to null makes a
        // repeated stopDetect skip the unregister.
        if (contentResolver != null) {
            contentResolver.unregisterContentObserver(contentObserver);
            contentResolver = null;
        }
        // Runs even when no observer was registered; it only acts if a receiver was created
        // earlier.
        unregisterSwitchReceiver();
    }

    /**
     * 开始监听外部存储
     */
    public void startDetect(Activity activity) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "3")) {
            ipChange.surgeon$dispatch("3", new Object[]{this, activity});
        } else if (activity != null) {
            UniApi.c().d(TAG, "###startDetect in " + activity.getClass().getSimpleName());
            // Removes the previous observer and receiver first, so starting again for a new
            // activity replaces the registrations instead of stacking them.
            stopDetect();
            // The application context outlives the activity; the local broadcast manager and the
            // permission-denied toast both use it.
            mContext = activity.getApplicationContext();
            registerSwitchReceiver();
            // The observer keeps the activity only through a weak reference, so a registered
            // observer does not hold a finished activity in memory.
            contentObserver = new DetectorContentObserver(null, activity) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    ISurgeon ipChange = $surgeonFlag;
                    if (InstrumentAPI.support(ipChange, "1")) {
                        ipChange.surgeon$dispatch("1", new Object[]{this, Boolean.valueOf(selfChange), uri});
                    } else if (mIsInForeground && Utils.mIsApplicationOnForcekground) {
                        try {
                            UniApi.c().d(TAG, "###onChange--: " + selfChange + ", " + uri.toString());
                            if (uri.toString().matches(EXTERNAL_CONTENT_URI_MATCHER) || uri.toString().startsWith(EXTERNAL_CONTENT_URI_MATCHER)) {
                                //权限检测
                                checkPermission(uri, mTripBaseFragmentWeakReference);
                                onMediaChanged(uri, mTripBaseFragmentWeakReference);
                            }
                            super.onChange(selfChange, uri);
                        } catch (Throwable th) {
                            UniApi.c().d(TAG, th.getLocalizedMessage());
                        }
                    }
                }
            };
            contentResolver = activity.getContentResolver();
            // notifyForDescendants is true, so changes reported on single image URIs under the
            // collection are delivered too.
            contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        }
    }

    /**
     * Base observer whose only job is to carry the weak activity reference that onChange passes to
     * the permission check and to navigation.
     */
    public static class DetectorContentObserver extends ContentObserver {
        protected WeakReference<Activity> mTripBaseFragmentWeakReference;

        public DetectorContentObserver(Handler handler, Activity activity) {
            super(handler);
            mTripBaseFragmentWeakReference = new WeakReference<>(activity);
        }
    }

    /**
     * 开始监听外部存储
     */
    public void startDetect(TripBaseFragment fragment) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "4")) {
            ipChange.surgeon$dispatch("4", new Object[]{this, fragment});
            return;
        }
        // A fragment whose getActivity() returns null makes the Activity overload a no-op.
        startDetect(fragment.getActivity());
    }

    private void onMediaChanged(Uri uri, WeakReference<Activity> mTripBaseFragmentWeakReference) throws Throwable {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "5")) {
            ipChange.surgeon$dispatch("5", new Object[]{this, uri, mTripBaseFragmentWeakReference});
            return;
        }
        Cursor cursor = null;
        try {
            // Queries the changed URI itself: for a single-image URI only that row comes back, and
            // for the collection URI the descending sort puts the newest image first.
            cursor = contentResolver.query(uri, PROJECTION, null, null, SORT_ORDER);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String filename = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                // Worked example: dateAdded 1000 and a clock of 1005500 ms give 1005 s here, a gap
                // of 5, which passes the ten-second window.
                long dateTaken = System.currentTimeMillis() / 1000;
                UniApi.c().d(TAG, "###path: " + path + ", dateAdded: " + dateAdded + ", currentTime: " + dateTaken);
                UniApi.c().d(TAG, "###mScreenFloatFragmentShow = " + mScreenFloatFragmentShow);
                // While a float is marked as shown, the method returns after logging; the finally
                // block still closes the cursor.
                if (mScreenFloatFragmentShow) {//避免重复show
                    return;
                }
                // The branch follows APILevelUtil.isOnAndroidQ(). On that branch the display name
                // is checked as a fallback and the content URI string, not the file path, is
                // passed on.
                boolean android11 = APILevelUtil.isOnAndroidQ();
                if (android11) {
                    if (matchPath(path, filename) && matchTime(dateTaken, dateAdded)) {
                        UniApi.g().c(getPageName(), null, CT.Button.toString() + "-show", null);
                        navToScreenFloat(mTripBaseFragmentWeakReference, uri.toString());
                    }
                } else {
                    if (matchPath(path) && matchTime(dateTaken, dateAdded)) {
                        UniApi.g().c(getPageName(), null, CT.Button.toString() + "-show", null);
                        navToScreenFloat(mTripBaseFragmentWeakReference, path);
                    }
                }
            }
        } catch (Exception ignore) {
            // Errors from the query or from column lookups are swallowed here, so a bad row only
            // logs.
            Log.d(TAG, "open cursor fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static boolean matchPath(String path, String filename) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "11")) {
            return ((Boolean) ipChange.surgeon$dispatch("11", new Object[]{path, filename})).booleanValue();
        }
        // Checks the path first and falls back to the display name, skipping empty values; a
        // camera path with the name "Screenshot_1.png" matches through the name, and two empty
        // values give false.
        if (!TextUtils.isEmpty(path) && matchPath(path)) {
            return true;
        }
        return !TextUtils.isEmpty(filename) && matchPath(filename);
    }

    private static boolean matchPath(String path) {
        ISurgeon ipChange = $surgeonFlag;
        // Only the Latin keyword is compared case-insensitively; the two Chinese keywords must
        // match exactly. The argument must be non-null here.
        return InstrumentAPI.support(ipChange, "10") ? ((Boolean) ipChange.surgeon$dispatch("10", new Object[]{path})).booleanValue() : path.toLowerCase().contains("screenshot") || path.contains("截屏") || path.contains("截图");
    }

    private static boolean matchTime(long currentTime, long dateAdded) {
        ISurgeon ipChange = $surgeonFlag;
        // The absolute difference lets a dateAdded slightly ahead of the clock pass: with current
        // 1005, an added time of 995 gives 10 and matches, while 994 gives 11 and does not.
        return InstrumentAPI.support(ipChange, "12") ? ((Boolean) ipChange.surgeon$dispatch("12", new Object[]{Long.valueOf(currentTime), Long.valueOf(dateAdded)})).booleanValue() : Math.abs(currentTime - dateAdded) <= DEFAULT_DETECT_WINDOW_SECONDS;
    }

    private String getPageName() {
        ISurgeon ipChange = $surgeonFlag;
        // Unless dispatched, the page name is the fixed string used for the show event.
        return InstrumentAPI.support(ipChange, "8") ? (String) ipChange.surgeon$dispatch("8", new Object[]{this}) : "Page_Screenshot_Share";
    }

    private void navToScreenFloat(WeakReference<Activity> mTripBaseFragmentWeakReference, String path) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "6")) {
            ipChange.surgeon$dispatch("6", new Object[]{this, mTripBaseFragmentWeakReference, path});
        } else if (mTripBaseFragmentWeakReference.get() != null) {
            Intent intent = new Intent(mTripBaseFragmentWeakReference.get(), ScreenFloatActivity.class);
            // The "path" extra holds either a file path or a content URI string, depending on
            // which branch onMediaChanged took.
            intent.putExtra("path", path);
            UniApi.c().d(TAG, "###open businesslayout_screen_shot_fragment...");
            mTripBaseFragmentWeakReference.get().startActivity(intent);
        }
    }

    private void checkPermission(Uri uri, WeakReference<Activity> mTripBaseFragmentWeakReference) {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "7")) {
            ipChange.surgeon$dispatch("7", new Object[]{this, uri, mTripBaseFragmentWeakReference});
            return;
        }
        try {
            final Activity activity = mTripBaseFragmentWeakReference.get();
            if (activity == null) {
                return;
            }
            // The permission step runs only for TripBaseActivity. For other activities onChange
            // goes straight on to query.
            if (activity instanceof TripBaseActivity) {
                if (PermissionsHelper.k("android.permission.READ_EXTERNAL_STORAGE")) {
                    return;
                }
                PermissionsHelper.p(activity, "当您使用截屏分享时需要用到读文件权限", new PermissionsHelper.PermissionCallbacks() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onPermissionsGranted(int requestCode, List<String> perms) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "1")) {
                            ipChange.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(requestCode), perms});
                            return;
                        }
                        try {
                            // Processing the same URI and weak reference again means a change seen
                            // before access was allowed can still open the float once it is
                            // granted.
                            onMediaChanged(uri, mTripBaseFragmentWeakReference);
                        } catch (Throwable th) {
                            UniApi.c().d("ScreenShotDetector", th.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<String> perms) {
                        ISurgeon ipChange = $surgeonFlag;
                        if (InstrumentAPI.support(ipChange, "2")) {
                            ipChange.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(requestCode), perms});
                            return;
                        }
                        // Uses the application context stored by startDetect, so the toast does
                        // not depend on the activity still being alive.
                        Toast.makeText(mContext, "截屏分享和反馈，需要用到读文件权限，请在手机的“设置>应用>旅行助手>权限>存储空间”,设置为“允许”后再试试", Toast.LENGTH_SHORT).show();
                    }
                }, "android.permission.READ_EXTERNAL_STORAGE");
            }
        } catch (Throwable th) {
            UniApi.c().d(TAG, th.getLocalizedMessage());
        }
    }

    private void registerSwitchReceiver() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "13")) {
            ipChange.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        // Each registration builds a new receiver and replaces the field; startDetect has already
        // unregistered the previous one through stopDetect.
        this.mSwitchReceiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                ISurgeon ipChange = $surgeonFlag;
                if (InstrumentAPI.support(ipChange, "1")) {
                    ipChange.surgeon$dispatch("1", new Object[]{this, context, intent});
                    return;
                }
                String action = intent.getAction();
                // Any other action leaves the flag as it is.
                if ("com.taobao.trip.foreground".equals(action)) {
                    ScreenShotDetector.mIsInForeground = true;
                    UniApi.c().d(TAG, "###foreground");
                } else if ("com.taobao.trip.background".equals(action)) {
                    ScreenShotDetector.mIsInForeground = false;
                    UniApi.c().d(TAG, "###background");
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.taobao.trip.foreground");
        filter.addAction("com.taobao.trip.background");
        // A filter matches an intent only if it contains all of the intent's categories, so
        // broadcasts with no category or only DEFAULT both match.
        filter.addCategory("android.intent.category.DEFAULT");
        //注意此时的用的是LocalBroadcastManager进行注册广播
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mSwitchReceiver, filter);
    }

    private void unregisterSwitchReceiver() {
        ISurgeon ipChange = $surgeonFlag;
        if (InstrumentAPI.support(ipChange, "14")) {
            ipChange.surgeon$dispatch("14", new Object[]{this});
        } else if (this.mSwitchReceiver != null) {
            // Uses the same mContext as registration, which startDetect sets before registering
            // the receiver.
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mSwitchReceiver);
        }
    }

    /**
     * Callback type that receives a detected path string.
     */
    public interface IScreenShotDetectorListener {
        void onDetected(String path);
    }
}
