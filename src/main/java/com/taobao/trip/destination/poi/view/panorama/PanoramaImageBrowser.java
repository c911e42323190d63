/*
 * Full-screen activity that shows a series of panoramic images in a VR view. It adds a tab strip
 * of thumbnails, a barrage overlay and a close button. onCreate parses JSON strings from the
 * argument bundle into barrage and image lists, then builds the views. initImagesBar records the
 * first image's full URL, and the VR view, created after the frame's first layout pass, loads that
 * URL. Selecting a tab loads the URL stored in its tag. Each load decodes through Phenix, keeps a
 * private bitmap copy for the VR view, and shows a loading dialog until success or failure.
 */
package com.taobao.trip.destination.poi.view.panorama;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ais.vrsdk.panovr.common.VRRenderType;
import com.alibaba.ais.vrsdk.panovr.image.VRImageView;
import com.alibaba.ais.vrsdk.vrbase.base.VRView;
import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.uikit.ZenvelixFrameLayout;
import com.zenvelix.commonui.uikit.features.RoundFeature;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.google.android.material.tabs.TabLayout;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.view.barrage.Barrage;
import com.taobao.trip.destination.poi.view.barrage.BarrageView;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class PanoramaImageBrowser extends BaseActivity {
    /**
     * Every method first asks this hook whether it supports the method's id string. If it does,
     * the call and its arguments go to surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final String BARRAGE_CONTENT_KEY = "barrageContents";
    /**
     * Read before BARRAGE_CONTENT_KEY; the content key is used only when this one is empty. Both
     * hold JSON arrays.
     */
    public static final String BARRAGE_KEY = "barrage";
    public static final String PANORAMA_IMG_KEY = "panorama";
    private static final String TAG = "PanoramaImageBrowser";
    private BarrageView mBvBarrageView;
    /**
     * Full URL of the first tab, set in initImagesBar. It stays null when the image list is empty.
     */
    private String mFirstImageUrl;
    private FrameLayout mFlPanoImage;
    private IconFontTextView mIftvClose;
    private List<PanoImage> mPanoImages = new ArrayList();
    /**
     * Private copy of the panorama currently handed to the VR view. It is recycled when the next
     * load succeeds.
     */
    private Bitmap mPreBitmap;
    private TabLayout mTlTabImagesBar;
    private List<Barrage> mBarrages = new ArrayList();
    private UIHelper mUIHelper;
    /**
     * Null until the frame's first global layout. The tab listener and the lifecycle methods check
     * for null before using it.
     */
    private VRImageView mVRImageView;

    /**
     * Swaps the stroke background of the tab's foreground_view. A null tab, or one without a
     * custom view, is ignored.
     */
    private void changeTabSelectedState(TabLayout.Tab tab, boolean selected) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{this, tab, Boolean.valueOf(selected)});
            return;
        }
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView == null) {
                return;
            }
            View findViewById = customView.findViewById(R.id.foreground_view);
            if (selected) {
                findViewById.setBackground(getDrawable(R.drawable.destiantion_bg_yellow_only_stroke_corner));
            } else {
                findViewById.setBackground(getDrawable(R.drawable.destiantion_bg_grey_only_stroke_corner));
            }
        }
    }

    private void initBarrageView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            iSurgeon.surgeon$dispatch("12", new Object[]{this});
            return;
        }
        // Plays whatever list parseData left. With neither barrage key present, this is the empty
        // list the field starts with.
        this.mBvBarrageView.setScreenMode(2);
        this.mBvBarrageView.setBarrages(this.mBarrages);
        this.mBvBarrageView.play();
    }

    private void initCloseBtn() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this});
            return;
        }
        this.mIftvClose.setOnClickListener(new OnSingleClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onSingleClick(View view) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                PanoramaImageBrowser.this.finish();
            }
        });
    }

    /**
     * Builds one tab per PanoImage from a custom layout. A throwaway LinearLayout is passed as
     * parent so layout params are generated without attaching. The tag holds the full-size URL
     * that onTabSelected reads back.
     */
    private void initImagesBar() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        for (int i = 0; i < this.mPanoImages.size(); i++) {
            TabLayout.Tab newTab = this.mTlTabImagesBar.newTab();
            View inflate = LayoutInflater.from(this).inflate(R.layout.destination_pano_image_bar_item, new LinearLayout(this), false);
            ZenvelixFrameLayout zenvelixFrameLayout = (ZenvelixFrameLayout) inflate.findViewById(R.id.ffl_root);
            ZenvelixImageView zenvelixImageView = (ZenvelixImageView) inflate.findViewById(R.id.fiv_image);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
            RoundFeature roundFeature = new RoundFeature();
            roundFeature.setRadius(0.08f, 0.08f, 0.08f, 0.08f);
            zenvelixFrameLayout.addFeature(roundFeature);
            zenvelixImageView.setImageUrl(this.mPanoImages.get(i).thumb);
            textView.setText(this.mPanoImages.get(i).title);
            newTab.setCustomView(inflate);
            newTab.setTag(this.mPanoImages.get(i).full);
            // TabLayout selects the first added tab by itself, but the listener is registered only
            // after the loop, so no callback fires. The first tab's outline and URL are therefore
            // set here by hand.
            if (i == 0) {
                this.mFirstImageUrl = this.mPanoImages.get(i).full;
                changeTabSelectedState(newTab, true);
            }
            this.mTlTabImagesBar.addTab(newTab);
        }
        // Reselecting the current tab only reaches the hook, so it never reloads the image.
        this.mTlTabImagesBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this, tab});
                    return;
                }
                // Before the VR view exists, a selection only changes the outline. When it does
                // exist, the tab's URL is loaded and head tracking is switched on.
                if (PanoramaImageBrowser.this.mVRImageView != null) {
                    PanoramaImageBrowser.this.loadImageToVR((String) tab.getTag());
                    PanoramaImageBrowser.this.mVRImageView.setHeadTrackingEnabled(true);
                }
                PanoramaImageBrowser.this.changeTabSelectedState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "2")) {
                    iSurgeon.surgeon$dispatch("2", new Object[]{this, tab});
                    return;
                }
                PanoramaImageBrowser.this.changeTabSelectedState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "3")) {
                    iSurgeon.surgeon$dispatch("3", new Object[]{this, tab});
                }
            }
        });
    }

    private void initPanoImageView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "11")) {
            iSurgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // The listener removes itself before doing anything, so the VR view is created only once,
        // after the frame has been laid out.
        this.mFlPanoImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onGlobalLayout() {
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    iSurgeon.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                PanoramaImageBrowser.this.mFlPanoImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                PanoramaImageBrowser.this.mVRImageView = new VRImageView(PanoramaImageBrowser.this, VRRenderType.EQUIRECTANGULAR_MONO_PANORAMA, 0);
                // The VR view's surface fills the frame. It is added here rather than in the
                // layout file because the view is built in code.
                PanoramaImageBrowser.this.mFlPanoImage.addView(PanoramaImageBrowser.this.mVRImageView.getSurfaceView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                PanoramaImageBrowser.this.mVRImageView.setZoomLevel(0.8f);
                PanoramaImageBrowser.this.mVRImageView.setTrackerMode(1);
                // Relies on initImagesBar having already stored mFirstImageUrl, since initView
                // calls it before initPanoImageView.
                PanoramaImageBrowser.this.loadImageToVR(PanoramaImageBrowser.this.mFirstImageUrl);
            }
        });
    }

    private void initUtils() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        this.mUIHelper = new UIHelper(this);
    }

    private void initView() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        this.mFlPanoImage = (FrameLayout) findViewById(R.id.fl_pano_image);
        this.mIftvClose = (IconFontTextView) findViewById(R.id.iftv_close);
        this.mBvBarrageView = (BarrageView) findViewById(R.id.bv_barrage_view);
        this.mTlTabImagesBar = (TabLayout) findViewById(R.id.tl_tab_images_bar);
        initImagesBar();
        initBarrageView();
        initPanoImageView();
        initCloseBtn();
    }

    /**
     * Needs mUIHelper from initUtils for the dialog. Both the success and the failure listener
     * dismiss it, so the dialog closes on either outcome.
     */
    private void loadImageToVR(String url) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "9")) {
            iSurgeon.surgeon$dispatch("9", new Object[]{this, url});
            return;
        }
        this.mUIHelper.showLoadingWithMessage("图片加载中");
        PhenixCreator creator = Phenix.instance().load(url);
        creator.succListener(new IPhenixListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(PhenixEvent event) {
                SuccPhenixEvent succPhenixEvent = (SuccPhenixEvent) event;
                ISurgeon iSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon, "1")) {
                    return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, succPhenixEvent})).booleanValue();
                }
                PanoramaImageBrowser.this.mUIHelper.dismissDialog();
                // A missing event or drawable leaves the current panorama and mPreBitmap
                // untouched, with only the dialog closed.
                if (!(succPhenixEvent == null || succPhenixEvent.getDrawable() == null)) {
                    BitmapDrawable drawable = succPhenixEvent.getDrawable();
                    // Recycles the previous panorama before keeping a copy of the new one, so at most
                    // one decoded panorama is held here; the loader's cached bitmap stays usable for
                    // its tab. The VR view is given only the new bitmap.
                    if (PanoramaImageBrowser.this.mPreBitmap != null) {
                        PanoramaImageBrowser.this.mPreBitmap.recycle();
                    }
                    // Copied with the source's config as an immutable bitmap. mVRImageView is not
                    // null-checked because both callers run only once it exists.
                    PanoramaImageBrowser.this.mPreBitmap = drawable.getBitmap().copy(drawable.getBitmap().getConfig(), false);
                    PanoramaImageBrowser.this.mVRImageView.loadBitmaps(new Bitmap[]{PanoramaImageBrowser.this.mPreBitmap}, null);
                }
                return false;
            }
        });
        creator.failListener(new IPhenixListener() {
            @Override
            public boolean onHappen(PhenixEvent event) {
                PanoramaImageBrowser.this.mUIHelper.dismissDialog();
                return false;
            }
        });
        creator.fetch();
    }

    /**
     * Any exception in parsing is logged and swallowed, and fields already assigned keep their
     * values. For example, if barrages parse but the panorama JSON fails, the barrages are kept
     * and the image list stays as before.
     */
    private void parseData(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, bundle});
            return;
        }
        if (bundle != null) {
            try {
                String string = bundle.getString(BARRAGE_KEY);
                String string2 = bundle.getString(BARRAGE_CONTENT_KEY);
                String string3 = bundle.getString(PANORAMA_IMG_KEY);
                if (!TextUtils.isEmpty(string)) {
                    this.mBarrages = JSON.parseArray(string, Barrage.class);
                } else if (!TextUtils.isEmpty(string2)) {
                    // The fallback reads a plain string array and converts it with
                    // Barrage.transformBarrageData.
                    this.mBarrages = Barrage.transformBarrageData(JSON.parseArray(string2, String.class));
                }
                if (!TextUtils.isEmpty(string3)) {
                    this.mPanoImages = JSON.parseArray(string3, PanoImage.class);
                }
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e.toString());
            }
        }
    }

    /**
     * Returns a fixed page name to BaseActivity.
     */
    @Override
    public String getPageName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            return (String) iSurgeon.surgeon$dispatch("14", new Object[]{this});
        }
        return "panorama_image";
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            return (String) iSurgeon.surgeon$dispatch("15", new Object[]{this});
        }
        return "181.19597997.0.0";
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
            return;
        }
        // The order matters: the content view must exist for findViewById, and parseData must fill
        // both lists before initView builds tabs and barrages from them.
        super.onCreate(bundle);
        setContentView(R.layout.destination_panorama_image_browser);
        parseData(getArguments());
        initUtils();
        initView();
    }

    @Override
    protected void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Only created after the first layout, so an activity closed before then skips this call.
        if (this.mVRImageView != null) {
            this.mVRImageView.checkRenderer();
        }
    }

    @Override
    public void onPause() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Pause and resume are forwarded only once the VR view has been created.
        super.onPause();
        VRView vRView = this.mVRImageView;
        if (vRView != null) {
            vRView.pause();
        }
    }

    @Override
    public void onResume() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onResume();
        VRView vRView = this.mVRImageView;
        if (vRView != null) {
            vRView.resume();
        }
    }
}
