/*
 * Shows a card at the bottom of a video feed page for one entry held in a JSON object: cover
 * image, title and city description. Tapping it opens the entry's jumpUrl after
 * NetSchemeUtils.toHttpsUrl. setData stores the object and an spmB segment, then refreshComponent
 * switches between the data and no-data layouts, logs an exposure and installs the click handler.
 * Exposure and click tracking both send the spm string "181.<spmB>.poiCard.d0" together with args
 * parsed from the object's "trackArgs" field. Views are bound once during construction, so setData
 * can be called repeatedly.
 */
package com.taobao.trip.multimedia.shortvideo.videofeeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.trip.multimedia.shortvideo.page.util.NetSchemeUtils;
import com.zenvelix.commonui.roundrect.ZenvelixRoundCornerImageView;
import com.zenvelix.fast.R;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class VideoFeedsBottomComponent extends LinearLayout {
    /**
     * Used until setData runs; with the default the spm becomes "181.999999.poiCard.d0".
     */
    private String spmB = "999999";
    Context context;
    /**
     * Read when a tap happens and when tracking args are built, so the listener always acts on the
     * latest object.
     */
    JSONObject data;
    private View iconView;
    private ZenvelixRoundCornerImageView coverImage;

    private TextView titleView;

    private TextView subtitleView;

    private View tagView;

    private View dataView;
    private View noDataView;

    public VideoFeedsBottomComponent(Context context) {
        this(context, (AttributeSet) null);
    }

    public VideoFeedsBottomComponent(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so init runs exactly once per instance.
     */
    public VideoFeedsBottomComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        UniApi.getLogger().e("VideoFeedsBottomComponent", "init view");
        // Passing this as the root attaches the inflated children to this layout, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.video_feed_bottom_view, this);
        coverImage = findViewById(R.id.video_feed_bottom_image);
        titleView = findViewById(R.id.video_feed_bottom_title);
        subtitleView = findViewById(R.id.video_feed_bottom_subtitle);
        tagView = findViewById(R.id.video_feed_bottom_tag);
        iconView = findViewById(R.id.video_feed_bottom_icon);
        dataView = findViewById(R.id.video_feed_bottom_data_view);
        noDataView = findViewById(R.id.video_feed_bottom_no_data_view);
    }

    /**
     * Each value is flattened to a string, so {"id":12} gives "id" -> "12". Returns null when
     * there is no data, the key is absent or parsing yields null; any exception is logged and also
     * yields null.
     */
    private Map<String, String> getTrackArgs() {
        Map<String, String> args = null;
        try {
            if (data != null && data.containsKey("trackArgs")) {
                JSONObject trackArgsObject = JSON.parseObject(data.getString("trackArgs"));
                if (trackArgsObject != null) {
                    args = new HashMap<>();
                    for (String key : trackArgsObject.keySet()) {
                        args.put(key, trackArgsObject.getString(key));
                    }
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("VideoFeedsBottomComponent", e);
        }
        return args;
    }

    public void setData(JSONObject pageData, String spmB) {
        this.data = pageData;
        this.spmB = spmB;
        // An empty value is only logged; it is still stored and used in the spm string.
        if (TextUtils.isEmpty(spmB)) {
            UniApi.getLogger().e("VideoFeedsBottomComponent", "spmB is error");
        }
        refreshComponent();
    }

    private void refreshComponent() {
        // With null data no tracking runs and no listener is set; a listener from earlier data
        // stays, but its own null check turns taps into no-ops.
        if (data == null) {
            UniApi.getLogger().e("VideoFeedsBottomComponent", "no data");
            noDataView.setVisibility(VISIBLE);
            dataView.setVisibility(GONE);
            return;
        }
        noDataView.setVisibility(GONE);
        dataView.setVisibility(VISIBLE);
        UniApi.getLogger().d("VideoFeedsBottomComponent", "pageData is" + data.toJSONString());
        // Fires on every setData call with non-null data, not just the first display.
        trackExp();
        tagView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        // Absent keys give null from getString, so a field missing from the JSON leaves that text
        // empty.
        coverImage.setImageUrl(data.getString("img"));
        titleView.setText(data.getString("title"));
        subtitleView.setText(data.getString("cityDesc"));
        // Each refresh replaces the previous listener on this whole card.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    trackClick(v);
                    String jumpUrl = data.getString("jumpUrl");
                    UniApi.getLogger().d("VideoFeedsBottomComponent", "pageUrl is" + jumpUrl);
                    Nav.from(context).toUri(NetSchemeUtils.toHttpsUrl(jumpUrl));
                }
            }
        });
    }

    private void trackClick(View view) {
        UniApi.getLogger().d("VideoFeedsBottomComponent", "track click");
        UniApi.getUserTracker().uploadClickProps(view, "poiCard",
                getTrackArgs(),
                "181." + spmB + "." + "poiCard" + ".d0");
    }

    private void trackExp() {
        UniApi.getLogger().d("VideoFeedsBottomComponent", "track exposure");
        UniApi.getUserTracker().trackExposure("181." + spmB + "." + "poiCard" + ".d0",
                "Page_short_video_player", "poiCard", getTrackArgs());
    }
}
