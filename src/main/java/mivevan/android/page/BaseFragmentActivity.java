/*
 * Hosts its pages as fragments in a ViewPager2 with swiping turned off, taking the page count and
 * the fragments from subclasses. Tracking queries such as page name, SPM, URL and params are
 * answered by the current page's fragment, which is found by the adapter's tag. A recursive
 * fragment lifecycle callback, registered in onCreate before the pager is built, reports
 * user-scene created, appear, disappear and destroyed events. It does this through a page sign
 * stored in each fragment's arguments, and it also sends page enter and leave tracking.
 * mPreFragment holds the last resumed tracked fragment and decides both the navigation type and
 * the fragment-change events.
 */
package mivevan.android.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvelix.fast.R;

import mivevan.android.tracker.page.TrackFragment;
import mivevan.android.tracker.page.TrackParams;
import mivevan.android.tracker.page.TrackSkip;
import mivevan.android.tracker.page.TrackUrlParams;
import mivevan.android.uniapi.UniApi;
import mivevan.android.userscenes.TripUserSceneNavType;
import mivevan.android.userscenes.TripUserScenePageContainerType;
import mivevan.android.userscenes.TripUserScenesManager;

import java.lang.reflect.Field;

public abstract class BaseFragmentActivity extends BaseActivity implements TrackFragment, TrackSkip {

    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    protected FragmentManager mFragmentManager;
    protected ViewPager2 mViewPager;
    protected Fragment mPreFragment;

    @Override
    public Fragment getCurrentFragment() {
        if (mFragmentManager != null && mViewPager != null) {
            // FragmentStateAdapter tags each fragment "f" plus its item id, and the adapter here
            // keeps the default id, which is the position. Page 2 is therefore found as "f2".
            return mFragmentManager.findFragmentByTag("f" + mViewPager.getCurrentItem());
        } else {
            return null;
        }
    }

    @Override
    public String getPageName() {
        if (getCurrentFragment() instanceof TrackParams) {
            return ((TrackParams) getCurrentFragment()).getPageName();
        }
        //没有取到
        return null;
    }

    @Override
    public Bundle getPageParams() {
        //有可以覆盖的机会 可以修改参数
        if (getCurrentFragment() != null) {
            // Returns the current fragment's own arguments, which may be null, instead of the
            // activity's params.
            return getCurrentFragment().getArguments();
        } else {
            return super.getPageParams();
        }
    }

    @Override
    public String getPageSpmCnt() {
        if (getCurrentFragment() instanceof TrackParams) {
            return ((TrackParams) getCurrentFragment()).getPageSpmCnt();
        }
        //没有取到
        return null;
    }

    @Override
    public String getPageUrl() {
        if (getCurrentFragment() instanceof TrackUrlParams) {
            return ((TrackUrlParams) getCurrentFragment()).getPageUrl();
        }
        return super.getPageUrl();
    }

    @Override
    public boolean skipTrack() {
        // Activity 本身不做页面埋点，由 Fragment 生命周期回调上报
        return true;
    }

    /**
     * Looks up the id that initContentView assigns, so an override of one of these methods must
     * keep the other in step, or initViewPager will fail on a null pager.
     */
    protected ViewPager2 getViewPager() {
        return findViewById(R.id.fragment_container);
    }

    /**
     * 初始化布局
     */
    protected void initContentView() {
        ViewPager2 viewPager = new ViewPager2(this);
        viewPager.setId(R.id.fragment_container);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(viewPager);
    }

    /**
     * 初始化 ViewPager
     */
    protected void initViewPager() {
        mViewPager = getViewPager();
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return BaseFragmentActivity.this.getItemCount();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = BaseFragmentActivity.this.createItemFragment(position);
                UniApi.getLogger().d(TAG, String.format("createFragment: %d, %s", position, fragment));
                // mPreFragment is null until a tracked fragment has resumed, so the first page's
                // creation sends no create event.
                if (mPreFragment != null) {
                    UniApi.getTracker().trackFragmentCreate(mPreFragment, fragment);
                }
                return fragment;
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // mFragmentManager is set in onCreate before initViewPager runs, so it is never
                // null here.
                Fragment fragment = mFragmentManager.findFragmentByTag("f" + position);
                UniApi.getLogger().d(TAG, String.format("onPageSelected: %d, %s", position, fragment));
            }
        });
        // With user input off, pages change only through setCurrentItem.
        mViewPager.setUserInputEnabled(false);
    }

    /**
     * @return 返回 ViewPager 的数量
     */
    protected abstract int getItemCount();

    /**
     * 根据 position 返回对应的 Fragment
     *
     * @param position position
     * @return Fragment
     */
    protected abstract Fragment createItemFragment(int position);

    /**
     * Reaches the pager's internal RecyclerView through its private field. If reflection fails the
     * error is only logged and the cache size is left unchanged. Calling this before initViewPager
     * throws.
     */
    public void setItemViewCacheSize(int size) {
        if (mViewPager == null) {
            throw new RuntimeException("mViewPager == null");
        }
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(mViewPager);
            recyclerView.setItemViewCacheSize(size);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    public void setCurrentItem(final int item, final boolean smoothScroll) {
        // Posted to the pager's message queue so the switch happens after the current work, for
        // example after a pending layout. It needs initViewPager to have run first.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(item, smoothScroll);
            }
        });
    }

    @Override
    public void onCloseDialogFragment(int requestCode, int resultCode, Intent data) {
        // Sends dialog results through onActivityResult, which passes them on to the current
        // page's fragment.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the fragment with its public no-argument constructor and creates a Bundle if args is
     * null. It sets the fragment's class loader on the bundle so its parcelables can be read, and
     * stamps the navigation time. Instantiation and access failures are rethrown; any other
     * exception, such as one thrown by the constructor, is logged and null is returned.
     */
    public Fragment instantiate(Class<? extends Fragment> clz, Bundle args) {
        try {
            Fragment f = clz.newInstance();
            if (args == null) {
                args = new Bundle();
            }
            args.setClassLoader(f.getClass().getClassLoader());
            args.putLong("_fli_nav_time", System.currentTimeMillis());
            f.setArguments(args);
            return f;
        } catch (java.lang.InstantiationException e) {
            throw new AndroidRuntimeException("Unable to instantiate fragment" + " : make sure class name exists, is public, and has an" + " empty constructor that is public", e);
        } catch (IllegalAccessException e) {
            throw new AndroidRuntimeException("Unable to instantiate fragment" + " : make sure class name exists, is public, and has an" + " empty constructor that is public", e);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the activity itself as skipped for page tracking, because the fragments are
        // tracked instead.
        UniApi.getTracker().pageSkip(this);
        mFragmentManager = getSupportFragmentManager();
        // Passing true also delivers callbacks for child fragments nested inside the pages.
        mFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
        initContentView();
        initViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
        // Releases the reference so the last fragment is not held after destruction.
        mPreFragment = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Fragment f = getCurrentFragment();
        if (f != null) {
            // Only the current page's fragment receives the result.
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    private FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        // Holds the sign of the page scene most recently started by this callback, and stays empty
        // until then. onFragmentPaused compares against it to tell Back from Background.
        String lastPageSign = "";

        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Bundle bundle = f.getArguments();
            // Fragments without arguments are never registered as scenes.
            if (bundle != null) {
                String spmCnt = bundle.getString("spm");
                String url = bundle.containsKey("url") ? bundle.getString("url") : null;
                // A TrackUrlParams fragment overrides both the "url" and "spm" arguments, even
                // when it returns null.
                if (f instanceof TrackUrlParams) {
                    TrackUrlParams trackUrlParams = (TrackUrlParams) f;
                    url = trackUrlParams.getPageUrl();
                    spmCnt = trackUrlParams.getPageSpmCnt();
                }
                // A scene is started only when a URL is known and no scene exists yet for it. The
                // returned sign is written back into the arguments, which is what the later
                // callbacks check for.
                if (url != null && TripUserScenesManager.getInstance().findScene(url, null, null) == null) {
                    // 没有创建 scene 则同内部自动创建
                    String pageSign = TripUserScenesManager.getInstance().triggerNavStart(url, url, spmCnt);
                    if (pageSign != null) {
                        lastPageSign = pageSign;
                        bundle.putString("_fli_page_sign", pageSign);
                        TripUserScenePageContainerType containerType = TripUserScenePageContainerType.Native;
                        String fn = f.getClass().getSimpleName();
                        // The container type is chosen by a case-sensitive substring of the class
                        // or superclass name. For example, HomeFlutterFragment gives Flutter,
                        // MyWebviewFragment gives H5, and any other name gives Native.
                        String pfn = (f.getClass().getSuperclass() != null) ? f.getClass().getSuperclass().getSimpleName() : fn;
                        if (fn.contains("Flutter") || pfn.contains("Flutter")) {
                            containerType = TripUserScenePageContainerType.Flutter;
                        } else if (fn.contains("Webview") || pfn.contains("Webview")) {
                            containerType = TripUserScenePageContainerType.H5;
                        }
                        TripUserScenesManager.getInstance().triggerPageCreated(url, pageSign, f.hashCode(), bundle, containerType);
                    }
                }
            }
        }

        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Bundle bundle = f.getArguments();
            if (bundle != null) {
                // Only fragments that received a page sign in onFragmentCreated report
                // destruction.
                if (bundle.containsKey("_fli_page_sign")) {
                    String fallbackUrl = bundle.getString("url");
                    if (f instanceof TrackUrlParams) {
                        fallbackUrl = ((TrackUrlParams) f).getPageUrl();
                    }
                    String pageSign = bundle.getString("_fli_page_sign");
                    TripUserScenesManager.getInstance().triggerPageDestroyed(fallbackUrl, pageSign, f.hashCode());
                }
            }
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            UniApi.getLogger().d(TAG, String.format("onFragmentPaused: %s", f));
            Bundle bundle = f.getArguments();
            if (bundle != null) {
                if (bundle.containsKey("_fli_page_sign")) {
                    String fallbackUrl = bundle.getString("url");
                    if (f instanceof TrackUrlParams) {
                        fallbackUrl = ((TrackUrlParams) f).getPageUrl();
                    }
                    String pageSign = bundle.getString("_fli_page_sign");
                    TripUserSceneNavType navType = TripUserSceneNavType.None;
                    // If the fragment is not the last resumed tracked fragment, the result is
                    // Enter. If it is, Back means a newer page scene was created since it was
                    // signed, and Background means it is still the latest one.
                    if (mPreFragment != f) {
                        navType = TripUserSceneNavType.Enter;
                    } else {
                        if (!pageSign.equals(lastPageSign)) {
                            navType = TripUserSceneNavType.Back;
                        } else {
                            navType = TripUserSceneNavType.Background;
                        }
                    }
                    TripUserScenesManager.getInstance().triggerPageDisappear(fallbackUrl, pageSign, f.hashCode(), navType);
                }
            }
            // Scene events above are still sent for skipped fragments; only the page leave
            // tracking is skipped.
            if (f instanceof TrackSkip && ((TrackSkip) f).skipTrack()) {
                // 跳过统一埋点，每个页面中上报
                return;
            }
            if (f instanceof TrackParams) {
                UniApi.getTracker().trackPageLeave(BaseFragmentActivity.this);
            }
        }

        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            UniApi.getLogger().d(TAG, String.format("onFragmentResumed: %s", f));
            Bundle bundle = f.getArguments();
            if (bundle != null) {
                if (bundle.containsKey("_fli_page_sign")) {
                    String fallbackUrl = bundle.getString("url");
                    if (f instanceof TrackUrlParams) {
                        fallbackUrl = ((TrackUrlParams) f).getPageUrl();
                    }
                    String pageSign = bundle.getString("_fli_page_sign");
                    TripUserSceneNavType navType = TripUserSceneNavType.None;
                    // The "_fli_resume" flag kept in the arguments makes the first resume report
                    // Enter. After that, a resume reports Back when another tracked fragment was
                    // last current, and Foreground when this one was.
                    if (bundle.getInt("_fli_resume", 0) == 0) {
                        navType = TripUserSceneNavType.Enter;
                        bundle.putInt("_fli_resume", 1);
                    } else {
                        if (mPreFragment != f) {
                            navType = TripUserSceneNavType.Back;
                        } else {
                            navType = TripUserSceneNavType.Foreground;
                        }
                    }
                    TripUserScenesManager.getInstance().triggerPageAppear(fallbackUrl, pageSign, f.hashCode(), navType);
                }
            }
            if (f instanceof TrackSkip && ((TrackSkip) f).skipTrack()) {
                // 跳过统一埋点，每个页面中上报
                return;
            }
            if (f instanceof TrackParams) {
                // The change hook runs before mPreFragment is updated, so it still receives the
                // previous page.
                if (mPreFragment != f) {
                    onFragmentChange(mPreFragment, f);
                }
                mPreFragment = f;
                TrackParams trackParams = (TrackParams) f;
                String pageName = trackParams.getPageName();
                UniApi.getTracker().trackPageEnter(BaseFragmentActivity.this, pageName, f.getArguments());

                String spmCnt = trackParams.getPageSpmCnt();
                // The SPM is updated only when the fragment supplies a non-empty value.
                if (!TextUtils.isEmpty(spmCnt)) {
                    UniApi.getTracker().updatePageSpmCnt(BaseFragmentActivity.this, spmCnt);
                }
            }
        }
    };

    /**
     * Subclasses may override this hook. By default it reports a change only when a previous page
     * exists and differs, so the first tracked page reports nothing.
     */
    protected void onFragmentChange(Fragment preFragment, Fragment curFragment) {
        if (preFragment != null && preFragment != curFragment) {
            UniApi.getTracker().trackFragmentChange(preFragment, curFragment);
        }
    }
}
