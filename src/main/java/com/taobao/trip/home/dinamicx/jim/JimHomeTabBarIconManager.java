/*
 * Keeps one shared instance that drives the home page's tab bar and its scrolling over a
 * DXContainerEngine whose content view is a RecyclerView. Static checks decide whether a
 * guess-you-like tab model has reached the top: the first visible adapter position must be at or
 * past that model's position. The scroll methods find a model by id, smooth-scroll the engine
 * there, then call the root layout's scroll listener so dependent state is recomputed. Every
 * method, including the nested callbacks, first asks the hot-patch hook whether it handles that
 * method id and returns its result instead.
 */
package com.taobao.trip.home.dinamicx.jim;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerScrollFinishedListener;
import com.taobao.android.dxcontainer.adapter.DXContainerBaseLayoutManager;
import com.taobao.trip.commonbusiness.fliggycontainer.ZenvelixTabBarController;
import com.taobao.trip.commonbusiness.fliggycontainer.NavigationBarManager;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomeImageLoadController;

import mivevan.android.uniapi.UniApi;

public class JimHomeTabBarIconManager {
    // Hot-patch hook: when it supports a method id, the call is dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    /**
     * Packed ARGB int whose alpha byte is 0xFF, so the color is fully opaque.
     */
    public int defaultIconColor = 0xFFF2F3F5;

    /**
     * Returns true only when the model's row is at or above the top. For example, with the model
     * at position 12, a first visible position of 12 or 15 gives true and 11 gives false. It
     * returns false for a null engine, a non-RecyclerView content view, or a model id the engine
     * cannot find (-1).
     */
    public static boolean isMddGylTabOverTop(DXContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            return (Boolean)surgeon.surgeon$dispatch("9", new Object[]{engine});
        }
        if (engine == null || !(engine.getContentView() instanceof RecyclerView)) {
            return false;
        }
        int position = engine.getPositionByModelId("s_share_guessyoulike_home_mdd_tab_gul_tab_2024");
        if (position == -1) {
            return false;
        }
        try {
            // The cast assumes the layout manager is a DXContainerBaseLayoutManager. A different
            // or null manager throws, and the catch turns that into false.
            if (((DXContainerBaseLayoutManager)((RecyclerView)engine.getContentView()).getLayoutManager()).findFirstVisibleItemPosition() < position) {
                return false;
            }
            return true;
        } catch (Exception e) {
            // Only the tag and a fixed message are logged. The caught exception itself is dropped.
            UniApi.c().e("JimHomeTabBarIconManager", "detectGYLTabOverTop");
            return false;
        }
    }

    /**
     * Same test as isMddGylTabOverTop, but against the rec tab model id. It also logs under the
     * same message on failure.
     */
    public static boolean isRecGylTabOverTop(DXContainerEngine engine) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            return (Boolean)surgeon.surgeon$dispatch("8", new Object[]{engine});
        }
        if (engine == null || !(engine.getContentView() instanceof RecyclerView)) {
            return false;
        }
        int position = engine.getPositionByModelId("s_share_guessyoulike_home_rec_tab_gul_tab_2024");
        if (position == -1) {
            return false;
        }
        try {
            if (((DXContainerBaseLayoutManager)((RecyclerView)engine.getContentView()).getLayoutManager()).findFirstVisibleItemPosition() < position) {
                return false;
            }
            return true;
        } catch (Exception e) {
            UniApi.c().e("JimHomeTabBarIconManager", "detectGYLTabOverTop");
            return false;
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, which
     * gives lazy, thread-safe construction without locking.
     */
    private static class JimHomeTabBarIconManagerHolder {
        private static final JimHomeTabBarIconManager INSTANCE = new JimHomeTabBarIconManager();
    }

    /**
     * Private, so getInstance is the only way to reach the object.
     */
    private JimHomeTabBarIconManager() {
    }

    public static JimHomeTabBarIconManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (JimHomeTabBarIconManager)surgeon.surgeon$dispatch("1", new Object[0]);
        }
        return JimHomeTabBarIconManagerHolder.INSTANCE;
    }

    /**
     * Without hook support for id "3" this returns at once. Any refresh behavior comes only from
     * the hook.
     */
    public void refresh() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "3")) {
            return;
        }
        surgeon.surgeon$dispatch("3", new Object[]{this});
    }

    public void hideTabBar(long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "4")) {
            // When no tab bar controller is registered, the call has no effect. duration is passed
            // through unchanged.
            ZenvelixTabBarController tabBarController = NavigationBarManager.getInstance().getTabBarController();
            if (tabBarController != null) {
                tabBarController.hideTabbar(duration);
            }
        } else {
            // The long duration is boxed into the argument array together with this.
            surgeon.surgeon$dispatch("4", new Object[]{this, duration});
        }
    }

    /**
     * Mirror of hideTabBar: a missing controller makes the call a no-op, and duration is forwarded
     * as given.
     */
    public void showTabBar(long duration) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "5")) {
            ZenvelixTabBarController tabBarController = NavigationBarManager.getInstance().getTabBarController();
            if (tabBarController != null) {
                tabBarController.showTabbar(duration);
            }
        } else {
            surgeon.surgeon$dispatch("5", new Object[]{this, duration});
        }
    }

    /**
     * Scrolls to the rec-tab guess-you-like model. A null engine or a model id that is not found
     * (-1) means no scroll. Any Throwable from starting the scroll is logged and swallowed.
     */
    public void scrollToGuessYouLike(DXContainerEngine dXContainerEngine, HomePageRootLayout homePageRootLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "6")) {
            if (dXContainerEngine != null) {
                int position = dXContainerEngine.getPositionByModelId("s_share_guessyoulike_home_rec_tab_gul_tab_2024");
                if (position != -1) {
                    try {
                        // The offset is the content view's top padding, so the target row settles
                        // below that padding rather than under it.
                        dXContainerEngine.smoothScrollToPosition(position, dXContainerEngine.getContentView().getPaddingTop(), new DXContainerScrollFinishedListener() {
                            // Each anonymous class carries its own hook field, so its id "1" is
                            // separate from the outer class's ids.
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onPostExecute(View view) {
                                ISurgeon surgeon2 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon2, "1")) {
                                    surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                                } else if (homePageRootLayout != null && homePageRootLayout.mFirstScreenEngine != null) {
                                    // The engine's content view is passed as both of the first two
                                    // arguments. The listener is called only when a first-screen
                                    // engine exists.
                                    homePageRootLayout.mOnScrolledListener.onScrolled2((RecyclerView) dXContainerEngine.getContentView(), (RecyclerView) dXContainerEngine.getContentView(), (RecyclerView) homePageRootLayout.mFirstScreenEngine.getContentView(), null, -1);
                                }
                            }
                        });
                    } catch (Throwable th) {
                        UniApi.c().e("JimHomeTabBarIconManager", "scrollToGuessYouLike", th);
                    }
                }
            }
        } else {
            surgeon.surgeon$dispatch("6", new Object[]{this, dXContainerEngine, homePageRootLayout});
        }
    }

    /**
     * Resets to the top in steps. First it restarts image loading, then it moves the first-screen
     * engine to the top. Next it smooth-scrolls this engine to position 0 with offset i, settles
     * it with scrollToTop(i), notifies the scroll listener, and finally calls onScrollEnd.
     */
    public void scrollToTopAndNotify(DXContainerEngine dXContainerEngine, HomePageRootLayout homePageRootLayout, int i, onScrollEndListener onscrollendlistener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "7")) {
            DXContainerEngine dXContainerEngine2 = dXContainerEngine;
            if (dXContainerEngine2 != null) {
                // Posting defers the work to the content view's message queue, so it runs after
                // whatever is already queued, such as a pending layout pass.
                dXContainerEngine2.getContentView().post(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon2, "1")) {
                            surgeon2.surgeon$dispatch("1", new Object[]{this});
                            return;
                        }
                        // Stop is called before start, so the loader restarts even if it was
                        // already running.
                        JimHomeImageLoadController.getInstance().stop();
                        JimHomeImageLoadController.getInstance().start();
                        if (!(homePageRootLayout == null || homePageRootLayout.mFirstScreenEngine == null)) {
                            homePageRootLayout.mFirstScreenEngine.scrollToTop();
                        }
                        dXContainerEngine.smoothScrollToPosition(0, i, new DXContainerScrollFinishedListener() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onPostExecute(View view) {
                                ISurgeon surgeon3 = $surgeonFlag;
                                if (InstrumentAPI.support(surgeon3, "1")) {
                                    surgeon3.surgeon$dispatch("1", new Object[]{this, view});
                                    return;
                                }
                                // Ends on scrollToTop with the same offset i. The final position
                                // is then fixed at 0 even if the smooth scroll stopped short.
                                dXContainerEngine.scrollToTop(i);
                                if (homePageRootLayout != null && homePageRootLayout.mFirstScreenEngine != null) {
                                    homePageRootLayout.mOnScrolledListener.onScrolled2((RecyclerView) dXContainerEngine.getContentView(), (RecyclerView) dXContainerEngine.getContentView(), (RecyclerView) homePageRootLayout.mFirstScreenEngine.getContentView(), null, -1);
                                }
                                // A null listener is allowed. In that case the scroll completes
                                // without a callback.
                                if (onscrollendlistener != null) {
                                    onscrollendlistener.onScrollEnd();
                                }
                            }
                        });
                    }
                });
            }
        } else {
            surgeon.surgeon$dispatch("7", new Object[]{this, dXContainerEngine, homePageRootLayout, i, onscrollendlistener});
        }
    }

    /**
     * Callback for scrollToTopAndNotify. It fires after the scroll settles and the scroll listener
     * has been notified.
     */
    public interface onScrollEndListener {
        void onScrollEnd();
    }
}
