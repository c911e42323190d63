/*
 * Shows a destination suggestion bar at the bottom centre of a parent frame layout. bindData fills
 * its text and icon, makes it visible, records exposure, requests a theme and can schedule a hide
 * after the stay time; binding null hides it. Tapping switch hands the suggested id to the
 * listener, while tapping close asks the server to drop that suggestion. hideTask holds the one
 * pending hide posted to rootView, and release cancels it. createView must run before attachTo or
 * bindData.
 */
package com.taobao.trip.destination.ui.dynamicx.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.zenvelix.thememanager.ThemeManager;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.destination.poi.utils.ScreenUtils;
import com.taobao.trip.destination.ui.dynamicx.TripUserTrackUtil;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

public class DestSuggestComponent extends ViewComponent implements View.OnClickListener {


    private ViewGroup rootView;
    private ZenvelixImageView icon;
    private TextView descView;
    private TextView cityView;
    private RecommendDataBean data;
    private DestUpdate listener;
    /**
     * Auto-hide delay in milliseconds; -1 when the stay time is empty or not a number.
     */
    private int stayMillis;

    private IconFontTextView closeView;
    private TextView switchView;

    /**
     * Cleared and reposted on each timed bind so at most one pending hide targets the bar.
     */
    private RecommendRunable hideTask;

    private DestEvictdPresenter evictPresenter = new DestEvictdPresenter();

    /**
     * Spm prefix for exposure and click tracking; null or empty turns tracking off.
     */
    private String trackPrefix;


    public DestSuggestComponent(Context context, DestUpdate listener, String trackPrefix) {
        super(context);
        this.listener = listener;
        this.trackPrefix = trackPrefix;
    }

    @Override
    public void release() {
        if (hideTask != null) {
            // Without this the posted hide could still run on the view after the component is
            // released.
            rootView.removeCallbacks(hideTask);
            hideTask = null;
        }
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void createView() {
        // Inflated with no parent, so the bar gets its layout params only in attachTo.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.destination_suggest_layout, null, false);
        icon = (ZenvelixImageView) rootView.findViewById(R.id.icon);
        descView = (TextView) rootView.findViewById(R.id.desc);
        cityView = (TextView) rootView.findViewById(R.id.city);

        closeView = (IconFontTextView) rootView.findViewById(R.id.close);
        closeView.setOnClickListener(this);

        switchView = (TextView) rootView.findViewById(R.id.dest_switch);
        switchView.setOnClickListener(this);

        closeView.setOnClickListener(this);

    }

    @Override
    public void bind(Object data) {
        RecommendDataBean recommendDataBean = (RecommendDataBean) data;
        bindData(recommendDataBean);
    }

    public void attachTo(ViewGroup parent) {
        // Starts hidden until bindData supplies a suggestion.
        rootView.setVisibility(View.GONE);

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ScreenUtils.scaleWidth(parent.getContext(), 714), ScreenUtils.scaleHeight(parent.getContext(), 96));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = ScreenUtils.scaleHeight(parent.getContext(), 36);

        parent.addView(rootView, layoutParams);
    }


    public void bindData(RecommendDataBean recommendData) {
        if (recommendData != null) {
            data = recommendData;
            // Empty fields leave whatever the view showed from an earlier bind.
            if (!TextUtils.isEmpty(data.recommendDesc)) {
                descView.setText(data.recommendDesc);
            }
            if (!TextUtils.isEmpty(data.recommendDestName)) {
                cityView.setText(data.recommendDestName);
            }
            stayMillis = -1;
            String stay = data.stayTime;
            if (!TextUtils.isEmpty(stay)) {
                try {
                    // Seconds become milliseconds: "5" gives 5000; "abc" throws and leaves -1, so
                    // no hide is scheduled.
                    stayMillis = Integer.valueOf(stay) * 1000;
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(data.icon)) {
                icon.setImageUrl(data.icon);
            }

            if (stayMillis > 0) {
                if (hideTask != null) {
                    // Cancels the previous bind's timer so an older, shorter stay cannot hide the
                    // new suggestion early.
                    rootView.removeCallbacks(hideTask);
                    hideTask = null;
                }
                hideTask = new RecommendRunable();
                rootView.postDelayed(hideTask, stayMillis);
            }

            rootView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(trackPrefix)) {
                String switchSpm = trackPrefix + "dx_dest_suggest.switch";
                String closeSpm = trackPrefix + "dx_dest_suggest.close";
                TripUserTrackUtil.getInstance().trackExposureBySpm(switchView, switchSpm, null);
                TripUserTrackUtil.getInstance().trackExposureBySpm(closeView, closeSpm, null);
            }

            ThemeManager.getInstance().request(DestinationGlobalDataUtils.themeBiz, DestinationGlobalDataUtils.themeScene, DestinationGlobalDataUtils.themeDestId);
        } else {
            rootView.setVisibility(View.GONE);
            if (hideTask != null) {
                rootView.removeCallbacks(hideTask);
                hideTask = null;
            }
        }
    }


    // Hides the suggestion once its stay time has passed
    public class RecommendRunable implements Runnable {
        @Override
        public void run() {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return null;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dest_switch) {
            if (listener != null && data != null) {
                if (!TextUtils.isEmpty(data.recommendDestId)) {
                    listener.IDestIdSwitch(data.recommendDestId);
                    if (!TextUtils.isEmpty(trackPrefix)) {
                        String switchSpm = trackPrefix + "dx_dest_suggest.switch";
                        trackClick(switchView, switchSpm);
                    }
                }
            }
            // The bar hides after the switch even when there is no listener, data or id to pass
            // on.
            rootView.setVisibility(View.GONE);
        } else if (id == R.id.close) {
            // The eviction is sent only when the suggestion carries a destination id; the bar
            // hides either way.
            if (data != null && !TextUtils.isEmpty(data.recommendDestId)) {
                evictPresenter.evict(data.recommendDestId);
            }
            rootView.setVisibility(View.GONE);
            if (hideTask != null) {
                rootView.removeCallbacks(hideTask);
                hideTask = null;
            }
            if (!TextUtils.isEmpty(trackPrefix)) {
                String closeSpm = trackPrefix + "dx_dest_suggest.close";
                trackClick(closeView, closeSpm);
            }
        }
    }

    /**
     * Records the click under the shared dx_dest_suggest control name with the given spm.
     */
    private void trackClick(View view, String spm) {
        TripUserTrackUtil.getInstance().trackClickJson(view, "dx_dest_suggest", null, spm);
    }


    /**
     * Receives the suggested destination id when the user taps switch.
     */
    public interface DestUpdate {
        void IDestIdSwitch(String destId);
    }
}
