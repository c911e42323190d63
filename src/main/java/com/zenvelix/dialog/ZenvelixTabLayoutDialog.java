/*
 * Shows a bottom-anchored dialog of images loaded from URLs, either as one titled page or as a row
 * of tabs whose pages share one container. The constructor inflates the layout, sizes and
 * positions the window, then wires the confirm button, which dismisses the dialog. Callers then
 * pass a list of TabData to updateData, which picks the single-page or tab path, and
 * generateContentView builds each page as an image view whose picture Phenix fills in later. Each
 * method except the constructor first checks InstrumentAPI for a handler under its key and, if one
 * exists, hands its arguments to $surgeonFlag.surgeon$dispatch and skips its own body.
 */
package com.zenvelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.WindowPadder;

public class ZenvelixTabLayoutDialog extends Dialog {

    /**
     * Shared by the checks in this class's methods; TabData and each anonymous listener keep their
     * own field of the same name, so a key such as "1" is looked up per class.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Plain holder for one page: title is the tab or single-page heading and contentUrl is the
     * image to load; entries with an empty contentUrl are dropped on the multi-tab path.
     */
    public static class TabData {

        private static transient ISurgeon $surgeonFlag;

        public String title;
        public String contentUrl;

        public String getContentUrl() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
            return contentUrl;
        }

        public String getTitle() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            }
            return title;
        }

        public void setContentUrl(String contentUrl) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, contentUrl});
                return;
            }
            this.contentUrl = contentUrl;
        }

        public void setTitle(String title) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, title});
                return;
            }
            this.title = title;
        }
    }

    /**
     * Assigned only in updateTabData, so it stays null until updateData has been given at least
     * two items.
     */
    private ZenvelixSimpleTabLayout tabLayout;
    /**
     * Set in init; every page view is appended to it, on both the single and the tab path.
     */
    private FrameLayout contentContainer;
    private Context context;
    private View confirmButton;
    private View rootView;

    public ZenvelixTabLayoutDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // Inflated with no parent, so the layout params passed to setContentView below decide its
        // size.
        rootView = LayoutInflater.from(context).inflate(R.layout.common_ui_image_content_diaog, null);
        int screenH = ScreenUtils.getScreenH(this.context);
        // Raw pixels, not dp: a 2340 px tall screen gives a 2112 px content height.
        int height = screenH - 228;
        setContentView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setDialogLayoutParams();
        // Must follow setContentView, since init looks up views inside rootView with findViewById.
        init();
    }

    /**
     * Returns the image view at once, still empty; the success listener sets the bitmap and height
     * when Phenix delivers the image, so callers can add the view to the layout before it loads.
     */
    @NonNull
    public View generateContentView(final TabData data) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (View) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, data});
        }
        final ZenvelixImageView pageView = new ZenvelixImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Phenix phenix = Phenix.instance();
        phenix.with(context);
        PhenixCreator creator = phenix.load(data.getContentUrl());
        creator.succListener(new IPhenixListener<SuccPhenixEvent>() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, succPhenixEvent});
                }
                BitmapDrawable drawable = succPhenixEvent.getDrawable();

                // When no drawable or bitmap arrived, or the bitmap is already recycled, nothing
                // is set and the page stays empty.
                if ( drawable != null && succPhenixEvent.getDrawable().getBitmap() != null
                        && !succPhenixEvent.getDrawable().getBitmap().isRecycled()) {
                    int screenWidth = ScreenUtils.getScreenW(context);
                    int imageWidth = drawable.getIntrinsicWidth();
                    int imageHeight = drawable.getIntrinsicHeight();
                    // Keeps the image's aspect at full screen width: a 750x1500 image on a 1080 px
                    // wide screen gives 1080*1500/750 = 2160 px, and multiplying before dividing
                    // avoids truncating the ratio early.
                    int drawableHeight = screenWidth * imageHeight / imageWidth;
                    drawable.setBounds(0 , 0, screenWidth, drawableHeight);
                    pageView.setImageBitmap(drawable.getBitmap());
                    // The view is given exactly that height so the page keeps its scaled size
                    // inside the FrameLayout.
                    pageView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, drawableHeight));
                }
                return false;
            }
        });

        // Starts the asynchronous load; the listener is attached beforehand so the success event
        // reaches it.
        creator.fetch();
        return pageView;
    }

    public void init() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Relies on the content set by the constructor; both views come from that layout.
        contentContainer = (FrameLayout) findViewById(R.id.fl_container);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    return;
                }
                // Confirm only closes the dialog and reports no choice back to the caller.
                dismiss();
            }
        });
    }

    /**
     * Needs tabLayout, which exists only after updateData received two or more items;
     * showAndSelectTab checks for that case itself.
     */
    public void selectTab(int index) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this, index});
            return;
        }
        tabLayout.selectTab(index);
    }

    protected void setDialogLayoutParams() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Starts from the params WindowPadder.applyPadding returns with all four padding
            // values 0, then pins the window to the bottom edge at full width;
            // onWindowAttributesChanged applies them.
            WindowManager.LayoutParams layoutParams = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.onWindowAttributesChanged(layoutParams);
        }
    }

    public void showAndSelectTab(int index){
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this, index});
            return;
        }
        // With one item or no data there are no tabs, so selection is skipped and the dialog
        // simply shows.
        if(tabLayout != null){
            tabLayout.selectTab(index);
        }
        show();
    }

    public void updateData(List<TabData> info) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this, info});
            return;
        }
        // Null or empty input leaves the dialog unchanged.
        if (info == null || info.isEmpty()) {
            return;
        }
        // Exactly one item gets a plain title instead of a tab strip; two or more build tabs.
        if (info.size() == 1) {
            TabData tabData = info.get(0);
            updateSingleBedRoomSingleTabIfNeeded(tabData);
        } else {
            updateTabData(info);
        }
    }

    private void updateSingleBedRoomSingleTabIfNeeded(TabData item) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this, item});
            return;
        }
        // Hides the split view and shows the single title; this path does not skip an item whose
        // contentUrl is empty.
        findViewById(R.id.split).setVisibility(View.GONE);
        TextView textView = (TextView) findViewById(R.id.order_gift_single_tab_title);
        textView.setVisibility(View.VISIBLE);
        textView.setText(item.getTitle());
        View pageView = generateContentView(item);
        contentContainer.addView(pageView);

    }


    private void updateTabData(List<TabData> infoList) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, infoList});
            return;
        }
        // The tab strip and its scroll container are made visible only on this path.
        HorizontalScrollView tabLayoutContainer = (HorizontalScrollView) findViewById(R.id.tab_container);
        tabLayoutContainer.setVisibility(View.VISIBLE);
        tabLayout = (ZenvelixSimpleTabLayout) findViewById(R.id.tb);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setIndicatorWidth(UIUtils.dip2px(45));
        tabLayout.setTabMargin(UIUtils.dip2px(30));
        tabLayout.setTabTextSize(UIUtils.dip2px(14));
        // Released tabs return to the normal typeface while the selected one is drawn bold.
        tabLayout.setOnTabReleasedListener(new ZenvelixSimpleTabLayout.OnTabReleasedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTabReleased(TextView textView, int pos) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, textView, pos});
                    return;
                }
                textView.setTypeface(Typeface.DEFAULT);
            }
        });
        tabLayout.setOnTabSelectedListener(new ZenvelixSimpleTabLayout.OnTabSelectedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onTabSelected(TextView textView, int pos) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, textView, pos});
                    return;
                }
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });
        ArrayList<ZenvelixSimpleTabLayout.Tab> tabs = new ArrayList<>();
        for (int i = 0; i < infoList.size(); i++) {
            TabData data = infoList.get(i);
            // Items without a content URL get no tab, so tab positions follow the filtered list:
            // for A (with URL), B (empty), C (with URL), the tabs are A and C and index 1 selects
            // C.
            if (TextUtils.isEmpty(data.getContentUrl())) {
                continue;
            }
            ZenvelixSimpleTabLayout.Tab tab = new ZenvelixSimpleTabLayout.Tab(data.getTitle());
            View pageView = generateContentView(data);
            tab.setPageView(pageView);
            tabs.add(tab);
            // Every page goes into the same container, and its Tab keeps a reference to it through
            // setPageView.
            contentContainer.addView(pageView);
        }
        // Tabs are handed over only after the loop, so the layout receives the complete list in
        // one call.
        tabLayout.setTabs(tabs);
    }
}
