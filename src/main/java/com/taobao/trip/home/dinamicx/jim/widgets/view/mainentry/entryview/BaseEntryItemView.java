/*
 * Builds one entry tile: a highlight background, an icon, a title and a corner tag that is added
 * only when first needed, all stacked in a FrameLayout whose child sizes come from the abstract
 * layout-param methods of each subclass. The constructor adds the first three children once, and
 * setData then binds a JSON entry to them. The icon either loads directly or goes through a Phenix
 * chain whose failure and success listeners report to monitoring. setData also sets a ClickHandler
 * and tracks exposure. For an entry with a longCorner, it shows the highlight, hides the tag, and
 * posts DelayedEntryAction objects that reverse both after 3000 ms.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.entryview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.trip.commonbusiness.utils.ColorUtils;
import com.taobao.trip.home.dinamicx.jim.fastview.HomePreloadFirstScreenManager;
import com.taobao.trip.home.dinamicx.jim.monitor.FHomeMonitorTrackHelper;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeImageExceptionRestore;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.EntryItemViewConfig;
import com.taobao.trip.home.dinamicx.jim.widgets.view.mainentry.tagview.TagView;
import com.taobao.trip.home.utils.HomeTrackHelper;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.util.ClickHandler;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public abstract class BaseEntryItemView extends FrameLayout {
    /**
     * Static hook checked at the top of each method: when InstrumentAPI.support accepts that
     * method's key, the arguments go to surgeon$dispatch and the local body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public static final int DEFAULT_FLAG = 0;

    protected TagView mTag;
    /**
     * Set once the bundled local image has been shown and never cleared, so that image is applied
     * at most once per view instance.
     */
    private boolean preloadApplied = false;
    protected EntryItemViewConfig mConfig;
    protected ImageView mHighLightBackground;
    protected ZenvelixImageView mIcon;
    protected TextView mTitle;

    public BaseEntryItemView(@NonNull Context context, EntryItemViewConfig config) {
        super(context);
        // Assigned before the size methods run, because subclass overrides read mConfig while
        // their own constructor bodies have not started yet.
        mConfig = config;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // Added first so it draws beneath the icon and title; it stays GONE except for entries
            // with a longCorner.
            mHighLightBackground = new ImageView(context);
            mHighLightBackground.setImageResource(R.drawable.home_kingkong_highlight_bg);
            mHighLightBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mHighLightBackground.setVisibility(View.GONE);
            addView(mHighLightBackground, getHighLightBackgroundSize(context));
            mIcon = new ZenvelixImageView(context);
            mIcon.setAutoRelease(false);
            mTitle = new TextView(context);
            mTitle.setMaxLines(1);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            mTitle.setTextColor(ColorUtils.parseColor("#2E2E2E"));
            mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
              mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,mConfig.iconBottomMargin);
            addView(mIcon, getIconSize(context));
            LayoutParams lp = getTitleSize(context);
            addView(mTitle, lp);
        }
    }

    public void setData(JSONObject entry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, entry});
            return;
        }
         // A null or empty entry hides the whole tile and leaves the previous icon, title, tag and
         // click listener as they were.
         if(entry == null ||  entry.isEmpty()){
            setVisibility(GONE);
            return;
        }else {
             setVisibility(VISIBLE);
         }
        String iconUrl = entry.getString("icon");
        boolean animated = false;
        // Any failure reading "animated" leaves it false, so the icon then takes the Phenix path.
        try {
            animated = entry.getBooleanValue("animated");
        } catch (Exception e) {
        }
        String jumpUrl = entry.getString("jumpUrl");
        String spmUrl = entry.getString("spm");
        String trackName = entry.getString("trackName");
        String title = entry.getString("title");

        // The local image is used only on the first bind, only when the current icon URL differs
        // from the new one, and only when a positive value exists for trackName; that value goes
        // to setImageResource as a resource id.
        if (!preloadApplied && !TextUtils.equals(mIcon.getImageUrl(), iconUrl) && HomePreloadFirstScreenManager.getInstance().getLocalResourceSize(trackName) > 0) {
            preloadApplied = true;
            mIcon.setImageResource(HomePreloadFirstScreenManager.getInstance().getLocalResourceSize(trackName));
        }

        if (animated) {
            mIcon.setImageUrlSkipAutoSize(iconUrl);
        } else {
            // Non-animated icons are loaded from the URL returned by toGatewayUrl, and the success
            // listener below puts the drawable on mIcon.
            final String url = HomePreloadFirstScreenManager.toGatewayUrl(iconUrl);
            PhenixCreator creator = Phenix.A().F(url);
            creator.B(mIcon);
            creator.m(new IPhenixListener<FailPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(FailPhenixEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
                    }
                    // load error
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("url", JSON.toJSONString(event.b()));
                        FHomeMonitorTrackHelper.getInstance().trackEventSimpleWithSample(
                                "RESOURCE_IMAGE_NATIVE", "native image load error", params, false);
                        HomeImageExceptionRestore.getInstance().recordImageException(event.b(), "0");
                    } catch (Exception e) {
                        UniApi.c().e("BaseEntryItemView", e);
                    }
                    return false;
                }
            });
            // success
            creator.S(new IPhenixListener<SuccPhenixEvent>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean onHappen(SuccPhenixEvent event) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, event});
                    }
                    TUrlImageView iconView = mIcon;
                    // A missing event, drawable or view ends the callback with false before
                    // anything is set or checked.
                    if (event == null || event.e() == null || iconView == null) {
                        return false;
                    }
                    iconView.setImageDrawable(event.e());
                    HomeMonitorDataHelper.checkKingKongIconSize(mIcon, event.e(), event.b());
                    if (!event.f() && !event.g()) {
                        HomeImageExceptionRestore.getInstance().recordImageSuccess();
                    }
                    return true;
                }
            });
            creator.n();
        }

        mTitle.setText(title);

        // The tag is created on the first non-empty corner and reused afterwards; an empty corner
        // passes null to an existing tag instead of removing it.
        String corner = entry.getString("corner");
        if (TextUtils.isEmpty(corner)) {
            if (mTag != null) {
                mTag.setData(null);
            }
        } else {
            if (mTag == null) {
                mTag = new TagView(getContext(), mConfig);
                LayoutParams lp = getTagSize(getContext());
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                addView(mTag, lp);
            }
            mTag.setData(corner);
        }

        // Each bind replaces the previous listener with one built from this entry's jumpUrl,
        // trackName and spm.
        setOnClickListener(new ClickHandler(entry, jumpUrl, trackName, spmUrl));

        // Both delayed actions are posted on the view they restore; the tag action is posted only
        // when a tag exists, which DelayedEntryAction relies on.
        if (!TextUtils.isEmpty(entry.getString("longCorner"))) {
            mHighLightBackground.setVisibility(VISIBLE);
            mHighLightBackground.postDelayed(new DelayedEntryAction(this, 0), 3000L);
            if(mTag != null){
                mTag.setVisibility(INVISIBLE);
                mTag.postDelayed(new DelayedEntryAction(this, 1), 3000L);
            }
        } else {
            mHighLightBackground.setVisibility(View.GONE);
        }

        try {
            // Exposure is tracked after all bindings, and failures are only logged so that they
            // cannot break binding.
            HomeTrackHelper.trackExposure(spmUrl, this, entry.getJSONObject("trackArgs"));
        } catch (Exception e) {
            UniApi.c().e("BaseEntryItemView", e);
        }
    }

    /**
     * All four are called from the base constructor before subclass fields are set, so
     * implementations may use only mConfig and the context.
     */
    abstract LayoutParams getHighLightBackgroundSize(Context context);

    abstract LayoutParams getIconSize(Context context);

    abstract LayoutParams getTagSize(Context context);

    abstract LayoutParams getTitleSize(Context context);

}
