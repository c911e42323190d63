/*
 * Drives a point-of-interest banner: a pager of image, video and barrage pages that switches
 * between an inline banner mode and a taller detail mode, which is shown through a separate
 * window. Data enters through setData, which computes the page count and the first index of each
 * page type; pager callbacks then flow through BannerPageChangeListener into onBannerScrolled,
 * onBannerSelected and onBannerScrollStateChanged, which keep the index labels, the trailing "see
 * more" indicator and the tab highlight in step. A click on a page calls enterDetailMode, and the
 * close button or the activity's back event calls exitDetailMode. The static mSceneType is the
 * shared mode flag that every visibility helper and listener checks, so it must be updated before
 * the views are refreshed.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.activity.NewPoiDetailActivity;
import com.taobao.trip.destination.poi.adapter.NewPoiBannerViewPagerAdapter;
import com.taobao.trip.destination.poi.bean.PoiBannerDataBean;
import com.taobao.trip.destination.poi.interfaces.OnBannerVideoChangeListener;
import com.taobao.trip.destination.poi.interfaces.OnClickBannerListener;
import com.taobao.trip.destination.poi.interfaces.OnVideoStateChangeListener;
import com.taobao.trip.destination.poi.interfaces.PageEventListener;
import com.taobao.trip.destination.poi.model.TripDestinationJumpInfo;
import com.taobao.trip.destination.poi.utils.JumpUtils;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.poi.view.barrage.BarrageView;

import mivevan.android.uniapi.UniApi;

import java.util.List;

public class NewPoiDetailBanner extends RelativeLayout {
    /**
     * Every method first asks InstrumentAPI.support whether its own numeric key is handled here;
     * if so, the body is skipped and the call goes to surgeon$dispatch with the receiver and
     * arguments, and value-returning methods cast and return the dispatched result.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Values of mSceneType; the visibility helpers compare against them with equals, so only these
     * two constants should ever be stored there.
     */
    public static final String BANNER_MODE = "BANNER_MODE";
    public static final String DETAIL_MODE = "DETAIL_MODE";

    /**
     * Heights are in dp and are converted with ScreenUtils.dpToPx before they are used as layout
     * sizes for the banner and detail modes.
     */
    public static final float BANNER_DEFAULT_MODE_HEIGHT = 234f;
    public static final float BANNER_DETAIL_MODE_HEIGHT = 450f;
    /**
     * Static, so a single mode value is shared by every banner instance and read directly by the
     * static nested listeners.
     */
    public static String mSceneType = BANNER_MODE;
    BannerViewpager viewPager;
    private TextView indexText;
    private NewPoiDetailActivity activity;
    /**
     * Total page count as text, for example "7", used as the denominator of the "n/total" labels;
     * the value "0" suppresses the labels and blocks entering detail mode.
     */
    String pageCount;
    TripDestinationJumpInfo jumpInfo;

    NewPoiBannerViewPagerAdapter adapter;

    private ViewGroup container;
    /**
     * Only created when the context is a NewPoiDetailActivity; while it is null, enterDetailMode
     * and exitDetailMode never open or close a window.
     */
    BannerDetailModeWindow detailModeWindow;
    /**
     * Inflated without a parent in initViews and only attached when it is handed to the detail
     * window in enterDetailMode.
     */
    private View detailContainer;
    private IconFontTextView closeButton;
    private LinearLayout tabLayout;
    private LinearLayout videoTagLayout;
    private TextView videoTagText;
    private View videoIndicator;
    private LinearLayout imageTagLayout;
    private TextView imageTagText;
    private View imageIndicator;
    private TextView picNumText;
    private RelativeLayout detailBackground;
    private OnBannerVideoChangeListener videoChangeListener;
    /**
     * Page index from the latest scroll callback; onBannerScrollStateChanged compares it with the
     * last data index to decide whether a swipe went past the end.
     */
    private int lastPosition;
    /**
     * Kept in step with the tab highlight so that the tag click listeners only move the pager when
     * the tapped tab is not already the selected one.
     */
    boolean isImageSelected = false;
    private BarrageView barrageView;

    /**
     * One-shot flag: auto-play on Wi-Fi is requested at most once per banner instance, on the
     * first scroll over a type 2 page.
     */
    private boolean autoPlayPending = true;

    /**
     * First list indexes of type 1 and type 2 entries, or -1 when that type is absent, recomputed
     * by each non-empty setData call.
     */
    int videoPosition = -1;
    int imagePosition = -1;
    /**
     * First index of a type 3 entry, or -1; setData uses it only to pick the pager scroll limit
     * and the page count.
     */
    private int barragePosition = -1;

    public NewPoiDetailBanner(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public NewPoiDetailBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NewPoiDetailBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Moves the bold text and the indicator to the image tag or the video tag, and pauses or
     * resumes the barrage to match; onBannerSelected calls it with true for type 1 pages and with
     * false for every other page.
     */
    private void setImageTabSelected(boolean isImageTabSelected) {
        if (!InstrumentAPI.support($surgeonFlag, "18")) {
            this.isImageSelected = isImageTabSelected;
            if (isImageTabSelected) {
                imageTagText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                imageIndicator.setVisibility(View.VISIBLE);
                videoTagText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                videoIndicator.setVisibility(View.INVISIBLE);
                //停止弹幕动画
                if (null != barrageView) {
                    barrageView.dismiss();
                }
            } else {
                imageTagText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                imageIndicator.setVisibility(View.INVISIBLE);
                videoTagText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                videoIndicator.setVisibility(View.VISIBLE);
                //恢复弹幕动画
                if (null != barrageView) {
                    barrageView.play();
                    barrageView.show();
                }
            }
        } else {
            ISurgeon iSurgeon = $surgeonFlag;
            iSurgeon.surgeon$dispatch("18", new Object[]{this, Boolean.valueOf(isImageTabSelected)});
        }
    }

    /**
     * Inflates the banner layout into this view, wires the pager, adapter and click listeners, and
     * builds the detached detail container; each block can be dispatched separately under its own
     * key.
     */
    private void initViews(Context context) {
        if (!InstrumentAPI.support($surgeonFlag, "1")) {
            // The activity reference is what enables the detail window and the back and destroy
            // page events; any other context leaves the banner without them.
            if (context instanceof NewPoiDetailActivity) {
                activity = (NewPoiDetailActivity) getContext();
            }

            // Passing this as the root attaches the layout to the banner, and the returned view is
            // the banner itself, so the lookups search its children.
            View view = LayoutInflater.from(context).inflate(R.layout.destination_new_poi_banner, this);
            viewPager = view.findViewById(R.id.vp_view_pager);
            indexText = view.findViewById(R.id.tv_image_index);
            detailBackground = view.findViewById(R.id.destination_poi_banner_detail_background);
            adapter = new NewPoiBannerViewPagerAdapter(context);
            viewPager.setAdapter(adapter);
            if (!InstrumentAPI.support($surgeonFlag, "9")) {
                viewPager.addOnPageChangeListener(new BannerPageChangeListener(this));
            } else {
                $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            if (!InstrumentAPI.support($surgeonFlag, "8")) {
                indexText.setOnClickListener(new IndexClickListener(this));
            } else {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            }
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                // Without an activity no detail window exists, which leaves enterDetailMode
                // changing state and views while nothing opens.
                if (activity != null) {
                    detailModeWindow = new BannerDetailModeWindow(activity);
                    detailModeWindow.setClickable(true);

                }
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }

            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            } else {
                // A null parent with attachToRoot false keeps the container unattached until
                // enterDetailMode passes it to the detail window.
                detailContainer = LayoutInflater.from(getContext()).inflate(R.layout.destination_banner_detail_container, null, false);
                closeButton = detailContainer.findViewById(R.id.iftv_close_btn);
                tabLayout = detailContainer.findViewById(R.id.ll_tab_layout);
                videoTagLayout = detailContainer.findViewById(R.id.ll_video_tag);
                videoTagText = detailContainer.findViewById(R.id.tv_video_tag);
                videoIndicator = detailContainer.findViewById(R.id.view_indicator_video);
                imageTagLayout = detailContainer.findViewById(R.id.ll_image_tag);
                imageTagText = detailContainer.findViewById(R.id.tv_image_tag);
                imageIndicator = detailContainer.findViewById(R.id.view_indicator_image);
                picNumText = detailContainer.findViewById(R.id.tv_pic_num);

                imageTagLayout.setOnClickListener(new ImageTagClickListener(this));
                videoTagLayout.setOnClickListener(new VideoTagClickListener(this));

                closeButton.setOnClickListener(new CloseClickListener(this));
            }
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            } else if (activity != null) {
                activity.registerPageEventListener(new BannerPageEventListener(this));
            }
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            } else {
                // The adapter reports page clicks and video state changes back to this banner
                // through these two listeners.
                adapter.setOnClickBannerListener(new BannerClickListener(this));
                adapter.setOnVideoStateChangeListener(new VideoStateListener(this));
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        }
    }

    /**
     * Called from onPageScrolled; it records the position, updates the trailing indicator while
     * the last data page is being dragged, and chooses which index label suits the current mode.
     */
    void onBannerScrolled(int position, float positionOffset) {
        if (!InstrumentAPI.support($surgeonFlag, "10")) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                lastPosition = position;
                // The indicator is updated only on the last data page and only when a jump target
                // exists, since releasing there later opens that target.
                if (adapter.getData().size() - 1 == position && null != jumpInfo) {
                    if (isFinalIndicatorReady()) {
                        boolean isDetailMode = DETAIL_MODE.equals(mSceneType);
                        updateFinalIndicatorColor(isDetailMode);

                        // More than 30% of the way past the last page shows the release prompt
                        // with the right icon, otherwise the slide prompt with the left icon; for
                        // example an offset of 0.5 shows the release prompt.
                        if (positionOffset > 0.3f) {
                            adapter.finalIndicatorText.setText("释放查看更多图片");
                            adapter.finalIndicatorIconLeft.setVisibility(View.GONE);
                            adapter.finalIndicatorIconRight.setVisibility(View.VISIBLE);
                        } else {
                            adapter.finalIndicatorText.setText("滑动查看更多图片");
                            adapter.finalIndicatorIconRight.setVisibility(View.GONE);
                            adapter.finalIndicatorIconLeft.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // In banner mode the "n/total" label over the pager is shown and the detail count
                // is hidden; in detail mode it is the reverse.
                if (BANNER_MODE.equals(mSceneType)) {
                    setIndexVisibility(View.VISIBLE);
                    setPicNumVisibility(View.INVISIBLE);

                    // Type 2 pages hold the adapter's video view; the bounds check skips any
                    // position past the data list.
                    if (position < adapter.getData().size() && adapter.getData().get(position).type == 2) {
                        if (autoPlayPending) {
                            adapter.videoView.autoPlayWhenWifi();
                            autoPlayPending = false;
                        }

                        // While getPlayState() returns 1 the index label is hidden so that it does
                        // not cover the video.
                        if (1 == adapter.videoView.getPlayState()) {
                            setIndexVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    setIndexVisibility(View.INVISIBLE);
                    setPicNumVisibility(View.VISIBLE);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset)});
        }
    }

    /**
     * All four indicator views must exist before updateFinalIndicatorColor and the text changes in
     * onBannerScrolled dereference them.
     */
    private boolean isFinalIndicatorReady() {
        if (!InstrumentAPI.support($surgeonFlag, "19")) {
            return adapter.finalIndicatorView != null && adapter.finalIndicatorIconLeft != null && adapter.finalIndicatorIconRight != null && adapter.finalIndicatorText != null;
        } else {
            return (Boolean) $surgeonFlag.surgeon$dispatch("19", new Object[]{this});
        }
    }

    /**
     * Detail mode gives a black background with white text and icons to match the black detail
     * background; banner mode gives a light grey background with dark text.
     */
    private void updateFinalIndicatorColor(boolean isDetailMode) {
        if (!InstrumentAPI.support($surgeonFlag, "29")) {
            int darkColor = Color.parseColor("#333333");
            int whiteColor = Color.parseColor("#ffffff");
            if (isDetailMode) {
                adapter.finalIndicatorView.setBackgroundColor(Color.parseColor("#000000"));
                adapter.finalIndicatorText.setTextColor(whiteColor);
                adapter.finalIndicatorIconLeft.setTextColor(whiteColor);
                adapter.finalIndicatorIconRight.setTextColor(whiteColor);
            } else {
                adapter.finalIndicatorView.setBackgroundColor(Color.parseColor("#f2f2f2"));
                adapter.finalIndicatorText.setTextColor(darkColor);
                adapter.finalIndicatorIconLeft.setTextColor(darkColor);
                adapter.finalIndicatorIconRight.setTextColor(darkColor);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("29", new Object[]{this, Boolean.valueOf(isDetailMode)});
        }
    }

    /**
     * Called from onPageSelected; it refreshes both count labels and the tab highlight for the
     * newly selected page.
     */
    void onBannerSelected(int position) {
        if (!InstrumentAPI.support($surgeonFlag, "11")) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                // An index equal to the data size lies past the last data entry, so the pager is
                // sent back to the last entry and the labels stay unchanged.
                if (position == adapter.getData().size()) {
                    viewPager.setCurrentItem(adapter.getData().size() - 1);
                } else {
                    // Labels are one-based, for example position 2 with pageCount "7" gives "3/7".
                    String value = position + 1 + "/" + pageCount;
                    indexText.setText(value);
                    picNumText.setText(value);
                }

                // Type 1 pages highlight the image tag; every other type highlights the video tag.
                if (position < adapter.getData().size()) {
                    if (adapter.getData().get(position).type == 1) {
                        setImageTabSelected(true);
                    } else {
                        setImageTabSelected(false);
                    }
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, Integer.valueOf(position)});
        }
    }

    /**
     * Called from onPageScrollStateChanged; it opens the jump target when a swipe that started on
     * the last data page settles.
     */
    void onBannerScrollStateChanged(int state) {
        if (!InstrumentAPI.support($surgeonFlag, "12")) {
            if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
                UniApi.getLogger().i("NewPoiDetailBanner", "viewpager State : " + state);

                // Settling while lastPosition is the last data index means the user let go after
                // pulling past the end; onPageScrolled must already have set lastPosition, and the
                // jump is skipped when the current item is imagePosition.
                if (viewPager.getCurrentItem() != imagePosition && state == ViewPager.SCROLL_STATE_SETTLING && lastPosition == adapter.getData().size() - 1) {
                    JumpUtils.openJumpInfo(getContext(), jumpInfo);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, Integer.valueOf(state)});
        }
    }

    /**
     * Reverses enterDetailMode: the banner goes back into the container saved there, the window
     * closes and the views return to banner styling.
     */
    void exitDetailMode() {
        if (!InstrumentAPI.support($surgeonFlag, "23")) {

            // The mode is reset first so that setIndexVisibility below accepts VISIBLE, since it
            // only shows the label in banner mode.
            mSceneType = BANNER_MODE;

            if (!InstrumentAPI.support($surgeonFlag, "25")) {

                // A view may have only one parent, so the banner is detached from the detail
                // window before it is added back to the container.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(this);
                }

                // The container is captured by enterDetailMode; the banner is re-added at screen
                // width and 234 dp, and listeners hear about the restore only when that happens.
                if (container != null) {
                    int width = ScreenUtils.getScreenWidth(getContext());
                    int height = ScreenUtils.dpToPx(getContext(), BANNER_DEFAULT_MODE_HEIGHT);
                    container.addView(this, width, height);
                    if (null != videoChangeListener) {
                        videoChangeListener.onBannerModeRestored();
                    }
                }
                if (null != detailModeWindow) {
                    detailModeWindow.close();
                }
            } else {
                $surgeonFlag.surgeon$dispatch("25", new Object[]{this});
            }

            if (!InstrumentAPI.support($surgeonFlag, "27")) {

                if (detailContainer != null) {
                    detailContainer.setVisibility(GONE);
                }
                // The 108 dp top margin applied in detail mode is removed, and a playing video
                // shows its mask while a paused video shows its controller.
                if (adapter.videoView != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adapter.videoView.getLayoutParams();
                    layoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 0);
                    adapter.videoView.setLayoutParams(layoutParams);
                    if (!adapter.videoView.isPlaying()) {
                        adapter.videoView.showController();
                        adapter.videoView.hideMaskView();
                    } else {
                        adapter.videoView.hideController();
                        adapter.videoView.showMaskView();
                    }

                }
                if (detailBackground != null) {
                    detailBackground.setBackgroundColor(getResources().getColor(R.color.destination_poi_detail_bg_color));
                }
                // The index label stays hidden when the current page is imagePosition and is shown
                // on every other page.
                if (viewPager.getCurrentItem() != imagePosition) {
                    setIndexVisibility(VISIBLE);
                } else {
                    setIndexVisibility(View.INVISIBLE);
                }
                setPicNumVisibility(View.INVISIBLE);
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("27", new Object[]{this});
            }

        } else {
            $surgeonFlag.surgeon$dispatch("23", new Object[]{this});
        }
    }

    /**
     * Switches to detail mode: creates the barrage view if needed, moves the banner into the
     * detail window at screen width by 450 dp, and restyles the video, background and labels.
     */
    void enterDetailMode() {
        if (!InstrumentAPI.support($surgeonFlag, "22")) {

            // The mode is set before the visibility calls below, because setPicNumVisibility only
            // shows the count in detail mode.
            mSceneType = DETAIL_MODE;

            if (!InstrumentAPI.support($surgeonFlag, "28")) {
                if (adapter != null) {
                    List<PoiBannerDataBean> data = adapter.getData();

                    // The barrage view is created once per banner and only when the data has a
                    // type 2 entry; its barrages come from that entry.
                    if (barrageView == null && CollectionUtils.isNotEmpty(data) && imagePosition != -1){
                        barrageView = new BarrageView(getContext());

                        if (imagePosition >= 0 && imagePosition < data.size()){
                            barrageView.setBarrages(data.get(imagePosition).barrages);

                            // Playback starts at once only when that entry's page is the current
                            // one; otherwise setImageTabSelected starts or stops it on later
                            // selections.
                            if (viewPager.getCurrentItem() == imagePosition){
                                barrageView.play();
                            }
                        }
                    }
                }
            } else {
                $surgeonFlag.surgeon$dispatch("28", new Object[]{this});
            }

            if (!InstrumentAPI.support($surgeonFlag, "24")) {
                // The current parent is remembered so that exitDetailMode can put the banner back
                // into the same container.
                container = (ViewGroup) getParent();
                if (container != null) {
                    container.removeView(this);
                }

                int width = ScreenUtils.getScreenWidth(getContext());
                // For example, at a density of 3, 450 dp gives a window height of 1350 px.
                int height = ScreenUtils.dpToPx(getContext(), BANNER_DETAIL_MODE_HEIGHT);


                if (null != detailModeWindow) {
                    detailModeWindow.open(this, detailContainer, barrageView, width, height);
                }
            } else {
                $surgeonFlag.surgeon$dispatch("24", new Object[]{this});
            }

            if (!InstrumentAPI.support($surgeonFlag, "26")) {

                if (detailContainer != null) {
                    detailContainer.setVisibility(VISIBLE);
                }
                if (adapter.videoView != null) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adapter.videoView.getLayoutParams();
                    // The 108 dp top margin moves the video down inside the taller detail layout;
                    // exitDetailMode sets it back to 0.
                    layoutParams.topMargin = ScreenUtils.dpToPx(getContext(), 108);
                    adapter.videoView.setLayoutParams(layoutParams);
                    adapter.videoView.hideMaskView();
                    adapter.videoView.showController();
                }

                if (detailBackground != null) {
                    detailBackground.setBackgroundColor(Color.BLACK);
                }

                setPicNumVisibility(View.VISIBLE);
                setIndexVisibility(View.INVISIBLE);
                if (tabLayout != null) {
                    // The image and video tabs appear only when there is a type 2 entry to switch
                    // to.
                    if (imagePosition != -1){
                        tabLayout.setVisibility(View.VISIBLE);
                    }else {
                        tabLayout.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                $surgeonFlag.surgeon$dispatch("26", new Object[]{this});
            }
        } else {
            $surgeonFlag.surgeon$dispatch("22", new Object[]{this});
        }
    }

    /**
     * Moves the barrage view onto the activity's decor view and rotates it so that it runs along
     * the long edge while the video is full screen.
     */
    void showFullScreenBarrage() {
        if (!InstrumentAPI.support($surgeonFlag, "20")) {
            if (activity != null) {
                if (null != barrageView) {
                    barrageView.setScreenMode(1);
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();

                    if (barrageView.getParent() != null) {
                        ((ViewGroup) (barrageView.getParent())).removeView(barrageView);
                    }

                    if (null != decor) {
                        //改变弹幕View的高度宽度,父容器横竖屏切换,需要对调
                        int height = ScreenUtils.getScreenHeight(getContext());
                        int width = ScreenUtils.dpToPx(getContext(), 132);
                        // Width and height are given as screen height by 132 dp, because after the
                        // rotation below they lie along the screen's height and width.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
                        decor.addView(barrageView, params);
                        // With the pivot at the top-left corner, a 90 degree clockwise turn puts
                        // the view just left of x = 0, so the translation shifts it back onto the
                        // screen.
                        barrageView.setPivotX(0);
                        barrageView.setPivotY(0);
                        barrageView.setRotation(90);
                        // For example, with a 1080 px wide screen at density 3, the rotated view
                        // spans x from -396 to 0 and is moved by 1080 - 36 = 1044 px, so it ends
                        // up between 648 and 1044 px.
                        barrageView.setTranslationX(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dpToPx(getContext(), 12));
                    }
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("20", new Object[]{this});
        }
    }

    /**
     * Switches the barrage view to mode 2 and hands it back to the detail window; nothing happens
     * without both a barrage view and a window.
     */
    void showNormalScreenBarrage() {
        if (!InstrumentAPI.support($surgeonFlag, "21")) {
            if (null != barrageView) {
                if (null != detailModeWindow) {
                    barrageView.setScreenMode(2);
                    detailModeWindow.addBarrageView(barrageView);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("21", new Object[]{this});
        }
    }

    /**
     * Hiding always applies; showing applies only when pageCount is not "0" and the banner is in
     * banner mode, so callers can request VISIBLE without checking the mode themselves.
     */
    final void setIndexVisibility(int visibility) {
        if (!InstrumentAPI.support($surgeonFlag, "6")) {
            if (visibility != View.VISIBLE || (!"0".equals(pageCount)
                    && BANNER_MODE.equals(mSceneType))) {
                if (indexText != null) {
                    indexText.setVisibility(visibility);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, Integer.valueOf(visibility)});
        }
    }

    /**
     * Mirrors setIndexVisibility for the detail-mode count label: showing applies only in detail
     * mode with pageCount not "0".
     */
    private void setPicNumVisibility(int visibility) {
        if (!InstrumentAPI.support($surgeonFlag, "7")) {
            if (visibility != View.VISIBLE || (!"0".equals(pageCount)
                    && DETAIL_MODE.equals(mSceneType))) {
                if (picNumText != null) {
                    picNumText.setVisibility(visibility);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this, Integer.valueOf(visibility)});
        }
    }

    /**
     * Loads a new page list; an empty or null list returns early and keeps the previous data,
     * labels and positions.
     */
    public void setData(List<PoiBannerDataBean> poiBannerDatas, String imageCount, TripDestinationJumpInfo imageJump) {

        if (!InstrumentAPI.support($surgeonFlag, "13")) {
            if (CollectionUtils.isEmpty(poiBannerDatas)) {
                return;
            }
            // The type positions are computed before the page count, because the count adds pages
            // for those types.
            jumpInfo = imageJump;
            videoPosition = getVideoPosition(poiBannerDatas);
            imagePosition = getImagePosition(poiBannerDatas);
            barragePosition = getBarragePosition(poiBannerDatas);
            // imageCount must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException for anything else, including null.
            int size = Integer.parseInt(imageCount);
            if (!InstrumentAPI.support($surgeonFlag, "17")) {

                // Pager scroll limiting is turned on only when the first type 3 entry is the very
                // first page.
                if (barragePosition == 0) {
                    viewPager.setLimitScroll(true);
                }else {
                    viewPager.setLimitScroll(false);
                }

                // One page is added for each of a type 2 and a type 3 entry, for example
                // imageCount "5" with both present gives pageCount "7", and with only one of them
                // gives "6".
                if ((imagePosition != -1) && (barragePosition != -1)){
                    size += 2;
                }else if ((imagePosition != -1) || (barragePosition != -1)){
                    size += 1;
                }
            } else {
                size = (Integer) $surgeonFlag.surgeon$dispatch("17", new Object[]{this, Integer.valueOf(size)});
            }
            this.pageCount = String.valueOf(size);
            // The labels use the pager's current item, which is 0 on the first load, so for
            // example pageCount "7" gives "1/7".
            String value = viewPager.getCurrentItem() + 1 + "/" + pageCount;
            indexText.setText(value);
            picNumText.setText(value);
            setIndexVisibility(View.VISIBLE);
            setPicNumVisibility(View.VISIBLE);
            adapter.setData(poiBannerDatas);
            // An offscreen limit equal to the list size keeps every page alive, so the adapter's
            // shared views stay available while swiping.
            viewPager.setOffscreenPageLimit(poiBannerDatas.size());
        } else {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, poiBannerDatas, imageCount, imageJump});
        }
    }

    /**
     * Linear scan returning the index of the first type 1 entry, or -1 when the list is empty or
     * has none.
     */
    private int getVideoPosition(List<PoiBannerDataBean> poiBannerDatas) {
        if (!InstrumentAPI.support($surgeonFlag, "14")) {
            if (!CollectionUtils.isEmpty(poiBannerDatas)) {
                for (int i = 0; i < poiBannerDatas.size(); i++) {
                    if (poiBannerDatas.get(i).type == 1) {
                        return i;
                    }
                }
            }
            return -1;
        } else {
            return (Integer) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, poiBannerDatas});
        }
    }

    /**
     * Linear scan returning the index of the first type 2 entry, or -1; enterDetailMode and the
     * tag listeners depend on this value.
     */
    private int getImagePosition(List<PoiBannerDataBean> poiBannerDatas) {
        if (!InstrumentAPI.support($surgeonFlag, "15")) {
            if (!CollectionUtils.isEmpty(poiBannerDatas)) {
                for (int i = 0; i < poiBannerDatas.size(); i++) {
                    if (poiBannerDatas.get(i).type == 2) {
                        return i;
                    }
                }
            }

            return -1;
        } else {
            return (Integer) $surgeonFlag.surgeon$dispatch("15", new Object[]{this, poiBannerDatas});
        }
    }

    /**
     * Linear scan returning the index of the first type 3 entry, or -1.
     */
    private int getBarragePosition(List<PoiBannerDataBean> poiBannerDatas) {
        if (!InstrumentAPI.support($surgeonFlag, "16")) {
            if (!CollectionUtils.isEmpty(poiBannerDatas)) {
                for (int i = 0; i < poiBannerDatas.size(); i++) {
                    if (poiBannerDatas.get(i).type == 3) {
                        return i;
                    }
                }
            }

            return -1;
        } else {
            return (Integer) $surgeonFlag.surgeon$dispatch("16", new Object[]{this, poiBannerDatas});
        }
    }

    /**
     * The listener is only told about onBannerModeRestored, from exitDetailMode.
     */
    public void setVideoChangeListener(OnBannerVideoChangeListener videoChangeListener) {
        if (!InstrumentAPI.support($surgeonFlag, "30")) {
            this.videoChangeListener = videoChangeListener;
        } else {
            $surgeonFlag.surgeon$dispatch("30", new Object[]{this, videoChangeListener});
        }
    }

    /**
     * Static nested listeners hold the banner explicitly and read its package-private fields
     * directly.
     */
    private static class ImageTagClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        ImageTagClickListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onSingleClick(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                if (banner.viewPager != null && banner.adapter != null && banner.adapter.getData() != null) {
                    // Jumps to the first type 1 page only when the other tab is selected and the
                    // index is in range; the flag is then set to true whether or not the pager
                    // moved.
                    if (banner.videoPosition >= 0 && banner.videoPosition < banner.adapter.getData().size() && !banner.isImageSelected) {
                        banner.viewPager.setCurrentItem(banner.videoPosition);
                    }

                    banner.isImageSelected = true;
                }
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }

    /**
     * Tapping the video tag while the image tag is selected jumps to the first type 2 page, then
     * clears the flag.
     */
    private static class VideoTagClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        VideoTagClickListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onSingleClick(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                if (banner.viewPager != null && banner.adapter != null && banner.adapter.getData() != null) {
                    if (banner.imagePosition >= 0 && banner.imagePosition < banner.adapter.getData().size() && banner.isImageSelected) {
                        banner.viewPager.setCurrentItem(banner.imagePosition);
                    }

                    banner.isImageSelected = false;
                }
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }

    /**
     * Close button on the detail container; it leaves detail mode.
     */
    private static class CloseClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        CloseClickListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onSingleClick(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                banner.exitDetailMode();
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }

    /**
     * Page clicks from the adapter arrive here.
     */
    private static class BannerClickListener implements OnClickBannerListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        BannerClickListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onClickBanner(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                // A banner whose page count is "0" never enters detail mode, and a banner already
                // in detail mode does not enter it again.
                if (!"0".equals(banner.pageCount) && !DETAIL_MODE.equals(mSceneType)) {
                    banner.enterDetailMode();
                }
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }

    /**
     * Keeps the index label and the barrage placement in step with the adapter's video playback
     * and screen-size changes.
     */
    private static class VideoStateListener implements OnVideoStateChangeListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        VideoStateListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onVideoPlay() {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                banner.setIndexVisibility(View.INVISIBLE);
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
        }

        /**
         * The label only reappears in banner mode, because setIndexVisibility filters VISIBLE
         * requests by mode.
         */
        @Override
        public void onVideoComplete() {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                banner.setIndexVisibility(View.VISIBLE);
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
        }

        /**
         * Full screen moves the barrage onto the decor view; returning to normal screen hands it
         * back to the detail window.
         */
        @Override
        public void onVideoFullScreen() {
            if (!InstrumentAPI.support($surgeonFlag, "3")) {
                banner.showFullScreenBarrage();
            } else {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
        }

        @Override
        public void onVideoNormalScreen() {
            if (!InstrumentAPI.support($surgeonFlag, "4")) {
                banner.showNormalScreenBarrage();
            } else {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            }
        }
    }

    /**
     * Receives the activity's back and destroy events; registered only when the banner has a
     * NewPoiDetailActivity.
     */
    private static class BannerPageEventListener extends PageEventListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        BannerPageEventListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        /**
         * Back leaves detail mode only when a window exists and the shared mode is DETAIL_MODE.
         */
        @Override
        public void onPageBack() {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                if (banner.detailModeWindow != null && DETAIL_MODE.equals(mSceneType)) {
                    banner.exitDetailMode();
                }
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            }
        }

        /**
         * Releases the adapter's video view when the page is destroyed.
         */
        @Override
        public void onPageDestroy() {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                if (banner.adapter != null && banner.adapter.videoView != null) {
                    banner.adapter.videoView.onDestroy();
                }
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
        }
    }

    /**
     * Tapping the banner-mode index label opens the same jump target as swiping past the last
     * page.
     */
    private static class IndexClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        IndexClickListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onSingleClick(View v) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                JumpUtils.openJumpInfo(banner.getContext(), banner.jumpInfo);
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            }
        }
    }

    /**
     * Forwards each pager callback to the banner's matching handler; onPageScrolled drops the
     * pixel offset.
     */
    private static class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        private static transient ISurgeon $surgeonFlag;
        final NewPoiDetailBanner banner;

        BannerPageChangeListener(NewPoiDetailBanner banner) {
            this.banner = banner;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!InstrumentAPI.support($surgeonFlag, "1")) {
                banner.onBannerScrolled(position, positionOffset);
            } else {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)});
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (!InstrumentAPI.support($surgeonFlag, "2")) {
                banner.onBannerSelected(position);
            } else {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, Integer.valueOf(position)});
            }
        }

        /**
         * The scroll-state handler uses lastPosition, which onPageScrolled sets, so these
         * callbacks must keep arriving in ViewPager's usual order.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (!InstrumentAPI.support($surgeonFlag, "3")) {
                banner.onBannerScrollStateChanged(state);
            } else {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this, Integer.valueOf(state)});
            }
        }
    }
}
