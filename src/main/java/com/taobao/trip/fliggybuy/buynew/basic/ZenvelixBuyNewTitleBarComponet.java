/*
 * Builds the buy page's navigation bar from an Ultron component and keeps it in step with the
 * order list's scroll position. Each instance adds its scroll listener to the presenter's
 * RecyclerView when it is built, and CREATOR removes the listener of the instance it replaces.
 * onBindData reads the fields (train notice link, titles, the flight flag), styles the activity's
 * NavgationbarView and installs the back listener. After that, every scroll event runs
 * updateTitleBar, which sets the bar's range offset from the scroll distance and swaps the middle
 * title between the normal and scroller title components. The holder's own view comes from a
 * separate layout; the bar it drives is found in the activity.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.ultron.vfw.core.ViewEngine;
import com.alibaba.android.ultron.vfw.viewholder.AbsViewHolder;
import com.alibaba.android.ultron.vfw.viewholder.IViewHolderCreator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.navbar.base.ComponentFactory;
import com.zenvelix.commonui.navbar.components.button.ZenvelixTextComponent;
import mivevan.android.navbar.impl.components.title.ZenvelixTitleComponent;
import com.zenvelix.fast.R;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.NavgationbarView;
import com.taobao.trip.fliggyaac.aac.RunnableWithLifecycle;
import com.taobao.trip.fliggybuy.basic.Utils.BizTypeUtil;
import com.taobao.trip.fliggybuy.biz.flight.utils.SpmFlightUtil;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;

import java.util.HashMap;
import java.util.Map;

public class ZenvelixBuyNewTitleBarComponet extends ZenvelixBuyBaseViewHolder {
    private static transient ISurgeon $surgeonFlag;

    // Only one title bar listens to the list at a time: the previous instance's scroll listener is removed.
    public static final IViewHolderCreator CREATOR = new IViewHolderCreator() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public synchronized AbsViewHolder create(ViewEngine engine) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (AbsViewHolder) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, engine});
            }
            // On the first call there is no previous instance, so nothing is removed.
            if (currentInstance != null) {
                currentInstance.removeScrollListener();
            }
            currentInstance = new ZenvelixBuyNewTitleBarComponet(engine);
            return currentInstance;
        }
    };

    /**
     * Static, so it is shared by every engine; it holds the newest title bar and is read and
     * written only inside create.
     */
    private static ZenvelixBuyNewTitleBarComponet currentInstance;

    /**
     * titleComponent is shown while the list is above the switch position, scrollerTitleComponent
     * once it passes it; the scroller one stays null until a bind supplies a scroller title or
     * subtitle.
     */
    private ZenvelixTitleComponent titleComponent, scrollerTitleComponent;

    private Map trackParams = new HashMap();
    /**
     * Looked up from the activity in onBindData; until then updateTitleBar does nothing, so scroll
     * events before the first bind are ignored.
     */
    private NavgationbarView navigationBar;
    private ZenvelixBuyPresenter presenter;

    /**
     * Starts at UP; updateTitleBar flips it between UP and DOWN so the middle title is swapped
     * once per crossing of the switch position, not on every scroll event.
     */
    private NavBarState navBarState = NavBarState.UP;

    /**
     * Set from the field on each bind, reset to false when the field is absent, and reported as
     * "d" plus the value, e.g. "dtrue".
     */
    private boolean flightSingleBuyCommodity = false;

    /**
     * Both callbacks only recompute the bar, so a change of scroll state and each scroll step give
     * the same update.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, recyclerView, newState});
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            updateTitleBar();
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, recyclerView, dx, dy});
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            updateTitleBar();
        }
    };

    /**
     * Needs the engine to supply a ZenvelixBuyPresenter whose view manager already has a
     * RecyclerView; the listener added here stays until removeScrollListener runs.
     */
    public ZenvelixBuyNewTitleBarComponet(ViewEngine mEngine) {
        super(mEngine);
        presenter = mEngine.getService(ZenvelixBuyPresenter.class);
        presenter.getViewManager().getRecyclerView().addOnScrollListener(scrollListener);
    }

    @Override
    protected void onBindData(@NonNull IDMComponent component) {

        // When $surgeonFlag supports entry "4", the whole bind is handed to it, including
        // super.onBindData, and the body below is skipped.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, component});
            return;
        }
        super.onBindData(component);
        // Kept final so the notice button's click listener below can track clicks against this
        // activity.
        final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) mEngine.getContext();
        navigationBar = (NavgationbarView) activity.findViewById(R.id.train_order_navigationbar);
        JSONObject fields = component.getFields();
        // trainExtra is a JSON string. It shows the navigation view and, when it holds both text
        // and href, adds a right-hand text button that opens href in the web view page. Any
        // exception while parsing or building the button is caught and dropped, so the rest of the
        // bind still runs.
        if (fields.containsKey("trainExtra")) {
            navigationBar.setShowNavigationView();
            String value = fields.getString("trainExtra");
            try {
                final JSONObject extra = JSON.parseObject(value);
                if (extra.containsKey("text") && extra.containsKey("href")) {
                    ZenvelixTextComponent trainRightComponet = new ZenvelixTextComponent(mEngine.getContext());
                    trainRightComponet.setOnClickListener(new OnSingleClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSingleClick(View v) {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                                return;
                            }
                            activity.trackClick(v, "titlebar_notice", null, "titlebar", "notice");
                            Bundle bundle = new Bundle();
                            bundle.putString("url", extra.getString("href"));
                            NavHelper.openPage(mEngine.getContext(), "act_webview", bundle);
                        }
                    });
                    trainRightComponet.setText(extra.getString("text"));
                    navigationBar.setRightComponent(trainRightComponet);
                }
            } catch (Exception e) {
            }

        }
        // When entry "5" is supported, the whole title setup below is replaced, including the back
        // listener.
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, fields});
        } else {
            String title = fields.getString("title");
            String subTitle = fields.getString("subTitle");
            String scrollerTitle = fields.getString("scrollerTitle");
            String scrollerSubTitle = fields.getString("scrollerSubTitle");
            final ZenvelixBuyNewActivity buyNewActivity = (ZenvelixBuyNewActivity) mEngine.getContext();
            if (fields.containsKey("flightSingleBuyCommodity")) {
                flightSingleBuyCommodity = fields.getBoolean("flightSingleBuyCommodity");
            } else {
                flightSingleBuyCommodity = false;
            }


            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            } else {
                // Only flight orders report this exposure, using the encoded flight track map
                // built from the presenter's context.
                if (BizTypeUtil.isFlight((ZenvelixBuyNewActivity) mEngine.getContext())) {
                    getPresenter().trackExposureBySection("flight_single_buy_commodity", SpmFlightUtil.buildEncodedTrackMap(getPresenter().getContext()), "x_page", "d" + flightSingleBuyCommodity);
                }
            }


            // A background image gets the transparent-white style. Otherwise hotel pages on the
            // new layout get a white background, all others the Zenvelix one, and both use
            // transparent black.
            if (buyNewActivity.hasBackgroundImage) {
                navigationBar.enableTransparentWhite(true);
                navigationBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);

            } else {
                if (presenter != null && "hotel".equals(presenter.getBizType()) && presenter.isUseNewPage()) {
                    navigationBar.setBackgroundType(NavgationbarView.BackgroundType.WHITE);
                } else {
                    navigationBar.setBackgroundType(NavgationbarView.BackgroundType.ZENVELIX);
                }
                navigationBar.enableTransparentBlack(true);

            }

            // International flight titles longer than 16 characters drop to text size 15: a
            // 20-character title is set at 15, a 12-character one keeps the default. title is only
            // measured on this branch, so it must be present for international flights.
            if (BizTypeUtil.isIflight((ZenvelixBuyNewActivity) mEngine.getContext()) && title.length() > 16) {
                titleComponent = navigationBar.setTitleComponent().setTitleText(title).setSubTitleText(subTitle).setTitleTextSize(15);
            } else {
                titleComponent = navigationBar.setTitleComponent().setTitleText(title).setSubTitleText(subTitle);
            }
            titleComponent.setLayoutAlwaysShow(true);
            // Built only when at least one of the two scroller fields is non-empty; otherwise the
            // field keeps its earlier value, null on the first bind.
            if (!TextUtils.isEmpty(scrollerTitle) || !TextUtils.isEmpty(scrollerSubTitle)) {
                scrollerTitleComponent = ComponentFactory.createTitleComponent(mEngine.getContext()).setTitleText(scrollerTitle).setSubTitleText(scrollerSubTitle);
                scrollerTitleComponent.setLayoutAlwaysShow(true);
            }
            // Applies the current scroll position at once, so a rebind after scrolling does not
            // wait for the next scroll event.
            updateTitleBar();
            navigationBar.showLeftBack(new ZenvelixBuyNewTitleBarBackListener(this));
        }
    }

    @Override
    protected View onCreateView(@Nullable ViewGroup rootView) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (View) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, rootView});
        }
        // Inflated without attaching to rootView and stored in mRootView; rootView must not be
        // null because its context is used.
        return mRootView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_zenvelix_buy_invisiable, rootView, false);
    }

    @Override
    public View getCornerTarget() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (View) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
        }
        return null;
    }

    /**
     * UP means the normal title is in the middle slot, DOWN means the scroller title is.
     */
    private enum NavBarState {
        SCROLLING,
        UP,
        DOWN
    }

    /**
     * CREATOR calls this on the old instance so it stops updating the activity's bar once a new
     * title bar takes over.
     */
    public void removeScrollListener() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        presenter.getViewManager().getRecyclerView().removeOnScrollListener(scrollListener);
    }

    /**
     * Reads the scroll distance and the switch position from the activity. At or below the switch
     * position the range offset is distance / switchPos; above it, the offset is pinned to 1.
     * Example: with switchPos 200, a distance of 50 gives 0.25, while 300 gives 1 and, if the
     * state was UP, turns it DOWN and swaps in the scroller title.
     */
    public void updateTitleBar() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (navigationBar != null && presenter.getViewManager().getRecyclerView() != null) {
            ZenvelixBuyNewActivity act = (ZenvelixBuyNewActivity) mEngine.getContext();
            int scrollYDistance = act.getScollYDistance((LinearLayoutManager) presenter.getViewManager().getRecyclerView().getLayoutManager());
            int switchPos = act.getTitleBarSwitchPos();

            // Train orders keep the bar as styled in onBindData and skip every scroll update.
            if (BizTypeUtil.isTrain((ZenvelixBuyNewActivity) mEngine.getContext())) {
                return;
            }


            if (scrollYDistance > switchPos) {
                navigationBar.setTitleBarRangeOffset(1);
                if (navBarState == NavBarState.UP) {
                    navBarState = NavBarState.DOWN;
                    // The swap is posted 10 ms later in a RunnableWithLifecycle tied to the
                    // activity; navBarState changes at once, so later scroll events do not post it
                    // again.
                    new Handler().postDelayed(new RunnableWithLifecycle(act) {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        protected void runWithLifecycle() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            navigationBar.switchMiddleComponent(scrollerTitleComponent, false, false);
                        }
                    }, 10);
                }
            } else {
                // A distance equal to switchPos lands here with offset 1.0 but keeps the normal
                // title.
                navigationBar.setTitleBarRangeOffset((float) scrollYDistance / switchPos);
                if (navBarState == NavBarState.DOWN) {
                    navBarState = NavBarState.UP;
                    new Handler().postDelayed(new RunnableWithLifecycle(act) {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        protected void runWithLifecycle() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            // Brings the normal title back when the list scrolls back to or above
                            // the switch position.
                            navigationBar.switchMiddleComponent(titleComponent, false, true);
                        }
                    }, 10);
                }
            }
        }
    }


}
